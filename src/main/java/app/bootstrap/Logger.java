package app.bootstrap;

import android.util.Log;

/**
 * Debug lines, written only in a debug build.
 */
public class Logger {

    public static void d(String tag, String message) {
        if (DebugConfig.isDebug()) {
            Log.d(tag, message);
        }
    }
}
