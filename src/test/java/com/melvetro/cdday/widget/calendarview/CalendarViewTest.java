/*
 * Builds a CalendarLayout holding a CalendarView above a CalendarRecyclerView in a plain activity,
 * and connects the view to a month view, a week view and a StarTodoWeekBar2 through setup. Every
 * test starts on 15 May 2024. The tests read the items lists of the month and week views and the
 * weekday bar's selection. They dispatch synthetic gestures through touch and turn folding on or
 * off with the layout's setEnable. A month-change listener records the last year and month it
 * received into monthChanged.
 */
package com.melvetro.cdday.widget.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.cdday.widget.CalendarRecyclerView;
import com.melvetro.cdday.widget.StarTodoWeekBar2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The calendar view's rules: the month grid from the first weekday, taps and swipes, the marks,
 * and folding to a week.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
    private CalendarLayout layout;
    private CalendarView calendarView;
    private MonthView monthView;
    private WeekView weekView;
    private StarTodoWeekBar2 weekBar;
    /**
     * Holds the year and the month from the last month change, and stays zero until one arrives.
     */
    private final int[] monthChanged = new int[2];

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new CalendarLayout(activity, null);
        calendarView = new CalendarView(activity, null);
        layout.addView(calendarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(new CalendarRecyclerView(activity), ViewGroup.LayoutParams.MATCH_PARENT, 600);
        // A fixed 700 by 2000 content size gives the views real widths and heights, and the tap
        // and swipe positions are worked out from these sizes.
        activity.setContentView(layout, new ViewGroup.LayoutParams(700, 2000));
        monthView = new MonthView(activity);
        weekView = new WeekView(activity);
        weekBar = new StarTodoWeekBar2(activity);
        // setup has to come before scrollToCalendar, which fills the month and week views it
        // receives.
        calendarView.setup(weekBar, monthView, weekView);
        calendarView.setOnMonthChangeListener((year, month) -> {
            monthChanged[0] = year;
            monthChanged[1] = month;
        });
        // Months count from one here, so 5 is May.
        calendarView.scrollToCalendar(2024, 5, 15);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Assertions compare these with grid cells through Calendar.equals.
     */
    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * One gesture: a down at the start point, a single move to the end point 50 ms later, and an
     * up there at 100 ms. Equal start and end points make a tap. The looper is idled afterwards so
     * that scrolls and callbacks posted by the gesture run.
     */
    private void touch(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void monthGridStartsOnTheFirstWeekdayAndTheBarMarksTheSelectedColumn() {
        // May 2024 starts on a Wednesday: the grid opens on Sunday 28 April and fills five weeks.
        assertEquals(day(2024, 4, 28), monthView.items.get(0));
        assertFalse(monthView.items.get(0).isCurrentMonth());
        // 3 April days, 31 May days and 1 June day give 35 cells, five rows of seven.
        assertEquals(35, monthView.items.size());
        assertEquals(5 * calendarView.itemHeight, monthView.getHeight());
        // The week view shows the selected day's week, which starts on Sunday 12 May.
        assertEquals(day(2024, 5, 12), weekView.items.get(0));
        // Wednesday 15 May is the fourth column.
        assertTrue(weekBar.getChildAt(3).isSelected());
        assertFalse(weekBar.getChildAt(0).isSelected());
        // Cell 17 is 15 May, counting on from 28 April at index 0.
        assertEquals("初八", monthView.items.get(17).getLunar());
    }

    @Test
    public void marksGoToTheirDaysOnly() {
        Calendar mark = day(2024, 6, 1);
        mark.setScheme("{\"taskContentList\":[{}]}");
        // Marks are keyed by the day's toString, and only the cell of that day takes the scheme.
        calendarView.setSchemeDate(Collections.singletonMap(mark.toString(), mark));
        // 1 June is the grid's last cell.
        assertEquals(mark.getScheme(), monthView.items.get(34).getScheme());
        assertNull(monthView.items.get(33).getScheme());
    }

    @Test
    public void tapSelectsADayAndSwipesTurnTheMonth() {
        // Cell width is one seventh of the month view. A tap at column 6, row 4, plus 5 pixels,
        // hits index 34, which is 1 June.
        int cell = monthView.getWidth() / 7;
        int row = calendarView.itemHeight;
        // The last cell, 1 June, brings in June.
        touch(monthView, 6 * cell + 5, 4 * row + 5, 6 * cell + 5, 4 * row + 5);
        assertEquals(day(2024, 6, 1), calendarView.getSelectedCalendar());
        assertEquals(6, monthChanged[1]);
        // Dragging left from x 600 to 100 turns to the next month and selects its first day. The
        // drag back to the right returns to June.
        touch(monthView, 600, 50, 100, 60);
        assertEquals(day(2024, 7, 1), calendarView.getSelectedCalendar());
        touch(monthView, 100, 50, 600, 60);
        assertEquals(day(2024, 6, 1), calendarView.getSelectedCalendar());
    }

    @Test
    public void dragUpFoldsToTheWeekOnlyWhileTheListLetsIt() {
        // With the layout disabled, an upward drag from y 500 to 200 must leave the month shown.
        layout.setEnable(false);
        touch(layout, 300, 500, 300, 200);
        assertFalse(calendarView.isWeekMode());
        layout.setEnable(true);
        touch(layout, 300, 500, 300, 200);
        assertTrue(calendarView.isWeekMode());
        // While folded a swipe goes a week on.
        touch(weekView, 600, 20, 100, 30);
        assertEquals(day(2024, 5, 22), calendarView.getSelectedCalendar());
        // A downward drag unfolds the view back to the month.
        touch(layout, 300, 100, 300, 400);
        assertFalse(calendarView.isWeekMode());
    }
}
