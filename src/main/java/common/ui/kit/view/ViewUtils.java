package common.ui.kit.view;

import android.widget.TextView;

/**
 * app.bootstrap.ViewUtils under the package that PermissionFuseDialog imports.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setText(TextView view, CharSequence text) {
        app.bootstrap.ViewUtils.setText(view, text);
    }
}
