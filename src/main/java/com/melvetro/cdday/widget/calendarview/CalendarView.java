package com.melvetro.cdday.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.bootstrap.LunarCalendar;
import app.bootstrap.WorkDaySync;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar: the weekday bar over the month's days, or over the selected day's week while
 * folded (CalendarLayout folds it). A tap selects a day, a sideways swipe goes to the next or
 * previous month (week while folded). Days found in the scheme map carry its scheme.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** month is 1 to 12. */
        void onMonthChange(int year, int month);
    }

    final int itemHeight;
    /** 1 Sunday, 2 Monday, 7 Saturday: java.util.Calendar's day numbers. */
    private final int weekStart = java.util.Calendar.SUNDAY;
    Calendar selected;
    private int year;
    private int month;
    private boolean weekMode;
    private WeekBar weekBar;
    MonthView monthView;
    WeekView weekView;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemHeight = (int) (64 * getResources().getDisplayMetrics().density);
    }

    /** Puts in the bar and the two day views that draw the calendar, and selects today. */
    public void setup(WeekBar weekBar, MonthView monthView, WeekView weekView) {
        this.weekBar = weekBar;
        this.monthView = monthView;
        this.weekView = weekView;
        monthView.calendarView = this;
        weekView.calendarView = this;
        addView(weekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(monthView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(weekView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        weekBar.updateWeekNames(weekStart);
        showWeekMode(false);
        scrollToCurrent();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** The marked days, keyed by Calendar.toString(); each gives its scheme to the same day. */
    public void setSchemeDate(Map<String, Calendar> marks) {
        schemes.clear();
        if (marks != null) {
            schemes.putAll(marks);
        }
        monthView.setItems(monthDays());
        weekView.setItems(weekDays());
    }

    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        scrollToCalendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Selects the day (month 1 to 12) and shows its month. */
    public void scrollToCalendar(int year, int month, int day) {
        select(day(new GregorianCalendar(year, month - 1, day)), false);
    }

    public boolean isWeekMode() {
        return weekMode;
    }

    /** Folds the calendar to the selected day's week, or unfolds it to the whole month. */
    public void showWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        monthView.setVisibility(weekMode ? View.GONE : View.VISIBLE);
        weekView.setVisibility(weekMode ? View.VISIBLE : View.GONE);
    }

    void select(Calendar calendar, boolean isClick) {
        boolean monthChanged = calendar.getYear() != year || calendar.getMonth() != month;
        selected = calendar;
        year = calendar.getYear();
        month = calendar.getMonth();
        selected.setCurrentMonth(true);
        monthView.setItems(monthDays());
        weekView.setItems(weekDays());
        weekBar.onCalendarSelected(selected, weekStart, isClick);
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** A swipe: step months forward (negative: back), or weeks while folded. */
    void shift(int step) {
        GregorianCalendar date = new GregorianCalendar(year, month - 1, weekMode ? selected.getDay() : 1);
        date.add(weekMode ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, weekMode ? 7 * step : step);
        select(day(date), false);
    }

    /** The first and the day after the last day the month view shows. */
    public long[] getShownRange() {
        List<Calendar> days = monthView.items;
        return new long[]{days.get(0).getTimeInMillis(),
                days.get(days.size() - 1).getTimeInMillis() + 24 * 60 * 60 * 1000L};
    }

    private List<Calendar> monthDays() {
        GregorianCalendar date = new GregorianCalendar(year, month - 1, 1);
        int offset = (date.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        int count = (offset + date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        date.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        return days(date, count);
    }

    private List<Calendar> weekDays() {
        GregorianCalendar date = new GregorianCalendar(year, month - 1, selected.getDay());
        date.add(java.util.Calendar.DAY_OF_MONTH, -((date.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        return days(date, 7);
    }

    private List<Calendar> days(GregorianCalendar from, int count) {
        List<Calendar> days = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            days.add(day(from));
            from.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private Calendar day(GregorianCalendar date) {
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Calendar now = java.util.Calendar.getInstance();
        calendar.setCurrentDay(calendar.getYear() == now.get(java.util.Calendar.YEAR)
                && calendar.getMonth() == now.get(java.util.Calendar.MONTH) + 1
                && calendar.getDay() == now.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
        LunarCalendar lunar = new LunarCalendar(date);
        calendar.setSolarTerm(Festivals.solarTerm(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        calendar.setGregorianFestival(Festivals.gregorianFestival(calendar.getMonth(), calendar.getDay()));
        calendar.setTraditionFestival(Festivals.traditionFestival(lunar));
        // The solar term, else the traditional festival, else the Gregorian one, else the lunar
        // month's name on its first day, else the lunar day's.
        calendar.setLunar(!calendar.getSolarTerm().isEmpty() ? calendar.getSolarTerm()
                : !calendar.getTraditionFestival().isEmpty() ? calendar.getTraditionFestival()
                : !calendar.getGregorianFestival().isEmpty() ? calendar.getGregorianFestival()
                : lunar.day == 1 ? (lunar.leap ? "闰" : "") + LunarCalendar.months.get(lunar.month - 1)
                : lunar.day == 30 ? "三十" : LunarCalendar.days.get(lunar.day - 1));
        calendar.workStyle = WorkDaySync.getWorkStyle(calendar.toString());
        Calendar marked = schemes.get(calendar.toString());
        calendar.setScheme(marked == null ? null : marked.getScheme());
        return calendar;
    }
}
