package com.melvetro.cdday.widget.calendarview;

import app.bootstrap.LunarCalendar;

import java.util.HashMap;
import java.util.Map;

/**
 * A day's solar term and its Gregorian and traditional festival, as the calendar shows them; ""
 * where it has none.
 */
class Festivals {
    /** The 24 solar terms in calendar order, two a month from 小寒 in January. */
    private static final String[] SOLAR_TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪",
            "大雪", "冬至"};
    /** Each term's century constant C for the years 2001 to 2099: its day is [Y * 0.2422 + C] - L. */
    private static final double[] SOLAR_TERM_CONSTANTS = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1,
            5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18,
            21.94};
    /** {year, term, days}: the years whose term falls a day off the formula. */
    private static final int[][] SOLAR_TERM_EXCEPTIONS = {{2002, 14, 1}, {2008, 9, 1}, {2016, 12, 1},
            {2019, 0, -1}, {2021, 23, -1}, {2026, 3, -1}, {2082, 1, 1}, {2084, 5, 1}, {2089, 19, 1}, {2089, 20, 1}};
    /** Keyed by month * 100 + day. */
    private static final Map<Integer, String> GREGORIAN = new HashMap<>();
    /** Keyed by lunar month * 100 + lunar day; 除夕 goes by the twelfth month's length. */
    private static final Map<Integer, String> TRADITION = new HashMap<>();

    static {
        GREGORIAN.put(101, "元旦");
        GREGORIAN.put(214, "情人节");
        GREGORIAN.put(308, "妇女节");
        GREGORIAN.put(312, "植树节");
        GREGORIAN.put(401, "愚人节");
        GREGORIAN.put(501, "劳动节");
        GREGORIAN.put(504, "青年节");
        GREGORIAN.put(601, "儿童节");
        GREGORIAN.put(701, "建党节");
        GREGORIAN.put(801, "建军节");
        GREGORIAN.put(910, "教师节");
        GREGORIAN.put(1001, "国庆节");
        GREGORIAN.put(1224, "平安夜");
        GREGORIAN.put(1225, "圣诞节");
        TRADITION.put(101, "春节");
        TRADITION.put(115, "元宵节");
        TRADITION.put(202, "龙抬头");
        TRADITION.put(505, "端午节");
        TRADITION.put(707, "七夕");
        TRADITION.put(715, "中元节");
        TRADITION.put(815, "中秋节");
        TRADITION.put(909, "重阳节");
        TRADITION.put(1208, "腊八节");
        TRADITION.put(1223, "小年");
    }

    /** month is 1 to 12; no term outside 2001 to 2099, the years of the constants. */
    static String solarTerm(int year, int month, int day) {
        if (year < 2001 || year > 2099) {
            return "";
        }
        int y = year - 2000;
        for (int term = 2 * (month - 1); term < 2 * month; term++) {
            // L, the leap days since 2000 before the term: a January or February term comes before this year's.
            int termDay = (int) (y * 0.2422 + SOLAR_TERM_CONSTANTS[term]) - (term < 4 ? (y - 1) / 4 : y / 4);
            for (int[] exception : SOLAR_TERM_EXCEPTIONS) {
                if (exception[0] == year && exception[1] == term) {
                    termDay += exception[2];
                }
            }
            if (termDay == day) {
                return SOLAR_TERMS[term];
            }
        }
        return "";
    }

    /** month is 1 to 12. */
    static String gregorianFestival(int month, int day) {
        String festival = GREGORIAN.get(month * 100 + day);
        return festival == null ? "" : festival;
    }

    /** A leap month has none. */
    static String traditionFestival(LunarCalendar lunar) {
        if (lunar.leap) {
            return "";
        }
        if (lunar.month == 12 && lunar.day >= 29 && lunar.day == LunarCalendar.daysInMonth(lunar.year, 12)) {
            return "除夕";
        }
        String festival = TRADITION.get(lunar.month * 100 + lunar.day);
        return festival == null ? "" : festival;
    }
}
