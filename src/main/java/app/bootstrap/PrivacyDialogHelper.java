/*
 * Builds the two texts of the first-run privacy consent and passes them to PrivacyDialogs. The
 * first is the main notice. The second is the reminder shown when the user refuses, which explains
 * that the agreement is required to go on. The user's choice is reported through the given
 * callback.
 */
package app.bootstrap;

import androidx.fragment.app.FragmentActivity;

import com.melvetro.cdday.R;
import com.zhiying.qp.config.QpConfig;
import com.zhiying.qp.config.QpUIConfig;
import com.zhiying.qp.interfaces.IPrivacyCallback;

/**
 * The first-run privacy consent: the app's texts for PrivacyDialogs' dialog and for the one that
 * follows a refusal.
 */
public final class PrivacyDialogHelper {

    private PrivacyDialogHelper() {
    }

    public static void show(FragmentActivity activity, IPrivacyCallback callback) {
        // The app's display name from resources is placed into both texts, so changing the string
        // resource updates both dialogs.
        String appName = activity.getString(R.string.app_name);
        QpUIConfig first = new QpUIConfig();
        first.title = "个人信息保护指引";
        first.setContent("欢迎使用" + appName + "！请您仔细阅读《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。");
        QpUIConfig hold = new QpUIConfig();
        hold.title = "温馨提示";
        hold.setContent("需要您同意《用户协议》和《隐私政策》后，才能继续使用" + appName + "。");
        QpConfig config = new QpConfig();
        config.qpUIConfig = first;
        // qpUIConfig2 carries the text for the dialog that follows a refusal.
        config.qpUIConfig2 = hold;
        PrivacyDialogs.showPrivacyDialog(activity, config, callback, null, null);
    }
}
