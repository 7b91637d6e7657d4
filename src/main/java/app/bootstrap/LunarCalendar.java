package app.bootstrap;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A day of the Chinese lunar calendar, worked out by the lunar library (cn.6tail:lunar). year is the
 * Gregorian year in which the lunar year begins, month runs 1 to 12 and leap marks the repeated
 * (leap) month. The library keeps the years it has worked out in a map that is not thread-safe,
 * so calls into it hold this class's lock.
 */
public class LunarCalendar {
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
        Lunar lunar;
        synchronized (LunarCalendar.class) {
            lunar = Solar.fromYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)).getLunar();
        }
        year = lunar.getYear();
        month = Math.abs(lunar.getMonth());
        day = lunar.getDay();
        leap = lunar.getMonth() < 0;
    }

    public void setLeap(boolean leap) {
        this.leap = leap;
    }

    /**
     * The Gregorian day, at midnight, of a lunar date. A day past the month's end runs on into the
     * next month, and a leap month that the year lacks is taken as the regular month.
     */
    public static synchronized Calendar lunarToSolar(int year, int month, int day, boolean leap) {
        LunarMonth lunarMonth = LunarMonth.fromYm(year, leap && leapMonth(year) == month ? -month : month);
        Solar solar = Solar.fromJulianDay(lunarMonth.getFirstJulianDay()).next(day - 1);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        return calendar;
    }

    /**
     * The month that is repeated as a leap month in this lunar year, or 0.
     */
    public static synchronized int leapMonth(int year) {
        return LunarYear.fromYear(year).getLeapMonth();
    }

    /**
     * 29 or 30, the length of the (not leap) month.
     */
    public static synchronized int daysInMonth(int year, int month) {
        return LunarMonth.fromYm(year, month).getDayCount();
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
