package app.bootstrap;

/**
 * The clock the diary screen reads.
 */
public class DateUtils {

    public static long nowMillis() {
        return System.currentTimeMillis();
    }
}
