package app.bootstrap;

import android.icu.util.ChineseCalendar;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A day of the Chinese lunar calendar, worked out by the platform's ChineseCalendar. year is the
 * Gregorian year in which the lunar year begins, month runs 1 to 12 and leap marks the repeated
 * (leap) month.
 */
public class LunarCalendar {
    /** ChineseCalendar's extended year less this is the Gregorian year of the lunar new year. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    public static final List<String> months = Arrays.asList("正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月");

    /** Day names 1 to 29; the thirtieth, 三十, exists in long months only. */
    public static final List<String> days = Arrays.asList("初一", "初二", "初三", "初四", "初五", "初六",
            "初七", "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九",
            "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九");

    public int year;
    public int month;
    public int day;
    public boolean leap;

    public LunarCalendar(Calendar calendar) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(calendar.getTimeInMillis());
        year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        month = chinese.get(ChineseCalendar.MONTH) + 1;
        day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    public void setLeap(boolean leap) {
        this.leap = leap;
    }

    private static ChineseCalendar at(int year, int month, int day, boolean leap) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.clear();
        chinese.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        chinese.set(ChineseCalendar.MONTH, month - 1);
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, day);
        return chinese;
    }

    /**
     * The Gregorian day, at midnight, of a lunar date.
     */
    public static Calendar lunarToSolar(int year, int month, int day, boolean leap) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(at(year, month, day, leap).getTimeInMillis());
        return calendar;
    }

    /**
     * The month that is repeated as a leap month in this lunar year, or 0.
     */
    public static int leapMonth(int year) {
        for (int month = 1; month <= 12; month++) {
            ChineseCalendar chinese = at(year, month, 1, true);
            if (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && chinese.get(ChineseCalendar.MONTH) == month - 1) {
                return month;
            }
        }
        return 0;
    }

    /**
     * 29 or 30, the length of the (not leap) month.
     */
    public static int daysInMonth(int year, int month) {
        return at(year, month, 1, false).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /**
     * Month and day, e.g. 闰四月初八.
     */
    public String getLunarText() {
        return (leap ? "闰" : "") + months.get(month - 1) + (day == 30 ? "三十" : days.get(day - 1));
    }

    @Override
    public String toString() {
        return year + "年" + getLunarText();
    }
}
