package app.bootstrap;

/**
 * Debug lines, written only in a debug build.
 */
public class Logger {

    public static void d(String tag, String message) {
        DebugConfig.d(tag, message);
    }
}
