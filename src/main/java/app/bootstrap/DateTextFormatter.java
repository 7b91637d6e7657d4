/*
 * Builds user-facing texts: day-status phrases from string resources, hour-and-minute durations as
 * plain or size-and-bold styled text, dates with an optional lunar form, event type names, and
 * dates carrying a weekday name. The methods are static and independent, except that
 * getWeekdayName supplies the name that formatDateWithWeekday puts in place of its "--" marker.
 * The day-status phrases are MessageFormat patterns filled with the label; the other texts are
 * built from Chinese literals.
 */
package app.bootstrap;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.melvetro.cdday.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTextFormatter {

    /**
     * yyyy-M-d -- HH:mm, the "--" is replaced by the weekday name
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-M-d -- HH:mm");

    public static void setLabel(String label) {
    }

    /**
     * A passSeconds of exactly 0 picks the is_today pattern whatever today is; otherwise today
     * true picks already and false picks till, and trim removes edge whitespace from the result.
     */
    public static String formatDayStatus(String label, boolean today, long passSeconds) {
        if (passSeconds == 0) {
            return MessageFormat.format(ResourceUtils.getString(R.string.is_today), label).trim();
        } else {
            if (!today) {
                return MessageFormat.format(ResourceUtils.getString(R.string.till), label).trim();
            } else {
                return MessageFormat.format(ResourceUtils.getString(R.string.already), label).trim();
            }
        }
    }

    public static String formatTillText(String label) {
        return MessageFormat.format(ResourceUtils.getString(R.string.till), label).trim();
    }

    public static CharSequence formatDurationText(long duration) {
        // Anything under a minute, including 0 and negative values, is shown as one minute rather
        // than zero.
        if (duration < 60) {
            return "0小时1分";
        }

        // Hours are not capped at 24 and leftover seconds are dropped: 90061 gives 25 hours, and
        // 90061 % 3600 = 61, 61 / 60 = 1 minute.
        int hours = (int) (duration / 3600);
        int minutes = (int) (duration % 3600 / 60);
        return String.valueOf(hours) + "时" + String.valueOf(minutes) + "分";
    }

    public static CharSequence formatDurationStyled(long duration) {
        if (duration < 60) {
            String text = "0时1分";
            SpannableString span = new SpannableString(text);
            // The text is fixed, so the spans use fixed offsets: index 0 is the hour digit and
            // index 2 the minute digit; the true argument makes 50 a dip size.
            span.setSpan(new AbsoluteSizeSpan(50, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(50, true), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }

        String hours = String.valueOf((int) (duration / 3600));
        String minutes = String.valueOf((int) (duration % 3600 / 60));
        String text = hours + "时" + minutes + "分";
        SpannableString span = new SpannableString(text);
        // Spans cover only the digit runs and skip the one-character unit after each: 3725 seconds
        // gives 1时2分, with the hour span at [0,1) and the minute span at [2,3).
        span.setSpan(new AbsoluteSizeSpan(50, true), 0, hours.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new AbsoluteSizeSpan(50, true),
                hours.length() + 1,
                hours.length() + 1 + minutes.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, hours.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new StyleSpan(Typeface.BOLD),
                hours.length() + 1,
                hours.length() + 1 + minutes.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Builds the same text and spans as formatDurationStyled.
     */
    public static CharSequence formatDurationSpanned(long duration) {
        if (duration < 60) {
            String text = "0时1分";
            SpannableString span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(50, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(50, true), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }

        String hours = String.valueOf((int) (duration / 3600));
        String minutes = String.valueOf((int) (duration % 3600 / 60));

        String text = hours + "时" + minutes + "分";
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(50, true), 0, hours.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new AbsoluteSizeSpan(50, true),
                hours.length() + 1,
                hours.length() + 1 + minutes.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, hours.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new StyleSpan(Typeface.BOLD),
                hours.length() + 1,
                hours.length() + 1 + minutes.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 格式化日期（带农历）
     */
    public static String formatDateTime(long timeMills, boolean markLunar) {
        // markLunar chooses between a LunarCalendar rendering plus a DateUtils2 suffix and
        // DateUtils2's plain date text.
        if (markLunar) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMills);
            LunarCalendar lunarCalendar = new LunarCalendar(calendar);
            return lunarCalendar.toString() + DateUtils2.formatDateSuffix(timeMills);
        }
        return DateUtils2.formatDateText(timeMills);
    }

    public static String getEventTypeName(int eventType) {
        String name;
        // Zero is checked first and maps to 全部 (all); any value that matches no constant maps to
        // 其他 (other).
        if (eventType == 0) {
            name = "全部";
        } else if (eventType == AppConstants.EventType.LIFE) {
            name = "生活";
        } else if (eventType == AppConstants.EventType.WORK) {
            name = "工作";
        } else if (eventType == AppConstants.EventType.STUDY) {
            name = "学习";
        } else if (eventType == AppConstants.EventType.FESTIVAL) {
            name = "节日";
        } else if (eventType == AppConstants.EventType.ANNIVERSARY) {
            name = "纪念日";
        } else if (eventType == AppConstants.EventType.BIRTHDAY) {
            name = "生日";
        } else {
            name = "其他";
        }
        return name;
    }

    public static String formatDateWithWeekday(long millis) {
        // DAY_OF_WEEK counts 1 as Sunday through 7 as Saturday, the numbering getWeekdayName
        // expects.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(millis);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        String weekDayName = getWeekdayName(weekDay);
        // The formatted text keeps "--" between the date and the time, and replace swaps it for
        // the weekday name, giving the date, the weekday and HH:mm separated by spaces.
        return dateTimeFormat.format(new Date(millis)).replace("--", weekDayName);
    }

    private static String getWeekdayName(int weekDay) {
        if (weekDay == 1) {
            return "周日";
        } else if (weekDay == 2) {
            return "周一";
        } else if (weekDay == 3) {
            return "周二";
        } else if (weekDay == 4) {
            return "周三";
        } else if (weekDay == 5) {
            return "周四";
        } else if (weekDay == 6) {
            return "周五";
        } else if (weekDay == 7) {
            return "周六";
        } else {
            // Only numbers outside 1..7 reach here, and then the "--" marker is replaced by
            // nothing.
            return "";
        }
    }
}
