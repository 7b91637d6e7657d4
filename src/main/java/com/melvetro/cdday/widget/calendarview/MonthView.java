package com.melvetro.cdday.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The shown month, four to six rows of days from the first weekday on. Subclasses draw the cells
 * through the hooks below.
 */
public class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Runs when the cell sizes are known, before the cells are drawn. */
    protected void loadData() {
    }

    /** Draws the marks of a day whose scheme is set. */
    protected void drawSchemeTasks(Canvas canvas, Calendar calendar, int x, int y) {
    }

    /** Draws the selected day's background; true to draw its marks over it. */
    protected boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return false;
    }

    /** Draws a day's number and text, last, over the rest of its cell. */
    protected void drawDayContent(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
    }

    @Override
    void onItemSize() {
        loadData();
    }

    @Override
    boolean drawSelectedCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return drawSelected(canvas, calendar, x, y, hasScheme);
    }

    @Override
    void drawSchemeCell(Canvas canvas, Calendar calendar, int x, int y) {
        drawSchemeTasks(canvas, calendar, x, y);
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        drawDayContent(canvas, calendar, x, y, hasScheme, isSelected);
    }
}
