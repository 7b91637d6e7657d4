package app.bootstrap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lists and widgets. The lunar forms are the tail put after a lunar date.
 */
public class DateUtils2 {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static String weekday(long millis) {
        return format("EEEE", millis).replace("星期", "周");
    }

    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getDateText(long millis) {
        return formatDate(millis) + " " + weekday(millis);
    }

    public static String getLunarDateText(long millis) {
        return " " + weekday(millis);
    }

    public static String getWidgetDateText(long millis) {
        return format("MM-dd", millis) + " " + weekday(millis);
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
