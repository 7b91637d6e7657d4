/*
 * Forwards to BitmapUtils.saveToFile, which picks PNG or JPEG from the file name and may recycle
 * the bitmap.
 */
package app.bootstrap;

import android.graphics.Bitmap;

import java.io.File;

/**
 * The widget editor's name for BitmapUtils.saveToFile.
 */
public final class BitmapFileUtils {

    private BitmapFileUtils() {
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, boolean recycle) {
        return BitmapUtils.saveToFile(bitmap, file, recycle);
    }
}
