/*
 * Stand-in for Android-PickerView's TimePickerView (not served by the registry): wheels for the
 * year, month, day, hour, minute and second that setType shows, kept inside the range given, in
 * solar dates or lunar ones (app.bootstrap.LunarCalendar does the lunar arithmetic; a leap month
 * shows as 闰X月 after its month). Switching calendars keeps the day that is selected.
 * returnData hands the selected moment to the listener.
 */
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.bootstrap.LunarCalendar;

public class TimePickerView extends BasePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private boolean lunar;
    // The selection: year, month (1-12), day, hour, minute, second; leap for a lunar leap month.
    private final int[] value = new int[6];
    private boolean leap;
    // For each of the first three wheels, the values its items stand for.
    private final List<int[]> yearValues = new ArrayList<>();
    private final List<int[]> monthValues = new ArrayList<>();
    private final List<int[]> dayValues = new ArrayList<>();

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : at(1900, 1, 1);
        end = options.endDate != null ? options.endDate : at(2100, 12, 31);
        for (int i = 0; i < 6; i++) {
            WheelView wheel = new WheelView(options.context);
            options.applyTo(wheel);
            wheel.setLabel(LABELS[i], options.centerLabel);
            final int column = i;
            wheel.setOnItemSelectedListener(index -> onWheelSelected(column, index));
            wheels[i] = wheel;
            if (options.type[i]) {
                wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        lunar = options.lunar;
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        select(clamp(date));
        initCustomLayout();
    }

    private static Calendar at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private Calendar clamp(Calendar c) {
        if (c.before(start)) {
            return (Calendar) start.clone();
        }
        return c.after(end) ? (Calendar) end.clone() : c;
    }

    public void setDate(Calendar date) {
        select(clamp((Calendar) date.clone()));
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    public void setLunarCalendar(boolean lunar) {
        Calendar current = selected();
        this.lunar = lunar;
        select(current);
    }

    private void select(Calendar c) {
        if (lunar) {
            LunarCalendar l = new LunarCalendar(c);
            value[0] = l.year;
            value[1] = l.month;
            value[2] = l.day;
            leap = l.leap;
        } else {
            value[0] = c.get(Calendar.YEAR);
            value[1] = c.get(Calendar.MONTH) + 1;
            value[2] = c.get(Calendar.DAY_OF_MONTH);
            leap = false;
        }
        value[3] = c.get(Calendar.HOUR_OF_DAY);
        value[4] = c.get(Calendar.MINUTE);
        value[5] = c.get(Calendar.SECOND);
        fill(0);
    }

    /** The moment the wheels show. */
    private Calendar selected() {
        Calendar c;
        if (lunar) {
            c = LunarCalendar.lunarToSolar(value[0], value[1], value[2], leap);
        } else {
            c = at(value[0], value[1], value[2]);
        }
        c.set(Calendar.HOUR_OF_DAY, value[3]);
        c.set(Calendar.MINUTE, value[4]);
        c.set(Calendar.SECOND, value[5]);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private void onWheelSelected(int column, int index) {
        if (column == 0) {
            value[0] = yearValues.get(index)[0];
        } else if (column == 1) {
            value[1] = monthValues.get(index)[0];
            leap = monthValues.get(index)[1] == 1;
        } else if (column == 2) {
            value[2] = dayValues.get(index)[0];
        } else {
            value[column] = index;
            return;
        }
        fill(column + 1);
    }

    /** Refills the wheels from column on, keeping each selection where it still exists. */
    private void fill(int column) {
        if (column <= 0) {
            yearValues.clear();
            int first = lunar ? new LunarCalendar(start).year : start.get(Calendar.YEAR);
            int last = lunar ? new LunarCalendar(end).year : end.get(Calendar.YEAR);
            for (int y = first; y <= last; y++) {
                yearValues.add(new int[]{y, 0});
            }
            setWheel(0, yearValues, v -> String.valueOf(v[0]));
        }
        if (column <= 1) {
            monthValues.clear();
            if (lunar) {
                int leapMonth = LunarCalendar.leapMonth(value[0]);
                for (int m = 1; m <= 12; m++) {
                    monthValues.add(new int[]{m, 0});
                    if (m == leapMonth) {
                        monthValues.add(new int[]{m, 1});
                    }
                }
            } else {
                int from = value[0] == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
                int to = value[0] == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
                for (int m = from; m <= to; m++) {
                    monthValues.add(new int[]{m, 0});
                }
            }
            setWheel(1, monthValues, v -> lunar ? (v[1] == 1 ? "闰" : "") + LunarCalendar.months.get(v[0] - 1) : String.valueOf(v[0]));
        }
        if (column <= 2) {
            dayValues.clear();
            int from = 1;
            int to;
            if (lunar) {
                to = lunarMonthLength(value[0], value[1], leap);
            } else {
                to = at(value[0], value[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                if (value[0] == start.get(Calendar.YEAR) && value[1] == start.get(Calendar.MONTH) + 1) {
                    from = start.get(Calendar.DAY_OF_MONTH);
                }
                if (value[0] == end.get(Calendar.YEAR) && value[1] == end.get(Calendar.MONTH) + 1) {
                    to = end.get(Calendar.DAY_OF_MONTH);
                }
            }
            for (int d = from; d <= to; d++) {
                dayValues.add(new int[]{d, 0});
            }
            setWheel(2, dayValues, v -> lunar ? (v[0] == 30 ? "三十" : LunarCalendar.days.get(v[0] - 1)) : String.valueOf(v[0]));
        }
        if (column <= 0) {
            int[] counts = {24, 60, 60};
            for (int i = 3; i < 6; i++) {
                List<String> items = new ArrayList<>();
                for (int v = 0; v < counts[i - 3]; v++) {
                    items.add(v < 10 ? "0" + v : String.valueOf(v));
                }
                wheels[i].setItems(items, value[i]);
            }
        }
    }

    private static int lunarMonthLength(int year, int month, boolean leap) {
        if (!leap) {
            return LunarCalendar.daysInMonth(year, month);
        }
        Calendar first = LunarCalendar.lunarToSolar(year, month, 1, true);
        Calendar next = month == 12 ? LunarCalendar.lunarToSolar(year + 1, 1, 1, false)
                : LunarCalendar.lunarToSolar(year, month + 1, 1, false);
        return (int) Math.round((next.getTimeInMillis() - first.getTimeInMillis()) / 86_400_000.0);
    }

    private interface Text {
        String of(int[] v);
    }

    private void setWheel(int column, List<int[]> values, Text text) {
        List<String> items = new ArrayList<>();
        int selected = -1;
        for (int i = 0; i < values.size(); i++) {
            int[] v = values.get(i);
            items.add(text.of(v));
            if (v[0] == value[column] && (column != 1 || (v[1] == 1) == leap)) {
                selected = i;
            }
        }
        if (selected < 0) {
            // The old value is gone in this year or month: take the nearest one that is left.
            selected = values.isEmpty() || value[column] < values.get(0)[0] ? 0 : values.size() - 1;
            if (!values.isEmpty()) {
                value[column] = values.get(selected)[0];
                if (column == 1) {
                    leap = values.get(selected)[1] == 1;
                }
            }
        }
        wheels[column].setLabel(lunar && column > 0 ? "" : LABELS[column], options.centerLabel);
        wheels[column].setItems(items, selected);
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(clamp(selected()).getTime(), panel);
        }
    }
}
