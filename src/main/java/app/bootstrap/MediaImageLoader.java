package app.bootstrap;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a diary picture: the copy on this device while it is there (a file or a content:// URI),
 * else the one on the server.
 */
public class MediaImageLoader {

    public static void load(Activity activity, String localPath, String serverPath, ImageView view) {
        boolean local = !TextUtils.isEmpty(localPath)
                && (localPath.startsWith("content://") || new File(localPath).exists());
        Glide.with(activity).load(local ? localPath : serverPath).centerCrop().into(view);
    }
}
