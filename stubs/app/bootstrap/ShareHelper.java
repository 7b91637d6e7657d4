/*
 * Stand-in for the app's wrapper of MobTech ShareSDK (WeChat, QQ, Moments, QZone), which cannot be
 * had here. The share panel is the app's own BottomShareDialog; the chosen platform's share hands
 * the picture and text on to Android's share sheet instead of the platform's SDK.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.melvetro.cdday.share.BottomShareDialog;
import com.melvetro.cdday.share.IShareKit;
import com.melvetro.cdday.share.SharePlatform;

import java.io.File;
import java.util.List;

public final class ShareHelper {

    private ShareHelper() {
    }

    public static void show(Activity activity, List<IShareKit> kits) {
        ShareDialogHelper.show(activity, kits, null);
    }

    public static void showShareDialog(Activity activity, List<IShareKit> kits, BottomShareDialog.IShareListener listener) {
        ShareDialogHelper.show(activity, kits, listener);
    }

    /**
     * Closes the share panel before a platform takes over.
     */
    public static void prepare() {
        ShareDialogHelper.dismiss();
    }

    /**
     * Opens the share sheet, titled with the platform's name, with the picture at imagePath and
     * the text when there is one.
     */
    public static void share(String imagePath, SharePlatform platform, String text) {
        Context context = ContextProvider.getContext();
        Intent send = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(imagePath)) {
            Uri uri = FileProvider.getUriForFile(context, ProviderUtils.getAuthority(context), new File(imagePath));
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.setClipData(ClipData.newRawUri("", uri));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        if (!TextUtils.isEmpty(text)) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        Intent chooser = Intent.createChooser(send, platform.getPlatformName());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(chooser);
    }
}
