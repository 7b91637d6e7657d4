/*
 * Forwards the base activities' calls to StatusBarUtils. All four styling methods call
 * setLightMode with the same flag, so any of them can be used in place of another, and
 * fitStatusBarView sizes a spacer view to the status bar height.
 */
package app.bootstrap;

import android.app.Activity;
import android.view.View;

/**
 * StatusBarUtils under the name that the base activities call.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void applyStatusBarStyle(Activity activity, boolean darkIcons) {
        StatusBarUtils.setLightMode(activity, darkIcons);
    }

    public static void setStatusBarStyle(Activity activity, boolean darkIcons) {
        StatusBarUtils.setLightMode(activity, darkIcons);
    }

    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        StatusBarUtils.setLightMode(activity, darkIcons);
    }

    public static void setDarkFont(Activity activity, boolean darkIcons) {
        StatusBarUtils.setLightMode(activity, darkIcons);
    }

    /**
     * A null view is left alone; a view with no layout params gets new ones that match the
     * parent's width.
     */
    public static void fitStatusBarView(View view) {
        StatusBarUtils.fitStatusBarView(view);
    }
}
