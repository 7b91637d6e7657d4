package app.bootstrap;

/**
 * WidgetHelper's pin request under the name the configure screen uses.
 */
public final class WidgetPinner {

    private WidgetPinner() {
    }

    public static boolean requestPin(Class<?> provider) {
        return WidgetHelper.hasWidgetInstalled(provider);
    }
}
