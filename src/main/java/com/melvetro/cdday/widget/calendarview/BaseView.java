/*
 * Day cells come from setItems and sizes from the owning calendarView, which must be assigned
 * before the first measure because onMeasure reads its itemHeight. onMeasure gives one row per
 * seven days, onSizeChanged splits the width into seven columns and then calls onItemSize, onDraw
 * puts item n at column n % 7 and row n / 7, and onTouchEvent turns each release into either a
 * shift or a select on calendarView.
 */
package com.melvetro.cdday.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of day cells under MonthView and WeekView: seven to a row, tapped to select a day,
 * swiped sideways to the next or previous month or week. Subclasses draw each cell.
 */
abstract class BaseView extends View {
    protected Paint mTextPaint = textPaint(16);
    protected Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mDayTextPaint = textPaint(16);
    protected Paint mOtherMonthTextPaint = textPaint(16);
    protected Paint mCurMonthLunarTextPaint = textPaint(10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(10);
    protected int mItemWidth;
    protected int mItemHeight;

    final List<Calendar> items = new ArrayList<>();
    CalendarView calendarView;
    private float downX;
    private float downY;

    BaseView(Context context) {
        super(context);
    }

    /**
     * The size is given in dp and scaled by the screen density; centre alignment means the x
     * passed to drawText is the middle of the text.
     */
    private Paint textPaint(float dp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp * getResources().getDisplayMetrics().density);
        return paint;
    }

    /**
     * The days are copied into the view's own list, and a layout is requested because a different
     * count can change the number of rows.
     */
    void setItems(List<Calendar> days) {
        items.clear();
        items.addAll(days);
        requestLayout();
        invalidate();
    }

    /** The cell sizes are known. */
    abstract void onItemSize();

    /** Draws the selection; true when the scheme is to be drawn over it. */
    abstract boolean drawSelectedCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    abstract void drawSchemeCell(Canvas canvas, Calendar calendar, int x, int y);

    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds up to whole rows: 35 days give 5, 36 give 6, and no days give a height of 0.
        int rows = (items.size() + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * calendarView.itemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int height, int oldw, int oldh) {
        // Integer division, e.g. 1080 px gives 154 per column and leaves 2 px unused on the right.
        mItemWidth = w / 7;
        mItemHeight = calendarView.itemHeight;
        onItemSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int n = 0; n < items.size(); n++) {
            Calendar calendar = items.get(n);
            int x = (n % 7) * mItemWidth;
            int y = (n / 7) * mItemHeight;
            boolean isSelected = calendar.equals(calendarView.selected);
            boolean hasScheme = !TextUtils.isEmpty(calendar.getScheme());
            // Order matters: the selection is drawn first, then the scheme unless drawSelectedCell
            // returned false, then the cell text on top of both.
            boolean drawScheme = isSelected ? drawSelectedCell(canvas, calendar, x, y, hasScheme) : true;
            if (hasScheme && drawScheme) {
                drawSchemeCell(canvas, calendar, x, y);
            }
            drawCell(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // A swipe must move more than three touch slops sideways and more sideways than up or
            // down, e.g. more than 72 px when the slop is 24; moving left gives +1.
            if (Math.abs(dx) > 3 * slop && Math.abs(dx) > Math.abs(dy)) {
                calendarView.shift(dx < 0 ? 1 : -1);
            } else if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
                // The column is capped at 6 so a tap in the unused pixels at the right edge counts
                // as the last column; the range check makes a tap below the last day do nothing.
                int n = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
                if (n >= 0 && n < items.size()) {
                    // Sends the view's click event first, then selects the day.
                    performClick();
                    calendarView.select(items.get(n), true);
                }
            }
        }
        // Every event is consumed, including the down, so the view keeps getting the move and up
        // events of that gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
