package app.bootstrap;

/**
 * The screen's density and its long and short sides in pixels, set by CDDayApp.setupScreenMetrics.
 */
public final class ScreenMetrics {
    public static float density;
    public static int longSide;
    public static int shortSide;

    private ScreenMetrics() {
    }
}
