package app.bootstrap;

import android.content.Context;

/**
 * StatusBarUtils.getStatusBarHeight under the name that ThemeTodoListFragment calls.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
