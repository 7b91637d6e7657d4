package app.bootstrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures of views, watermarks, and bitmaps written to and read from files.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * What the view draws, at its laid-out size; null for a missing view or one without a size.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap createViewBitmap(View view) {
        return captureView(view);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A copy of the picture with the mark in its bottom-right corner; the picture itself when
     * there is no mark.
     */
    public static Bitmap addWatermark(Bitmap source, Bitmap mark) {
        if (mark == null) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        int margin = Math.max(1, source.getWidth() / 30);
        new Canvas(result).drawBitmap(mark, result.getWidth() - mark.getWidth() - margin,
                result.getHeight() - mark.getHeight() - margin, null);
        return result;
    }

    /**
     * Writes the picture as a JPEG named fileName in the app's files directory and returns its
     * path, or "" when it could not be written.
     */
    public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), fileName);
        return saveToFile(bitmap, file, false) ? file.getAbsolutePath() : "";
    }

    /**
     * Writes the picture to the file, as PNG when the name ends in ".png" and JPEG otherwise, and
     * recycles it afterwards when asked.
     */
    public static boolean saveToFile(Bitmap bitmap, File file, boolean recycle) {
        if (bitmap == null) {
            return false;
        }
        Bitmap.CompressFormat format = file.getName().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 90, out);
        } catch (Exception e) {
            return false;
        } finally {
            if (recycle) {
                recycle(bitmap);
            }
        }
    }

    /**
     * Decodes the picture behind a content:// or file:// address; null when it cannot be read.
     */
    public static Bitmap getBitmapFromUri(Uri uri) {
        try (InputStream in = ContextProvider.getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasMipMap(Bitmap bitmap) {
        return bitmap.hasMipMap();
    }

    public static void setMipMap(Bitmap bitmap, boolean hasMipMap) {
        bitmap.setHasMipMap(hasMipMap);
    }
}
