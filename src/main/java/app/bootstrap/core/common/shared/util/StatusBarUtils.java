/*
 * Passes status bar light-mode requests unchanged to app.bootstrap.StatusBarUtils.setLightMode
 * with the activity and dark-icons flag.
 */
package app.bootstrap.core.common.shared.util;

import android.app.Activity;

/**
 * app.bootstrap.StatusBarUtils under the package that WebViewFragment imports.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkIcons) {
        app.bootstrap.StatusBarUtils.setLightMode(activity, darkIcons);
    }
}
