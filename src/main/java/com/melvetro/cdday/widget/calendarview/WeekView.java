package com.melvetro.cdday.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The selected day's week, one row, shown while the calendar is folded. Its hooks are the month
 * view's without the row offset.
 */
public class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Runs when the cell sizes are known, before the cells are drawn. */
    protected void onLayoutChanged() {
    }

    /** Draws the marks of a day whose scheme is set. */
    protected void drawProgress(Canvas canvas, Calendar calendar, int x) {
    }

    /** Draws the selected day's background; true to draw its marks over it. */
    protected boolean drawNormalBackground(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        return false;
    }

    /** Draws a day's number and text, last, over the rest of its cell. */
    protected void drawDay(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
    }

    @Override
    void onItemSize() {
        onLayoutChanged();
    }

    @Override
    boolean drawSelectedCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return drawNormalBackground(canvas, calendar, x, hasScheme);
    }

    @Override
    void drawSchemeCell(Canvas canvas, Calendar calendar, int x, int y) {
        drawProgress(canvas, calendar, x);
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        drawDay(canvas, calendar, x, hasScheme, isSelected);
    }
}
