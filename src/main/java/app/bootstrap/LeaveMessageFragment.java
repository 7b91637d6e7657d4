/*
 * Shows the feedback form and the user's past messages in one list, and is opened through
 * LybActivity by start. initViews wires the title bar, the form and the list, then loads the
 * messages. commit sends the form's fields through LeaveMessageRequests, and on success clears the
 * form and reloads the list. onActivityResult passes the photo picker's paths to the form as
 * ImageEntity items. Every request callback checks isAdded first, so an answer that arrives after
 * the page has gone touches no views.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.LybActivity;
import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;
import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.ImageEntity;
import com.drarorix.lyb.entity.LeaveMessageEntity;
import com.drarorix.lyb.entity.LeaveMessageListEntity;
import com.drarorix.lyb.widget.EditView;
import com.melvetro.photopicker.BeePhotoPickerSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback page: the form (EditView), which it sends to the feedback server, with the
 * pictures the photo picker gives it, and under it the messages the user left, newest first, with
 * their replies (LeaveMessageAdapter). The chat (ChatFragment) opens from its title bar.
 */
public class LeaveMessageFragment extends LybBaseFragment {
    /**
     * Binds each message row; the RecyclerView adapter below only creates and places its rows.
     */
    private final LeaveMessageAdapter binder = new LeaveMessageAdapter();
    private EditView editView;
    /**
     * Created in initViews and refilled by fetchMessages, which runs at the end of initViews, so
     * it is set before any answer can use it.
     */
    private LybMultiViewAdapter messageAdapter;

    public static void start(Context context) {
        LybActivity.start(context, LeaveMessageFragment.class, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyb_fragment_leave_message;
    }

    @Override
    public void initViews(View view) {
        // The status bar is dark unless the config says false: null and true both give dark mode.
        StatusBarHelper.setDarkMode(getActivity(), LybConfig.getConfig().getDarkMode() == null || LybConfig.getConfig().getDarkMode());
        StatusBarHelper.fitStatusBarView(getActivity(), view.findViewById(R.id.status_bar_view));
        view.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().finish());
        view.findViewById(R.id.tv_chat).setOnClickListener(v -> ChatFragment.start(requireActivity()));
        editView = view.findViewById(R.id.lyb_edit_view);
        editView.setCommitView(view.findViewById(R.id.tv_commit));
        // The form calls commit with its fields as a Bundle once the commit view is tapped.
        editView.setEditCallback(this::commit);
        binder.setHighlightWords(LybConfig.getConfig().getReplayKeys());
        RecyclerView list = view.findViewById(R.id.rcv_my_message);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new LybMultiViewAdapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Every row uses the binder's single layout, whatever the view type.
                View item = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutId(), parent, false);
                // RecyclerView needs a ViewHolder, so the binder's own holder travels inside a
                // RowHolder and is taken out again in onBindViewHolder.
                return new RowHolder(item, binder.createViewHolder(item));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The cast holds because fetchMessages only puts LeaveMessageEntity data in the
                // rows.
                binder.bindViewHolder(((RowHolder) holder).row, (LeaveMessageEntity) getItems().get(position).getData(), position);
            }
        };
        list.setAdapter(messageAdapter);
        fetchMessages();
    }

    private void commit(Bundle params) {
        // The form's loading state is set before the request and set back to true in both
        // callbacks, so each path ends in the same state.
        editView.setLoading(false);
        LeaveMessageRequests.sendMessage(getActivity(), params, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isAdded()) {
                    return;
                }
                editView.setLoading(true);
                // The form is cleared only after success; on error the user's text stays for
                // another try.
                editView.reset();
                editView.refreshCommitState();
                ToastHelper.show(getActivity(), R.string.lyb_commit_success);
                // The list is loaded again so the new message shows among the others.
                fetchMessages();
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                editView.setLoading(true);
                editView.refreshCommitState();
                ToastHelper.show(getActivity(), R.string.lyb_commit_failed);
            }
        });
    }

    private void fetchMessages() {
        // Asks only for page 0 with 30 messages; older ones are not loaded.
        LeaveMessageRequests.fetchMessages(getActivity(), 0, 30, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Parsing runs before the isAdded check; a null parse result leaves the list as it
                // was.
                LeaveMessageListEntity entity = LeaveMessageListEntity.parseResult(result);
                if (!isAdded() || entity == null) {
                    return;
                }
                List<LybMultiViewBean> rows = new ArrayList<>();
                for (LeaveMessageEntity message : entity.getMessages()) {
                    // Inserting each message at index 0 reverses the server's order: [A, B, C]
                    // becomes [C, B, A].
                    rows.add(0, new LybMultiViewBean(0, message));
                }
                messageAdapter.setItems(rows);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /** The photo picker's answer, handed on by LybActivity. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a cancelled picker, leave the form's images alone.
        if (requestCode == BeePhotoPickerSDK.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageEntity> images = new ArrayList<>();
            for (String path : BeePhotoPickerSDK.obtainPaths(requireActivity(), data)) {
                images.add(new ImageEntity(path));
            }
            editView.setImages(images);
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final BaseHolder row;

        RowHolder(View itemView, BaseHolder row) {
            super(itemView);
            this.row = row;
        }
    }
}
