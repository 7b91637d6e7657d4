package app.bootstrap;

import android.graphics.Bitmap;

import java.io.File;

/**
 * BitmapUtils' file saving under the name the diary and matter screens use.
 */
public class ImageFileUtils {

    public static boolean saveBitmap(Bitmap bitmap, File file, boolean recycle) {
        return BitmapUtils.saveToFile(bitmap, file, recycle);
    }
}
