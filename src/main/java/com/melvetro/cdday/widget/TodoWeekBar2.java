/*
 * Week header row whose labels come from an inflated layout; it marks the label for the selected
 * date's position and relabels all children for the chosen week start. Every child is cast to
 * TextView and indexed by position 0-6, and mCurrentViewIndex tracks which child is currently
 * selected.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.widget.calendarview.Calendar;
import com.melvetro.cdday.widget.calendarview.WeekBar;

/**
 * 星期栏
 */
public class TodoWeekBar2 extends WeekBar {
    public TodoWeekBar2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.todo_week_bar2, this, true);
    }

    @Override
    public void onCalendarSelected(Calendar calendar, int weekStart, boolean isClick) {
        // Clears the previous child first so only one label stays selected; before any selection
        // the index is 0.
        getChildAt(mCurrentViewIndex).setSelected(false);
        int i = getPosition(calendar, weekStart);
        getChildAt(i).setSelected(true);
        mCurrentViewIndex = i;
    }

    @Override
    public void updateWeekNames(int isUseWeekend) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView)getChildAt(i)).setText(getWeekName(i, isUseWeekend));
        }
    }

    /**
     * @param position       0-6
     * @return 该位置的星期名称
     */
    private String getWeekName(int position, int isUesWeekEnd) {
        String[] week = getContext().getResources().getStringArray(R.array.week_string_array);
        // Mode 1 maps position straight to the array, mode 2 shifts one forward (position 0 gives
        // week[1], 6 wraps to week[0]), and any other value shifts one back (position 0 gives
        // week[6]).
        if (isUesWeekEnd == 1) {
            return week[position];
        } else if (isUesWeekEnd == 2) {
            if (position == 6) {
                return week[0];
            } else {
                return week[position + 1];
            }
        } else {
            if (position == 0) {
                return week[6];
            } else {
                return week[position - 1];
            }
        }
    }

    /**
     * dp转px
     */
    private static int dpToPx(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Child index of the selected label, read by onCalendarSelected.
     */
    private int mCurrentViewIndex;
}
