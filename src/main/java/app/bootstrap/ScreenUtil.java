/*
 * Reads pixel sizes from the system Resources' display metrics, so no context is needed; getWidth
 * equals getScreenWidth.
 */
package app.bootstrap;

import android.content.res.Resources;

/**
 * Screen size in pixels.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
