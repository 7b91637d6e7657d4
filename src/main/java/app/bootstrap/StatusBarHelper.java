/*
 * Forwards to StatusBarUtils. The height query and both view-sizing methods pass straight through.
 * The three styling methods all call setLightMode, so each one makes the bar transparent with
 * content drawn under it, and gives dark icons only when darkIcons is true on Android M or later.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * StatusBarUtils under the name that the container, feedback and meet pages call.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * Returns 0 when the platform defines no status_bar_height dimension.
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static void setStatusBarDark(Activity activity, boolean darkIcons) {
        StatusBarUtils.setLightMode(activity, darkIcons);
    }

    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        StatusBarUtils.setLightMode(activity, darkIcons);
    }

    public static void setDarkMode(Activity activity, boolean darkIcons) {
        StatusBarUtils.setLightMode(activity, darkIcons);
    }

    public static void setStatusBarView(View view) {
        StatusBarUtils.fitStatusBarView(view);
    }

    public static void fitStatusBarView(Activity activity, View view) {
        StatusBarUtils.fitStatusBarView(view);
    }
}
