package app.bootstrap;

import android.content.Context;

/**
 * Screen width and dp to pixels at a context's density, for the feedback views.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dipToPx(context, dp);
    }
}
