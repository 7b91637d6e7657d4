package app.bootstrap;

import android.content.Context;

import com.drarorix.feedback.R;
import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.statics.utils.StaticsPackageUtils;

/**
 * The app's settings of the feedback screens (LybConfig) and its feedback requests. The user is
 * known to the feedback server by the install's id (StaticsPackageUtils.getUid).
 */
public final class FeedbackHelper {
    private FeedbackHelper() {
    }

    /** Sets LybConfig up once; a later call leaves it as it is. */
    public static void init(Context context) {
        LybConfig config = LybConfig.getConfig();
        if (config.getContext() != null) {
            return;
        }
        Context app = context.getApplicationContext();
        config.setContext(app);
        config.setUid(StaticsPackageUtils.getUid());
        config.setChannel(ChannelHelper.getChannel(app));
        config.setShowImg(true);
        config.setSupportSuggest(true);
        config.setSupportAdProblem(true);
        config.setSupportOtherProblem(true);
        config.enablePicPreview();
        config.setChatDefaultReply(app.getString(R.string.lyb_chat_default_reply));
    }

    /** Deletes every message the user left. */
    public static void deleteFeedback(Context context, RequestCallback callback) {
        init(context);
        LeaveMessageRequests.deleteMessages(context, callback);
    }
}
