package app.bootstrap;

/**
 * CalendarUtils' date text under the name the editor uses.
 */
public final class DateDisplay {

    private DateDisplay() {
    }

    public static String formatDate(long millis, boolean lunar) {
        return CalendarUtils.formatDate(millis, lunar);
    }
}
