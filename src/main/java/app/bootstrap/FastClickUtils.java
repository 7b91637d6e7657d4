package app.bootstrap;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells a repeated tap from a new one: a tap within the interval after the last accepted tap of
 * the same key is fast and is not recorded.
 */
public final class FastClickUtils {

    private static final long DEFAULT_INTERVAL_MS = 500L;
    private static final String DEFAULT_KEY = "";
    private static final Map<String, Long> LAST_CLICK = new HashMap<>();

    private FastClickUtils() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_KEY, DEFAULT_INTERVAL_MS);
    }

    public static synchronized boolean isFastClick(String key, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK.get(key);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        LAST_CLICK.put(key, now);
        return false;
    }
}
