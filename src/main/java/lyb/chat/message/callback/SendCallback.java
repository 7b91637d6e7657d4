package lyb.chat.message.callback;

import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;

import java.util.List;

/**
 * The stages of sending a chat message, each with the whole chat as it then stands.
 */
public interface SendCallback {
    void onSendStart(List<LybMultiViewBean> messages);

    void onSendSuccess(List<LybMultiViewBean> messages);

    void onSendFailed(List<LybMultiViewBean> messages);
}
