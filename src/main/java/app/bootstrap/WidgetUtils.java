package app.bootstrap;

/**
 * WidgetHelper under the name the widget gallery uses.
 */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static boolean canPinWidget() {
        return WidgetHelper.canPinWidget();
    }

    public static boolean hasWidget(Class<?> provider) {
        return WidgetHelper.hasWidgetInstalled(provider);
    }
}
