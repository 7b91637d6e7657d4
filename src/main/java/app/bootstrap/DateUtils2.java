/*
 * Date texts built from DateUtils3 patterns, each followed by a short weekday.
 */
package app.bootstrap;

/**
 * Date texts of the lists and widgets. The lunar forms are the tail put after a lunar date.
 */
public class DateUtils2 {

    /**
     * With the Chinese locale, EEEE gives the long weekday name, such as 星期一, and replacing the
     * prefix turns it into the short 周一.
     */
    private static String weekday(long millis) {
        return DateUtils3.format("EEEE", millis).replace("星期", "周");
    }

    public static String formatDate(long millis) {
        return DateUtils3.formatDate(millis);
    }

    public static String getDateText(long millis) {
        return formatDate(millis) + " " + weekday(millis);
    }

    /**
     * This is only a space and the weekday, such as " 周三", to follow a lunar date that the caller
     * formats.
     */
    public static String getLunarDateText(long millis) {
        return " " + weekday(millis);
    }

    public static String getWidgetDateText(long millis) {
        return DateUtils3.format("MM-dd", millis) + " " + weekday(millis);
    }

    public static String getLunarWidgetDateText(long millis) {
        return getLunarDateText(millis);
    }

    public static String formatDateText(long millis) {
        return getDateText(millis);
    }

    public static String formatDateSuffix(long millis) {
        return getLunarDateText(millis);
    }
}
