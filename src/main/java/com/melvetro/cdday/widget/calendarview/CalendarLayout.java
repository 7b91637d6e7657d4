package com.melvetro.cdday.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a CalendarView over the content below it. Dragging up folds the calendar to one week,
 * dragging down unfolds it, while the layout is enabled to take the drag: a list below keeps it
 * for its own scrolling until it is back at its top.
 */
public class CalendarLayout extends LinearLayout {
    private boolean enable = true;
    private float downX;
    private float downY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    private CalendarView calendarView() {
        for (int n = 0; n < getChildCount(); n++) {
            if (getChildAt(n) instanceof CalendarView) {
                return (CalendarView) getChildAt(n);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && enable && calendarView() != null) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Up takes the drag only from an unfolded calendar, down only from a folded one, so
            // the list keeps every other drag.
            return Math.abs(dy) > slop && Math.abs(dy) > Math.abs(event.getX() - downX)
                    && (dy < 0) != calendarView().isWeekMode();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && enable && calendarView() != null
                && Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            calendarView().showWeekMode(event.getY() < downY);
        }
        return true;
    }
}
