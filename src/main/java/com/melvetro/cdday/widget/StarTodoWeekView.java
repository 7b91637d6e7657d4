/*
 * Draws each day of a one-row week strip as a WeekView subclass, laid out like the month grid's
 * cells: the day number, a lunar or festival label, an optional corner mark, and a dot when the
 * scheme JSON lists tasks. Every vertical position is measured from 0, not from a row y, so each
 * cell starts at the top of the view. The two initializer blocks set sizes in source order, the
 * constructor styles the paints, and drawDay recolors the shared paints on every call before
 * drawing. drawProgress and onLayoutChanged are empty, and drawNormalBackground draws nothing and
 * returns false.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.melvetro.cdday.R;
import com.melvetro.cdday.model.CalendarScheme;
import com.melvetro.cdday.widget.calendarview.Calendar;
import com.melvetro.cdday.widget.calendarview.WeekView;

import app.bootstrap.DensityUtil;
import app.bootstrap.JsonUtil;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;
import lib.base.common.util.data.core.AppUtils;

public class StarTodoWeekView extends WeekView {

    private Paint spareTextPaint;
    private Paint workTextPaint;
    private Paint strokePaint;
    private Paint schemeDotPaint;
    private Paint todayFillPaint;
    /**
     * Draws current-month weekend numbers; white on a selected today, otherwise #FC6260 as set in
     * the constructor.
     */
    private Paint weekendRedPaint;
    private Paint selectedPaint;//非本月的周末
    private Paint smallTextPaint;
    private Paint workCirclePaint;
    private Paint todayMarkPaint;

    private float markOffset;
    private float topM;
    private float paddingLarge;
    private float paddingMedium;
    private float cornerRadius;
    private float radiusMedium;
    private float itemPadding;
    private float dotRadius;
    private float strokeInset;
    private float halfInset;
    private float textPadding;
    private float smallSpacing;
    private float workCircleRadius;
    private float todayMarkInset;
    private int unit;
    public float dayTextTop;
    public float lunarTextTop;

    {
        // Instance initializers run in source order after super(context) and before the
        // constructor body, so the second block can already call getContext().
        spareTextPaint = new Paint();
        workTextPaint = new Paint();
        strokePaint = new Paint();
        schemeDotPaint = new Paint();
        todayFillPaint = new Paint();
        weekendRedPaint = new Paint();
        selectedPaint = new Paint();
        smallTextPaint = new Paint();
        workCirclePaint = new Paint();
        todayMarkPaint = new Paint();

        markOffset = DensityUtil.sp(7);
        topM = DensityUtil.sp(6);
        paddingLarge = DensityUtil.dp(8);
        paddingMedium = DensityUtil.dp(3.5f);
        cornerRadius = DensityUtil.dp(10);
        radiusMedium = DensityUtil.dp(5);
        itemPadding = DensityUtil.dp(2.5f);
        dotRadius = DensityUtil.dp(2);
        strokeInset = DensityUtil.dp(1);
        halfInset = DensityUtil.dp(.5f);
        textPadding = DensityUtil.dp(2.5f);
        smallSpacing = DensityUtil.dp(3);
        workCircleRadius = DensityUtil.dp(7.5f);
        todayMarkInset = DensityUtil.dp(1.5f);
    }

    {
        // 1dp对应的像素值
        unit = dpToPx(getContext(), 1);
        {
            // At density 2.75, unit is 3, so these offsets are 54 and 135 px rather than 49.5 and
            // 123.75, measured from the top of the view.
            dayTextTop = unit * 18;
            lunarTextTop = unit * 45;
        }
    }

    /**
     * Sets styles and sizes; workTextPaint and weekendRedPaint also get starting colors, though
     * drawDay sets both again before use.
     */
    public StarTodoWeekView(Context context) {
        super(context);

        workTextPaint.setStyle(Paint.Style.FILL);
        workTextPaint.setTextSize(DensityUtil.sp(8));
        workTextPaint.setFakeBoldText(true);
        workTextPaint.setColor(ResourceUtils.getColor(R.color.white));
        workTextPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(dotRadius);
        strokePaint.setStyle(Paint.Style.STROKE);

        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);

        todayFillPaint.setAntiAlias(true);
        todayFillPaint.setStyle(Paint.Style.FILL);

        weekendRedPaint.setAntiAlias(true);
        weekendRedPaint.setStyle(Paint.Style.FILL);
        weekendRedPaint.setTextAlign(Paint.Align.CENTER);
        weekendRedPaint.setColor(Color.parseColor("#FC6260"));
        weekendRedPaint.setFakeBoldText(true);
        weekendRedPaint.setTextSize(DensityUtil.dp(24));

        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setStyle(Paint.Style.FILL);
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        smallTextPaint.setFakeBoldText(false);
        smallTextPaint.setTextSize(DensityUtil.dp(12));

        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setFakeBoldText(true);
        selectedPaint.setTextSize(dpToPx(getContext(), 24));

        todayMarkPaint.setAntiAlias(true);
        todayMarkPaint.setStyle(Paint.Style.FILL);
        todayMarkPaint.setTextAlign(Paint.Align.CENTER);
        todayMarkPaint.setTextSize(dpToPx(getContext(), 10));

        workCirclePaint.setAntiAlias(true);
        workCirclePaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void onLayoutChanged() {

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: at density 2.75, 24 dp gives
     * 66 + 0.5 = 66.5, truncated to 66.
     */
    private static int dpToPx(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void drawProgress(Canvas canvas, Calendar calendar, int x) {

    }

    /**
     * Returns false without drawing; cell backgrounds come only from drawDay's today and selection
     * branches.
     */
    @Override
    public boolean drawNormalBackground(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        return false;
    }

    /**
     * Draws the cell whose left edge is x, spanning mItemWidth by mItemHeight from the top of the
     * view. Paints are recolored first, then the background is drawn, then the number, lunar
     * label, corner mark and task dot are drawn over it.
     */
    @Override
    public void drawDay(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int index = ThemeUtil.getThemeIndex();
        if (calendar.isCurrentMonth()) {
            schemeDotPaint.setColor(Color.parseColor("#ff0000"));
        } else {
            schemeDotPaint.setColor(Color.parseColor("#4DFF0000"));
        }
        // Theme indexes of 10 or more use black for the outline and today fill; lower ones look a
        // color up by name, so index 3 reads main_color3.
        if (index >=10) {
            strokePaint.setColor(Color.parseColor("#000000"));
            todayFillPaint.setColor(Color.parseColor("#000000"));
        } else {
            strokePaint.setColor(ResourceUtils.getColorByName("main_color" + index));
            todayFillPaint.setColor(ResourceUtils.getColorByName("main_color" + index));
        }
        int cx = (int) (x + mItemWidth / 2f);


        // Lunar label color follows a fixed priority: a solar term wins, a day with no Gregorian
        // or traditional festival gets the plain color, and any festival gets #ff9000. Days
        // outside the month take the _30 resources or the 0x4D-alpha variant.
        if (calendar.isCurrentMonth()) {
            if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
                mCurMonthLunarTextPaint.setColor(ResourceUtils.getColor(R.color.cc_color_calendar_solar_term));//节气字体颜色
            } else if (TextUtils.isEmpty(calendar.getGregorianFestival()) && TextUtils.isEmpty(calendar.getTraditionFestival())) {
                mCurMonthLunarTextPaint.setColor(AppUtils.getColor(getContext(), R.color.black));//农历字体颜色
            } else {
                mCurMonthLunarTextPaint.setColor(Color.parseColor("#ff9000"));//节假日字体颜色
            }
        } else {
            if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
                mCurMonthLunarTextPaint.setColor(ResourceUtils.getColor(R.color.cc_color_calendar_solar_term_30));//节气字体颜色
            } else if (TextUtils.isEmpty(calendar.getGregorianFestival()) && TextUtils.isEmpty(calendar.getTraditionFestival())) {
                mCurMonthLunarTextPaint.setColor(AppUtils.getColor(getContext(), R.color.cc_black_30));//农历字体颜色
            } else {
                mCurMonthLunarTextPaint.setColor(Color.parseColor("#4dff9000"));//节假日字体颜色
            }
        }

        // A selected today gets a theme-filled rounded rectangle with white text and dot; any
        // other selected day gets a theme-colored outline with the normal number colors.
        if (isSelected) {
            selectedPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
            if (calendar.isCurrentDay()) {
                schemeDotPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
                weekendRedPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
                mDayTextPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
                mCurMonthLunarTextPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
                RectF rect = new RectF();
                rect.left = x + halfInset;
                rect.top = 0 + itemPadding;
                rect.right = x + mItemWidth - halfInset;
                rect.bottom = 0 + mItemHeight - itemPadding;
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, todayFillPaint);
            } else {
                weekendRedPaint.setColor(Color.parseColor("#FC6260"));
                mDayTextPaint.setColor(AppUtils.getColor(getContext(), R.color.black));
                selectedPaint.setColor(Color.parseColor("#4dfc6260"));
                // A stroke straddles its path, so the extra strokeInset (1 dp) on each side keeps
                // half of the 2 dp stroke from dotRadius inside. That puts the outer edge where
                // the filled today rectangle's edge lies: halfInset from the sides and itemPadding
                // from top and bottom.
                RectF rect = new RectF();
                rect.left = x + strokeInset + halfInset;
                rect.top = 0 + strokeInset + itemPadding;
                rect.right = x + mItemWidth - strokeInset - halfInset;
                rect.bottom = 0 + mItemHeight - strokeInset - itemPadding;
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
            }
        } else {
            // Unselected cells restore the number colors, which a selected today drawn earlier may
            // have left white.
            mDayTextPaint.setColor(AppUtils.getColor(getContext(), R.color.color_333333));
            weekendRedPaint.setColor(Color.parseColor("#FC6260"));
            selectedPaint.setColor(Color.parseColor("#4dfc6260"));
            if (calendar.isCurrentDay()) {
                // This replaces the theme color assigned at the top of drawDay, which is why
                // todayFillPaint is recolored on every call.
                todayFillPaint.setColor(Color.parseColor("#EDEDED"));
                RectF rect = new RectF();
                rect.left = x + halfInset;
                rect.top = 0 + itemPadding;
                rect.right = x + mItemWidth - halfInset;
                rect.bottom = 0 + mItemHeight - itemPadding;
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, todayFillPaint);
            }
        }

        int textCenterX = cx;
        // With top -30 and bottom 8, the correction is 38 / 2 - 8 = 11. It is taken from
        // mOtherMonthTextPaint's metrics whichever paint draws the number.
        Paint.FontMetrics fontMetrics = mOtherMonthTextPaint.getFontMetrics();
        float baseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;//计算baseLine的修正值
        // This is the day number baseline from the top of the view: with unit 3 and a correction
        // of 11, it is 54 + 6 + 11 + itemPadding.
        float top = 0 + dayTextTop + unit * 2 + baseLine + itemPadding;
        // Weekends use weekendRedPaint in the current month and selectedPaint otherwise; weekdays
        // choose between the inherited mDayTextPaint and mOtherMonthTextPaint the same way.
        if (calendar.isWeekend()) {
            canvas.drawText(String.valueOf(calendar.getDay()), textCenterX, top, calendar.isCurrentMonth() ? weekendRedPaint : selectedPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), textCenterX, top, calendar.isCurrentMonth() ? mDayTextPaint : mOtherMonthTextPaint);
        }
        // Lunar labels longer than three characters shrink to 12 sp and shorter ones use 14 sp;
        // the baseline sits lunarTextTop + smallSpacing + itemPadding from the top.
        if (calendar.getLunar().length() > 3) {
            mCurMonthLunarTextPaint.setTextSize(DensityUtil.sp(12));
        } else {
            mCurMonthLunarTextPaint.setTextSize(DensityUtil.sp(14));
        }
        canvas.drawText(calendar.getLunar(), textCenterX, lunarTextTop + 0 + smallSpacing + itemPadding, mCurMonthLunarTextPaint);
        // The circled mark appears only when workStyle is set and the day is not today; today
        // falls to the else branch, which draws plain text and no circle.
        if (calendar.workStyle != null && calendar.isCurrentDay() == false) {

            if (calendar.isCurrentMonth()) {
                workTextPaint.setColor(Color.WHITE);//调休或者补班字体颜色
            } else {
                workTextPaint.setColor(Color.WHITE);//调休或者补班字体颜色
            }
            Paint.FontMetrics fontMetrics1 = workTextPaint.getFontMetrics();
            // Uses workTextPaint's own metrics, so the 8 sp mark centers on top1 independently of
            // the day number font.
            float baseLine1 = (fontMetrics1.bottom - fontMetrics1.top) / 2 - fontMetrics1.bottom;//计算baseLine的修正值
            float top1 = 0 + markOffset + baseLine1;
            // workStyle 1 gets #ff9000 and 班; any other non-null value gets the solar-term color
            // and 休, faded outside the current month.
            if (calendar.workStyle == 1) {
                if (calendar.isCurrentMonth()) {
                    workCirclePaint.setColor(Color.parseColor("#ff9000"));
                } else {
                    workCirclePaint.setColor(Color.parseColor("#4Dff9000"));
                }

            } else {
                if (calendar.isCurrentMonth()) {
                    workCirclePaint.setColor(ResourceUtils.getColor(R.color.cc_color_calendar_solar_term));
                } else {
                    workCirclePaint.setColor(ResourceUtils.getColor(R.color.cc_color_calendar_solar_term_30));
                }
            }

            // Circle and glyph share an x center markOffset + strokeInset in from the right edge;
            // with itemPadding and textPadding both 2.5 dp, the glyph baseline lies 3.5 dp below
            // the circle center.
            canvas.drawCircle(x + mItemWidth - markOffset - strokeInset, top1 - smallSpacing + itemPadding, workCircleRadius, workCirclePaint);
            String str = "休";
            if (calendar.workStyle == 1) {
                str = "班";
            }
            canvas.drawText(str, x + mItemWidth - markOffset - strokeInset, top1 + textPadding + halfInset, workTextPaint);
        } else if (calendar.isCurrentDay()) {
            todayMarkPaint.setFakeBoldText(true);
            if (isSelected) {
                todayMarkPaint.setColor(Color.WHITE);
            } else {
                todayMarkPaint.setColor(Color.parseColor("#ff9000"));
            }
            Paint.FontMetrics fontMetrics1 = todayMarkPaint.getFontMetrics();
            float baseLine1 = (fontMetrics1.bottom - fontMetrics1.top) / 2 - fontMetrics1.bottom;//计算baseLine的修正值
            float top1 = 0 + markOffset + baseLine1;
            String str = "今";
            if (calendar.workStyle != null) {
                if (calendar.workStyle == 1) {
                    str = "班";
                } else {
                    str = "休";
                }
            }
            canvas.drawText(str, x + mItemWidth - markOffset - todayMarkInset, top1 + itemPadding + halfInset, todayMarkPaint);
        }
        // The scheme is parsed as JSON on every draw. An empty string, a null parse result, or a
        // null or empty task list draws no dot; otherwise the dot sits cornerRadius + itemPadding
        // below lunarTextTop.
        if (!TextUtils.isEmpty(calendar.getScheme())) {
            CalendarScheme calendarScheme = JsonUtil.fromJson(calendar.getScheme(), CalendarScheme.class);
            if (calendarScheme != null && calendarScheme.getTaskContentList() != null && calendarScheme.getTaskContentList().size() != 0) {
                if (calendarScheme.getTaskContentList().size() > 0) {
                    canvas.drawCircle(cx, 0 + lunarTextTop + cornerRadius + itemPadding, dotRadius, schemeDotPaint);
                }
            }
        }

    }
}
