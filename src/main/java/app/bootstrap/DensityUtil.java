/*
 * Converts sizes with the system resources' display metrics rather than a context's. The int
 * helpers (dp, dpToPx, dpToPxInt) all go through dp2px. The float helpers return unrounded values.
 */
package app.bootstrap;

import android.content.res.Resources;

/**
 * dp and sp to pixels at the screen's density. Whole pixels are rounded.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, dp2px(3) is Math.round(8.25), which is 8.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * density());
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPxInt(int dp) {
        return dp2px(dp);
    }

    /**
     * Unrounded, so 3dp at density 2.75 stays 8.25 for offsets drawn with fractions.
     */
    public static float dpToPxFloat(float dp) {
        return dp * density();
    }

    public static float dpOffset(float dp) {
        return dpToPxFloat(dp);
    }

    /**
     * scaledDensity also carries the user's font size setting, so sp sizes grow with it while dp
     * sizes do not.
     */
    public static float sp(float sp) {
        return sp * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
