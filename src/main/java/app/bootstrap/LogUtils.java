package app.bootstrap;

/**
 * Logger's debug line under the name the reminder receiver uses.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String message) {
        Logger.d("LogUtils", message);
    }
}
