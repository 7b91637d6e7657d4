/*
 * Chat screen that shows cached messages, sends typed text through ChatMessageManager and asks the
 * server for new ones. onResume shows the manager's cache, then fetches; fetchRemoteMessages
 * stores the response in the manager and redraws from its cache, not from the raw response. The
 * first send arms the handler: either a one-second repeating poll or a single refresh a minute
 * later. The visible flag, true between onStart and onStop, gates fetching in the repeating poll,
 * and onDestroy clears every pending handler message.
 */
package app.bootstrap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.LybActivity;
import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;
import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.LeaveMessageListEntity;

import java.util.List;

import lyb.chat.message.callback.SendCallback;
import androidx.annotation.NonNull;

public class ChatFragment extends LybBaseFragment {
    private ChatAdapter adapter;
    private EditText inputEdit;
    private RecyclerView recyclerView;
    private Button sendButton;
    private boolean visible = false;
    private boolean sending;
    /**
     * Main-looper handler with two message kinds: 0 fetches once, while 1 reschedules itself every
     * second and fetches only while the fragment is visible.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int i = msg.what;
            if (i != 1) {
                if (i == 0) {
                    ChatFragment.this.fetchRemoteMessages();
                    return;
                }
                return;
            }
            // Rescheduling comes before the visibility check, so the one-second loop keeps ticking
            // while the page is stopped and starts fetching again after onStart with no new
            // trigger.
            ChatFragment.this.handler.sendEmptyMessageDelayed(1, 1000L);
            if (ChatFragment.this.visible) {
                ChatFragment.this.fetchRemoteMessages();
            }
        }
    };

    /**
     * Passes the given list to setItems, redraws the whole adapter, then scrolls to the last row.
     * Null or empty lists return early, so they never clear what is shown.
     */
    private void appendMessages(List<LybMultiViewBean> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        LybMultiViewAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            return;
        }
        currentAdapter.setItems(messages);
        this.adapter.notifyDataSetChanged();
        // Skips scrolling when there is no RecyclerView or no items; with 5 items it scrolls to
        // index 4.
        if (this.recyclerView == null || this.adapter.getItems().size() < 1) {
            return;
        }
        this.recyclerView.scrollToPosition(this.adapter.getItems().size() - 1);
    }

    private void fetchRemoteMessages() {
        LeaveMessageRequests.fetchMessages(getActivity(), 0, 30, new RequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                // A null adapter means initViews found no activity or no RecyclerView; the
                // response is then dropped without being saved.
                if (ChatFragment.this.adapter == null) {
                    return;
                }
                LeaveMessageListEntity entity = LeaveMessageListEntity.parseResult(resultStr);
                ChatMessageManager.getInstance().saveMessages(entity);
                ChatFragment.this.loadCachedMessages();
            }

            // Failures are swallowed, leaving the cached list on screen.
            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    private void loadCachedMessages() {
        appendMessages(ChatMessageManager.getInstance().getMessages());
    }

    public static void start(Context context) {
        LybActivity.start(context, ChatFragment.class, null);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        if (getActivity() != null) {
            // Dark status-bar mode defaults to true when the config leaves it unset.
            StatusBarHelper.setDarkMode(getActivity(), LybConfig.getConfig().getDarkMode() != null ? LybConfig.getConfig().getDarkMode().booleanValue() : true);
            StatusBarHelper.fitStatusBarView(getActivity(), view.findViewById(R.id.status_bar_view));
            this.recyclerView = view.findViewById(R.id.rcv_chat_content);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                this.recyclerView.setLayoutManager(layoutManager);
                // Re-scrolls to the last message on every layout change, such as the list
                // shrinking when the keyboard opens.
                this.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ChatFragment.this.recyclerView.scrollToPosition(ChatFragment.this.adapter.getItemCount() - 1);
                    }
                });
                this.adapter = new ChatAdapter(getActivity());
                this.recyclerView.setAdapter(this.adapter);
            }
        }
        this.inputEdit = view.findViewById(R.id.chat_edt_input);
        EditText editText = this.inputEdit;
        if (editText != null) {
            editText.requestFocus();
            // Showing the keyboard is posted so it runs after the view is attached and laid out;
            // asking earlier can leave it hidden.
            this.inputEdit.post(new Runnable() {
                @Override
                public void run() {
                    ChatFragment.this.inputEdit.setFocusable(true);
                    ChatFragment.this.inputEdit.setFocusableInTouchMode(true);
                    KeyboardUtils.showKeyboard(ChatFragment.this.getActivity(), ChatFragment.this.inputEdit);
                }
            });
            this.inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Send is enabled only while the box holds text; it starts disabled below.
                    if (editable != null && ChatFragment.this.sendButton != null) {
                        ChatFragment.this.sendButton.setEnabled(!TextUtils.isEmpty(editable.toString()));
                    }
                }
            });
        }
        this.sendButton = view.findViewById(R.id.btn_chat_send);
        this.sendButton.setEnabled(false);
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager reports the send in stages: onSendStart and onSendFailed redraw with
                // the list it passes, and only onSendSuccess also clears the input box.
                ChatMessageManager.getInstance().sendMessage(ChatFragment.this.getActivity(), ChatFragment.this.inputEdit.getText().toString(), new SendCallback() {
                    @Override
                    public void onSendSuccess(List<LybMultiViewBean> messages) {
                        ChatFragment.this.inputEdit.setText((CharSequence) null);
                        ChatFragment.this.appendMessages(messages);
                    }

                    @Override
                    public void onSendStart(List<LybMultiViewBean> data) {
                        ChatFragment.this.appendMessages(data);
                    }

                    @Override
                    public void onSendFailed(List<LybMultiViewBean> data) {
                        ChatFragment.this.appendMessages(data);
                    }
                });
                // sending is never reset in this class, so only the first tap schedules a refresh;
                // later taps just send.
                if (!ChatFragment.this.sending) {
                    ChatFragment.this.sending = true;
                    String channel = LybConfig.getConfig().getChannel();
                    long buildTime = TimeHelper.toExpireTime(LybConfig.getConfig().getBuildTimeInMills());
                    boolean disableCircleReply = LybConfig.getConfig().isDisableCircleReply();
                    // The one-second repeating poll runs only for channel sc_vivo_frhg, before the
                    // expiry time derived from the build time, and when isDisableCircleReply is
                    // false; every other case gets one refresh 60 seconds later.
                    if (TextUtils.equals(channel, "sc_vivo_frhg") && System.currentTimeMillis() < buildTime && !disableCircleReply) {
                        ChatFragment.this.handler.sendEmptyMessageDelayed(1, 1000L);
                        return;
                    }
                    ChatFragment.this.handler.sendEmptyMessageDelayed(0, 60000L);
                }
            }
        });
        View backView = view.findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ChatFragment.this.getActivity() != null) {
                        ChatFragment.this.getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyb_fragment_chat;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // Drops both kinds of pending message so no fetch fires after the fragment is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Shows the cache immediately, then redraws when the server response arrives.
        loadCachedMessages();
        fetchRemoteMessages();
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        this.visible = true;
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        this.visible = false;
        // Calls release on the manager each time the page stops; onResume reloads from it when the
        // page returns.
        ChatMessageManager.getInstance().release();
    }
}
