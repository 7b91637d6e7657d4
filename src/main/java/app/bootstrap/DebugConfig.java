package app.bootstrap;

import android.util.Log;

/**
 * Whether debug logging is on; CDDayApp turns it off at start.
 */
public final class DebugConfig {

    private static boolean debug;

    private DebugConfig() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String... messages) {
        if (debug) {
            Log.d(tag, String.join(" ", messages));
        }
    }
}
