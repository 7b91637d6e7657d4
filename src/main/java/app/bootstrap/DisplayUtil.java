package app.bootstrap;

import android.content.Context;

/**
 * dp to pixels at a context's density.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dipToPx(Context context, double dip) {
        return (int) Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
