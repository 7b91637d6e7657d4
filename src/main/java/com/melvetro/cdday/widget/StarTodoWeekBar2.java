package com.melvetro.cdday.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.widget.calendarview.Calendar;
import com.melvetro.cdday.widget.calendarview.WeekBar;

/**
 * Keeps one child selected at a time: the one at the index computed on the last onCalendarSelected call.
 */
public class StarTodoWeekBar2 extends WeekBar {

    /**
     * Starts at 0, so the first selection clears child 0 before any child was selected.
     */
    private int selectedIndex;

    public StarTodoWeekBar2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.todo_week_bar2, this, true);
        setBackgroundResource(R.drawable.shape_white_10_half);
    }

    // 按一周的起始日偏移星期文字
    private String getWeekLabel(int index, int weekStart) {
        String[] weekStrings = getContext()
                .getResources()
                .getStringArray(R.array.week_string_array);
        // weekStart 1 maps children straight onto the array, and 2 shifts forward with 6 wrapping
        // to 0. Any other value shifts back, so child 0 reads entry 6.
        if (weekStart == 1) {
            return weekStrings[index];
        }

        if (weekStart == 2) {
            index = index == 6 ? 0 : index + 1;
            return weekStrings[index];
        }

        index = index == 0 ? 6 : index - 1;
        return weekStrings[index];
    }

    private static int dpToPx(Context c, float dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onCalendarSelected(Calendar calendar, int weekStart, boolean hasScheme) {
        //取消上一个选中项，选中当前项

        getChildAt(this.selectedIndex).setSelected(false);
        int index = getPosition(calendar, weekStart);
        getChildAt(index).setSelected(true);
        this.selectedIndex = index;
    }

    @Override
    public void updateWeekNames(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setText(getWeekLabel(i, weekStart));
        }
    }

}
