package app.bootstrap;

/**
 * The app's log switch; it follows DebugConfig.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void setDebug(boolean enabled) {
        DebugConfig.setDebug(enabled);
    }
}
