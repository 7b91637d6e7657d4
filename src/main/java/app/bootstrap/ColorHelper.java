package app.bootstrap;

import android.content.Context;

/**
 * ResourceUtils' and ColorUtils' colours under the name the feedback form calls.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    public static int getColor(Context context, int colorRes) {
        return ResourceUtils.getColor(context, colorRes);
    }

    /** "#RRGGBB", without the alpha. */
    public static String toColorString(int color) {
        return ColorUtils.toHexRgbString(color);
    }
}
