package app.bootstrap;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic and date texts. A schedule keeps its date as the start of a day and its clock
 * time as a full timestamp of which only the time of day counts. Several names stand for one
 * operation, as the screens call them.
 */
public class DateUtils3 {

    static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    // ==================== days ====================

    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long dateOf(long millis) {
        return startOfDay(millis);
    }

    public static long normalizeDate(long millis) {
        return startOfDay(millis);
    }

    public static long normalizeTime(long millis) {
        return startOfDay(millis);
    }

    public static long getDayValue(long millis) {
        return startOfDay(millis);
    }

    /**
     * The start of today.
     */
    public static long getToday() {
        return startOfDay(System.currentTimeMillis());
    }

    public static long today() {
        return getToday();
    }

    public static long todayMillis() {
        return getToday();
    }

    public static long getTodayMillis() {
        return getToday();
    }

    public static long now() {
        return getToday();
    }

    public static long current() {
        return getToday();
    }

    public static long currentDate() {
        return getToday();
    }

    public static long currentTime() {
        return getToday();
    }

    public static long getDayValue() {
        return getToday();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The latest moment the date pickers offer: now.
     */
    public static long maxDateMillis() {
        return System.currentTimeMillis();
    }

    public static long getRangeEndMillis() {
        return maxDateMillis();
    }

    public static boolean isSameDay(long a, long b) {
        return startOfDay(a) == startOfDay(b);
    }

    /**
     * Whole calendar days from the day of start to the day of end; negative when end is earlier.
     */
    public static int daysBetween(long start, long end) {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(startOfDay(start));
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(startOfDay(end));
        // Days are counted on UTC dates of the local calendar days, so a day without its 24 hours
        // (a change of summer time) still counts as one.
        long fromDay = Date.UTC(from.get(Calendar.YEAR) - 1900, from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long toDay = Date.UTC(to.get(Calendar.YEAR) - 1900, to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return (int) ((toDay - fromDay) / 86400000L);
    }

    public static int getDayDiff(long start, long end) {
        return daysBetween(start, end);
    }

    public static int getDaysBetween(long start, long end) {
        return daysBetween(start, end);
    }

    public static int getDaysBetween(Date start, Date end) {
        return daysBetween(start.getTime(), end.getTime());
    }

    public static int calcDayOffset(long start, long end) {
        return Math.abs(daysBetween(start, end));
    }

    /**
     * Whole years from now until millis (0 when it is past).
     */
    public static int getHolidayCount(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(millis);
        int years = 0;
        now.add(Calendar.YEAR, 1);
        while (!now.after(end)) {
            years++;
            now.add(Calendar.YEAR, 1);
        }
        return years;
    }

    /**
     * Seconds from now until date; negative for a date in the past.
     */
    public static long getSecondsFromNow(Date date) {
        return (date.getTime() - System.currentTimeMillis()) / 1000;
    }

    /**
     * 1 for Monday through 7 for Sunday.
     */
    public static int getDayOfWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    // ==================== date and clock ====================

    /**
     * The day of date at the time of day of clock.
     */
    public static long combineDateTime(long date, long clock) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(clock);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, time.get(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long mergeDateTime(long date, long clock) {
        return combineDateTime(date, clock);
    }

    public static long combineDateAndTime(long date, long clock) {
        return combineDateTime(date, clock);
    }

    public static long toMillis(long date, long clock) {
        return combineDateTime(date, clock);
    }

    // ==================== texts ====================

    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String formatDay(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    public static String formatTime(long millis) {
        return format("HH:mm", millis);
    }

    /**
     * The clock time put after a lunar date.
     */
    public static String formatClock(long millis) {
        return " " + formatTime(millis);
    }

    public static String formatShortTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatWidgetTime(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }
}
