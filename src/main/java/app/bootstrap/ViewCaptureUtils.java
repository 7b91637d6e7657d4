package app.bootstrap;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The widget editor's name for BitmapUtils.captureView.
 */
public final class ViewCaptureUtils {

    private ViewCaptureUtils() {
    }

    public static Bitmap capture(View view) {
        return BitmapUtils.captureView(view);
    }
}
