package app.bootstrap;

import java.util.Calendar;

/**
 * Calendar-day arithmetic on java.util.Calendar values.
 */
public class CalendarUtils {

    /**
     * Whole calendar days from b to a: negative when a falls on an earlier day than b, whatever
     * the times of day.
     */
    public static int daysBetween(Calendar a, Calendar b) {
        return DateUtils3.daysBetween(b.getTimeInMillis(), a.getTimeInMillis());
    }

    /**
     * The date as yyyy-MM-dd, or as its lunar date.
     */
    public static String formatDate(long millis, boolean lunar) {
        if (lunar) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            return new LunarCalendar(calendar).toString();
        }
        return DateUtils3.formatDate(millis);
    }
}
