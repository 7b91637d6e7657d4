package app.bootstrap;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;

/**
 * Asks the launcher to pin one of the app's widgets (Android 8 and later).
 */
public final class WidgetHelper {

    private WidgetHelper() {
    }

    public static boolean canPinWidget() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && AppWidgetManager.getInstance(ContextProvider.getContext()).isRequestPinAppWidgetSupported();
    }

    public static boolean canAddWidget() {
        return canPinWidget();
    }

    /**
     * Requests a new widget of the provider; true when the launcher took the request.
     */
    public static boolean hasWidgetInstalled(Class<?> provider) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return AppWidgetManager.getInstance(ContextProvider.getContext())
                .requestPinAppWidget(new ComponentName(ContextProvider.getContext(), provider), null, null);
    }
}
