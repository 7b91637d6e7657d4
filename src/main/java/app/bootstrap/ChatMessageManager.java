/*
 * Merges two lists, the server's message list and the messages sent from this device, into rows
 * for ChatAdapter. sendMessage adds a message as loading and reports the rows to the callback at
 * the start and when the send succeeds or fails. On success it stores an automatic reply keyed by
 * the message's time-free id. saveMessages replaces the server list and drops the sent messages it
 * now contains. release cancels the sends still under way.
 */
package app.bootstrap;

import android.app.Activity;
import android.text.TextUtils;

import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;
import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.chat.LybChatMessage;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.LeaveMessageEntity;
import com.drarorix.lyb.entity.LeaveMessageListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;
import lyb.chat.message.callback.SendCallback;

/**
 * The chat as it stands: the messages the server lists, with their replies, then the ones sent
 * here that the server has not listed yet. A message that is sent gets the app's automatic reply
 * (LybConfig's keyword replies, else its default reply), shown under it.
 */
public class ChatMessageManager {
    private static final ChatMessageManager INSTANCE = new ChatMessageManager();
    /**
     * The server's latest list; it is replaced as a whole by saveMessages.
     */
    private final List<LeaveMessageEntity> listed = new ArrayList<>();
    /**
     * Messages sent from here, kept until a successful one shows up in the server list.
     */
    private final List<LybChatMessage> sent = new ArrayList<>();
    /** message id without time -> the automatic reply it got */
    private final Map<String, String> autoReplies = new HashMap<>();
    /**
     * Holds each send's request so that release can cancel it.
     */
    private final CompositeDisposable sending = new CompositeDisposable();
    private final Random random = new Random();

    public static ChatMessageManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the server's list; the messages sent here that it holds are no longer kept apart. */
    public void saveMessages(LeaveMessageListEntity entity) {
        // A null list leaves both lists unchanged.
        if (entity == null) {
            return;
        }
        listed.clear();
        listed.addAll(entity.getMessages());
        Set<String> listedIds = new HashSet<>();
        for (LeaveMessageEntity message : listed) {
            // A listed message matches a sent one when the hash of its feedback text equals the
            // sent message's time-free id.
            listedIds.add(HashUtils.hash(message.getFeedback()));
        }
        Iterator<LybChatMessage> it = sent.iterator();
        while (it.hasNext()) {
            LybChatMessage message = it.next();
            // Only successful sends are dropped; loading and failed ones stay so their state still
            // shows.
            if (message.getCommitStatus() == LybChatMessage.SUCCESS && listedIds.contains(message.getMsgIdWithOutTime())) {
                it.remove();
            }
        }
    }

    public List<LybMultiViewBean> getMessages() {
        List<LybMultiViewBean> rows = new ArrayList<>();
        for (LeaveMessageEntity entity : listed) {
            // A listed message is rebuilt as a new LybChatMessage that carries only its text.
            LybChatMessage message = new LybChatMessage();
            message.setMsg(entity.getFeedback());
            addRows(rows, message, entity.getReply());
        }
        for (LybChatMessage message : sent) {
            addRows(rows, message, null);
        }
        return rows;
    }

    private void addRows(List<LybMultiViewBean> rows, LybChatMessage message, String reply) {
        rows.add(new LybMultiViewBean(ChatAdapter.TYPE_MINE, message));
        String autoReply = autoReplies.get(message.getMsgIdWithOutTime());
        // The automatic reply comes first and then the server's reply. A null or empty server
        // reply adds no row.
        if (message.getCommitStatus() == LybChatMessage.SUCCESS && autoReply != null) {
            rows.add(new LybMultiViewBean(ChatAdapter.TYPE_REPLY, autoReply));
        }
        if (!TextUtils.isEmpty(reply)) {
            rows.add(new LybMultiViewBean(ChatAdapter.TYPE_REPLY, reply));
        }
    }

    public void sendMessage(Activity activity, String text, final SendCallback callback) {
        final LybChatMessage message = new LybChatMessage();
        message.setMsg(text);
        message.setTime(System.currentTimeMillis());
        // The message is added as LOADING before the request starts, so the first callback already
        // shows it with a spinner.
        message.setCommitStatus(LybChatMessage.LOADING);
        sent.add(message);
        callback.onSendStart(getMessages());
        sending.add(LeaveMessageRequests.sendMessage(activity, FeedbackParams.build(text, null, null, null, null), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                message.setCommitStatus(LybChatMessage.SUCCESS);
                String reply = autoReply(message.getMsg());
                if (reply != null) {
                    // The reply is keyed by the time-free id, which is the key addRows looks up. A
                    // null reply stores nothing, so no reply row shows.
                    autoReplies.put(message.getMsgIdWithOutTime(), reply);
                }
                callback.onSendSuccess(getMessages());
            }

            @Override
            public void onError(Throwable throwable) {
                message.setCommitStatus(LybChatMessage.FAILED);
                callback.onSendFailed(getMessages());
            }
        }));
    }

    private String autoReply(String text) {
        // The first keyword that occurs in the text wins, in the map's iteration order, and one of
        // its replies is picked at random. Keywords with null replies are skipped.
        for (Map.Entry<String, String[]> keyword : LybConfig.getConfig().getKeywordMap().entrySet()) {
            String[] replies = keyword.getValue();
            if (replies != null && text.contains(keyword.getKey())) {
                return replies[random.nextInt(replies.length)];
            }
        }
        // When no keyword matches, the configured default reply is used.
        return LybConfig.getConfig().getChatDefaultReply();
    }

    /** Stops the sends under way; their messages count as failed. */
    public void release() {
        // clear disposes the requests and keeps the container usable for later sends.
        sending.clear();
        for (LybChatMessage message : sent) {
            // Without this change, a cancelled send would keep its spinner, because neither
            // callback would run to change its state.
            if (message.getCommitStatus() == LybChatMessage.LOADING) {
                message.setCommitStatus(LybChatMessage.FAILED);
            }
        }
    }
}
