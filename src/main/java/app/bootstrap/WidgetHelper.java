package app.bootstrap;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;

import com.melvetro.cdday.main.entity.WidgetEntity;

/**
 * Asks the launcher to pin one of the app's widgets (Android 8 and later).
 */
public final class WidgetHelper {

    /** The preference key of a widget waiting for the entry being edited; "" when none waits. */
    public static String pendingWidgetKey = "";

    private WidgetHelper() {
    }

    public static WidgetEntity parseWidget(String json) {
        return JsonUtil.fromJson(json, WidgetEntity.class);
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
