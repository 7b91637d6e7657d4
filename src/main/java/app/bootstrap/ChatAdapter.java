/*
 * Inflates one layout for the user's own rows and another for reply rows, and binds the text of
 * each row. For the user's messages it also binds the sending and failed marks. The rows come from
 * LybMultiViewAdapter's items, whose type and data ChatMessageManager builds.
 */
package app.bootstrap;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.chat.LybChatMessage;

/**
 * The chat's rows: the user's messages (with their sending state) on one side, the replies on the
 * other.
 */
public class ChatAdapter extends LybMultiViewAdapter {
    public static final int TYPE_MINE = 1;
    public static final int TYPE_REPLY = 2;
    private final Activity activity;

    public ChatAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_MINE gets the reply layout.
        int layout = viewType == TYPE_MINE ? R.layout.lyb_item_chat_mine : R.layout.lyb_item_chat_reply;
        // The holder is empty, because binding looks up each view from itemView every time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Data that is not a LybChatMessage, such as a reply's text, takes the else branch and is
        // shown as its string value.
        Object data = getItems().get(position).getData();
        TextView content = holder.itemView.findViewById(R.id.tv_chat_content);
        if (data instanceof LybChatMessage) {
            LybChatMessage message = (LybChatMessage) data;
            content.setText(message.getMsg());
            // Both marks are set on every bind because recycled rows keep their last visibility.
            // The spinner shows only while LOADING, the failed mark only when FAILED, and neither
            // shows on success.
            holder.itemView.findViewById(R.id.pb_chat_sending).setVisibility(
                    message.getCommitStatus() == LybChatMessage.LOADING ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.tv_chat_failed).setVisibility(
                    message.getCommitStatus() == LybChatMessage.FAILED ? View.VISIBLE : View.GONE);
        } else {
            content.setText(String.valueOf(data));
        }
    }
}
