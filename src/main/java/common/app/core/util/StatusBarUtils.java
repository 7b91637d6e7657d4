package common.app.core.util;

import android.view.View;

/**
 * app.bootstrap.StatusBarUtils under the package that PermissionFuseDialog imports.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void applyTopInset(View view) {
        app.bootstrap.StatusBarUtils.fitStatusBarView(view);
    }
}
