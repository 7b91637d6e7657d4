/*
 * Draws each day of a week strip as a circle holding the day number, plus a progress ring split
 * into done and remaining arcs from the percentage in the day's JSON scheme. onLayoutChanged
 * derives circleRadius from the cell size; until it runs the radius is 0 and the circles are
 * empty. drawDay configures mCirclePaint when a day is selected, and drawNormalBackground reuses
 * that paint in whatever state it was last left. Colors come from theme attributes, so they follow
 * the current theme.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.melvetro.cdday.R;
import com.melvetro.cdday.model.CalendarScheme;
import com.melvetro.cdday.widget.calendarview.Calendar;
import com.melvetro.cdday.widget.calendarview.WeekView;

import app.bootstrap.JsonUtil;
import app.bootstrap.UiUtil;
import app.bootstrap.WeekDimens;

public class TodoWeekView extends WeekView {
    public TodoWeekView(Context context) {
        super(context);
        progressPaint.setAntiAlias(true);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(dpToPx(context, 2));
        progressPaint.setColor(UiUtil.getAttrColor(getContext(), R.attr.color_5));

        remainderPaint.setAntiAlias(true);
        remainderPaint.setStyle(Paint.Style.STROKE);
        remainderPaint.setStrokeWidth(dpToPx(context, 2));
        remainderPaint.setColor(UiUtil.getAttrColor(getContext(), R.attr.color_6));
    }

    private Paint remainderPaint = new Paint();
    private Paint progressPaint = new Paint();
    public Paint normalCirclePaint = new Paint();
    public Paint currentDayCirclePaint = new Paint();
    private int circleRadius;

    @Override
    public void onLayoutChanged() {
        // Radius is 4/11 of the cell's smaller side, e.g. a 110 by 132 cell gives 40.
        circleRadius = (int)(Math.min(mItemWidth, mItemHeight) / 11f * 4f);
    }


    @Override
    public void drawProgress(Canvas canvas, Calendar calendar, int x) {
        int cx = (int) (x + mItemWidth / 2f);
        int cy = mItemHeight / 2;
        // The ring is drawn at 95% of the circle radius, just inside the day circle.
        int radius = (int)(circleRadius * 0.95);

        if (!TextUtils.isEmpty(calendar.getScheme())) {
            CalendarScheme scheme = JsonUtil.fromJson(calendar.getScheme(), CalendarScheme.class);
            if (scheme != null) {
                if (scheme.getPercent() != -1) {//-1表示进度未设置
                    // Percent maps to degrees, e.g. 25 gives 90; any percent small enough to
                    // truncate to 0 draws neither arc.
                    int angle = (int) (scheme.getPercent() / 100f * 360);
                    if(angle == 0)
                        return;
                    RectF outER = new RectF(cx-radius, cy-radius, cx + radius,
                            cy + radius); //大圆所在的矩形
                    //-90表示进度从正上方开始顺时针转
                    canvas.drawArc(outER, -90, angle, false, progressPaint);
                    RectF outR = new RectF(cx-radius, cy-radius, cx + radius,
                            cy + radius); //表示大圆所在的矩形
                    // The remainder arc starts where the progress arc ends and sweeps the rest, so
                    // the two arcs together close the full circle.
                    canvas.drawArc(outR, -90+angle, 360-angle, false, remainderPaint);
                }
            }
        }
    }

    @Override
    public boolean drawNormalBackground(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

            // mCirclePaint holds whatever color and style drawDay last set on it; the false return
            // is passed back to the base view.
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2,
                    circleRadius, mCirclePaint);

        return false;
    }

    @Override
    public void drawDay(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = (int) (x + mItemWidth / 2f);
        float cy = mItemHeight / 2;
        // Baseline offset below the cell center, five times WeekDimens.textOffset, used to place
        // the day number in the circle.
        float h = WeekDimens.textOffset * 5f;
        // Selected days get a color_2 filled circle with a bold color_5 number. Otherwise today
        // gets a color_4 circle with a white number, and every other day, including those in the
        // current month, gets a transparent circle with grey text.
        if (isSelected) {
            mTextPaint.setAntiAlias(true);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(UiUtil.getAttrColor(getContext(), R.attr.color_5));
            mTextPaint.setFakeBoldText(true);
            mTextPaint.setTextSize(UiUtil.spToPx(getContext(), 14));

            mCirclePaint.setAntiAlias(true);
            mCirclePaint.setStyle(Paint.Style.FILL);
            // These settings persist on mCirclePaint and are reused by drawNormalBackground on
            // later draws.
            mCirclePaint.setStrokeWidth(2f);
            mCirclePaint.setColor(UiUtil.getAttrColor(getContext(), R.attr.color_2));

            canvas.drawCircle(cx, cy, circleRadius, mCirclePaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, h + cy, mTextPaint);
        } else {
            mTextPaint.setAntiAlias(true);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(UiUtil.getColor(getContext(), R.color.white));
            mTextPaint.setFakeBoldText(false);
            mTextPaint.setTextSize(UiUtil.spToPx(getContext(), 14));

            currentDayCirclePaint.setAntiAlias(true);
            currentDayCirclePaint.setStyle(Paint.Style.FILL);
            currentDayCirclePaint.setStrokeWidth(0f);
            currentDayCirclePaint.setColor(UiUtil.getAttrColor(getContext(), R.attr.color_4));

            mOtherMonthTextPaint.setAntiAlias(true);
            mOtherMonthTextPaint.setStyle(Paint.Style.FILL);
            mOtherMonthTextPaint.setTextAlign(Paint.Align.CENTER);
            mOtherMonthTextPaint.setColor(UiUtil.getColor(getContext(), R.color.grey_1));
            mOtherMonthTextPaint.setFakeBoldText(false);
            mOtherMonthTextPaint.setTextSize(UiUtil.spToPx(getContext(), 14));


            normalCirclePaint.setAntiAlias(true);
            normalCirclePaint.setStyle(Paint.Style.FILL);
            normalCirclePaint.setStrokeWidth(2f);
            normalCirclePaint.setColor(UiUtil.getColor(getContext(), R.color.transparent_color));

            canvas.drawCircle(cx, cy, circleRadius,
                    calendar.isCurrentDay() ? currentDayCirclePaint : normalCirclePaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, h + cy,
                    calendar.isCurrentDay() ? mTextPaint : mOtherMonthTextPaint);
        }
    }

    private static int dpToPx(Context context, float dpVal) {
        // Same rounding as in the month view: adding 0.5 before truncation rounds positive values
        // to the nearest pixel.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
