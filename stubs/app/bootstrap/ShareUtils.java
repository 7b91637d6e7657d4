/*
 * Stand-in for the app's WeChat mini-program share (ShareSDK's WeChat card), which cannot be had
 * here: the card's picture and the mini-program page path go to Android's share sheet.
 */
package app.bootstrap;

import android.app.Activity;
import android.graphics.Bitmap;

import com.melvetro.cdday.share.SharePlatform;

public final class ShareUtils {

    private ShareUtils() {
    }

    public static void shareMiniProgram(Activity activity, String path, Bitmap bitmap) {
        String image = bitmap == null ? "" : BitmapUtils.saveBitmap(activity, "share_mini.jpg", bitmap);
        ShareHelper.share(image, SharePlatform.Wechat, path);
    }
}
