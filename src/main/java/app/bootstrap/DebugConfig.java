package app.bootstrap;

/**
 * Whether the app runs as a debug build; CDDayApp sets it at start.
 */
public class DebugConfig {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
