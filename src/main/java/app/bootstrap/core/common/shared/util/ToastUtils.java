package app.bootstrap.core.common.shared.util;

import app.bootstrap.ToastUtils2;

/**
 * ToastUtils2 under the package that WebViewFragment imports.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int stringRes) {
        ToastUtils2.show(stringRes);
    }
}
