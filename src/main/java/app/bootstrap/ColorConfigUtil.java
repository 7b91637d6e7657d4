package app.bootstrap;

import android.content.Context;

/**
 * ResourceUtils' colours under the name the feedback type choices call.
 */
public final class ColorConfigUtil {

    private ColorConfigUtil() {
    }

    public static int getColor(Context context, int colorRes) {
        return ResourceUtils.getColor(context, colorRes);
    }
}
