package app.bootstrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Captures and saved pictures under the names the crop screen, the detail page and the uploads
 * use; the work is BitmapUtils'.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap capture(View view) {
        return BitmapUtils.captureView(view);
    }

    public static Bitmap getBitmapFromUri(Uri uri) {
        return BitmapUtils.getBitmapFromUri(uri);
    }

    /**
     * Writes the picture in the app's files directory under the name and the format's extension
     * and returns its path, or "Exception:" and the reason when that fails.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(context.getFilesDir(), name + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 90, out)) {
                return "Exception:not written";
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "Exception:" + e.getMessage();
        }
    }
}
