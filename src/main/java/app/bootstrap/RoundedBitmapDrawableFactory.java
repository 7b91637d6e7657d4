package app.bootstrap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

import java.io.InputStream;

/**
 * RoundedBitmapDrawableFactory is used to construct a {@link RoundedBitmapDrawable} from a
 * native Bitmap object.
 *
 * @see RoundedBitmapDrawable
 */
public final class RoundedBitmapDrawableFactory {
    private static final String TAG = "RoundedBitmapDrawableFa";

    /**
     * Create a new RoundedBitmapDrawable from a native Bitmap object.
     *
     * @param res application resources
     * @param bitmap the bitmap to wrap
     */
    @NonNull
    public static RoundedBitmapDrawable create(@NonNull Resources res, @Nullable Bitmap bitmap) {
        // API 21 and later get RoundedBitmapDrawableApi21. Older versions fall back to
        // DefaultRoundedBitmapDrawable, which uses GravityCompat and BitmapUtils instead.
        if (Build.VERSION.SDK_INT >= 21) {
            return new RoundedBitmapDrawableApi21(res, bitmap);
        }

        return new DefaultRoundedBitmapDrawable(res, bitmap);
    }

    /**
     * Returns a new drawable by creating it from a stream.
     *
     * @param res The resources for density scaling.
     * @param is The input stream that holds the raw data.
     *
     * @return RoundedBitmapDrawable
     */
    @NonNull
    public static RoundedBitmapDrawable decodeStream(@NonNull Resources res, @NonNull InputStream is) {
        // BitmapFactory returns null for data it cannot decode. A drawable is still returned
        // around the null bitmap, so callers have to check getBitmap().
        RoundedBitmapDrawable bd = create(res, BitmapFactory.decodeStream(is));
        if (bd.getBitmap() == null) {
            Log.w(TAG, "RoundedBitmapDrawable cannot decode " + is);
        }
        return bd;
    }

    /**
     * Returns a new drawable by creating it from a file path.
     *
     * @param res The resources for density scaling.
     * @param pathName The full path to the file with the bitmap data.
     *
     * @return RoundedBitmapDrawable
     */
    @NonNull
    public static RoundedBitmapDrawable decodeFile(@NonNull Resources res, @NonNull String pathName) {
        // An unreadable or missing file gives a null bitmap, but a drawable is still returned and
        // only a warning is logged.
        RoundedBitmapDrawable bd = create(res, BitmapFactory.decodeFile(pathName));
        if (bd.getBitmap() == null) {
            Log.w(TAG, "RoundedBitmapDrawable cannot decode " + pathName);
        }
        return bd;
    }

    private RoundedBitmapDrawableFactory() {}

    public static class DefaultRoundedBitmapDrawable extends RoundedBitmapDrawable {

        public DefaultRoundedBitmapDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        public void applyGravity(int gravity, int w, int h, Rect bounds, Rect outRect) {
            // Layout direction 0 is left-to-right, so START and END gravities resolve as LEFT and
            // RIGHT.
            GravityCompat.apply(gravity, w, h, bounds, outRect, 0);
        }

        @Override
        public boolean hasMipMap() {
            // With no bitmap this reports false, and setMipMap does nothing and does not
            // invalidate.
            return mBitmap != null && BitmapUtils.hasMipMap(mBitmap);
        }

        @Override
        public void setMipMap(boolean mipMap) {
            if (mBitmap != null) {
                BitmapUtils.setMipMap(mBitmap, mipMap);
                invalidateSelf();
            }
        }
    }
}
