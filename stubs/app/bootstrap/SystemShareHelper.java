/*
 * Stand-in for the app's ShareSDK link share (a web-page card to WeChat or QQ), which cannot be
 * had here: the card's title, text and address go to Android's share sheet as text.
 */
package app.bootstrap;

import android.app.Activity;

import com.melvetro.cdday.share.IShareKit;
import com.melvetro.cdday.share.SharePlatform;

import java.util.ArrayList;
import java.util.List;

public final class SystemShareHelper {

    private SystemShareHelper() {
    }

    public static void showSharePanel(Activity activity, List<? extends IShareKit> items) {
        ShareDialogHelper.show(activity, new ArrayList<IShareKit>(items), null);
    }

    /**
     * The card's picture address is not shared: the share sheet takes text.
     */
    public static void share(String title, String text, String imageUrl, String url, SharePlatform platform, String extra) {
        ShareDialogHelper.dismiss();
        ShareHelper.share("", platform, title + "\n" + text + "\n" + url);
    }
}
