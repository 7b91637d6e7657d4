package app.bootstrap;

import java.util.concurrent.TimeUnit;

/**
 * The end of the window after a build in which the feedback chat asks for replies every second.
 */
public final class TimeHelper {
    /** The window's length; the maker's value is not known. */
    private static final long FAST_REPLY_WINDOW = TimeUnit.DAYS.toMillis(7);

    private TimeHelper() {
    }

    public static long toExpireTime(long buildTimeInMillis) {
        return buildTimeInMillis + FAST_REPLY_WINDOW;
    }
}
