package com.drarorix.lyb.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes a smaller JPEG copy of a picture for upload: at most MAX_SIDE pixels on its long side, at
 * high quality, in the cache folder.
 */
public final class HighQualityImageCompressor {
    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 85;

    private HighQualityImageCompressor() {
    }

    /** Null when the picture cannot be read or written. */
    public static File compressImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(context.getCacheDir(), "lyb_compress_" + System.nanoTime() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream) ? out : null;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
