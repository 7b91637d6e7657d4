package app.bootstrap;

/**
 * The clock the diary screen reads: a diary's date is a day, and the diary list groups the
 * entries of one day under that day's start.
 */
public class DateUtils {

    public static long nowMillis() {
        return DateUtils3.startOfDay(System.currentTimeMillis());
    }
}
