package app.bootstrap;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts on a given context, for BaseActivity and the feedback views.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static Toast makeText(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static void show(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }
}
