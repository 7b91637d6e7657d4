package com.melvetro.cdday.widget.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of weekday names above the calendar. Subclasses fill it with one child per weekday and
 * hear the selected day and the first weekday.
 */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** The selected day; weekStart is 1 Sunday, 2 Monday or 7 Saturday. */
    protected void onCalendarSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** The first weekday changed: 1 Sunday, 2 Monday or 7 Saturday. */
    protected void updateWeekNames(int weekStart) {
    }

    /** The column, 0-6, of the day in a week that starts on weekStart. */
    protected int getPosition(Calendar calendar, int weekStart) {
        return (calendar.getDayOfWeek() - weekStart + 7) % 7;
    }
}
