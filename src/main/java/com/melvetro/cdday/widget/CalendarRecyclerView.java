/*
 * A RecyclerView that enables or disables a linked CalendarLayout as the list scrolls. The
 * calendar is enabled when no item is visible, or when item 0 is first and its top is not clipped,
 * and on a zero-dy callback. It is disabled once the list has moved past that. setCalendarLayout
 * must be called before the first scroll callback, because the listener uses the layout directly.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.widget.calendarview.CalendarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CalendarRecyclerView extends RecyclerView {

    /**
     * Receives setEnable on every scroll callback that finds a layout manager.
     */
    private CalendarLayout calendarLayout;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Running sum of dy, added to only while item 0 is the first visible item.
     */
    private int scrollOffset;

    public CalendarRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fetched on each callback, so a layout manager set after construction is still
                // found. The cast requires a LinearLayoutManager or a subclass of it.
                linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                if (linearLayoutManager != null) {
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // A negative position means no item is visible, for example an empty list, so
                    // the calendar is re-enabled.
                    if (firstVisibleItemPosition < 0) {
                        calendarLayout.setEnable(true);
                        return;
                    }
                    if (firstVisibleItemPosition == 0) {
                        View firstVisiableChildView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                        if (firstVisiableChildView != null) {
                            Rect rect = new Rect();
                            // Gives the visible part in the child's own coordinates. If the first
                            // item has scrolled up by 40px, rect.top is 40 and the calendar is
                            // disabled. Once it is flush, top is 0 and the calendar is enabled
                            // again.
                            firstVisiableChildView.getLocalVisibleRect(rect);
                            scrollOffset += dy;
                            // RecyclerView reports onScrolled with dy 0 after a layout pass, and
                            // that is treated as a reset.
                            if (dy == 0) {//复位
                                calendarLayout.setEnable(true);
                            } else {
                                //如果第一个Item顶部时，则处理可否滑动
                                calendarLayout.setEnable(rect.top > 0 ? false : true);
                            }
                        }
                        return;
                    }
                    // Some later item is first, so the list is scrolled away from the top and the
                    // calendar stays locked.
                    calendarLayout.setEnable(false);
                }
            }
        });

    }


    public void setCalendarLayout(CalendarLayout calendarLayout) {
        this.calendarLayout = calendarLayout;
    }
}
