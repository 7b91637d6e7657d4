/*
 * Draws each day cell of a month grid as a MonthView subclass: the day number, a lunar or festival
 * label, an optional corner mark, and a dot when the cell's scheme JSON lists tasks. Sizes come
 * from the instance initializer and paint styles from the constructor. drawDayContent then
 * recolors the shared paints on every call before drawing, so no cell keeps colors left by the one
 * before. Selection and today highlights are painted inside drawDayContent, while drawSelected and
 * drawSchemeTasks draw nothing. Outside the current month, the dot, lunar label, weekend number
 * and work circle use variants with a 0x4D alpha prefix or resources ending in _30, except where a
 * selected today turns them white.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;
import com.melvetro.cdday.model.CalendarScheme;
import com.melvetro.cdday.model.CategoryList;
import com.melvetro.cdday.widget.calendarview.Calendar;
import com.melvetro.cdday.widget.calendarview.MonthView;

import lib.base.common.util.data.core.AppUtils;
import app.bootstrap.DensityUtil;
import app.bootstrap.JsonUtil;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;

import java.util.List;

public class StarTodoListMonthView extends MonthView {

    private Paint mainFillPaint;
    private Paint mainStrokePaint;
    /**
     * Task dot color is set on each call, and turns white on a selected today so the dot shows on
     * the filled background.
     */
    private Paint schemeDotPaint;
    private Paint dayTextPaint;
    private Paint weekendPaint;//非本月的周末
    private Paint circlePaint;
    private Paint workTextPaint;
    private Paint placeholderPaint;
    private Paint todayMarkPaint;
    private Paint workCirclePaint;

    public float dayTextTop;
    public float lunarTextTop;
    private float paddingLarge;
    private float paddingMedium;
    private float smallSpacing;
    private float markOffset;
    private float topM;
    private float cornerRadius;
    private float radiusMedium;
    private float dotRadius;
    private float spaceMedium;
    private float spaceSmall;
    private float itemPadding;
    private float strokeInset;
    private float halfInset;
    private float spaceLarge;
    private float workCircleRadius;
    private float todayMarkInset;
    private float textPadding;
    private int unit;

    private List<CategoryList> categoryLists;

    {
        // Instance initializers run after super(context) returns and before the constructor body,
        // so getContext() already works here and the constructor can style these paints.
        mainFillPaint = new Paint();
        mainStrokePaint = new Paint();
        schemeDotPaint = new Paint();
        dayTextPaint = new Paint();
        weekendPaint = new Paint();
        circlePaint = new Paint();
        workTextPaint = new Paint();
        placeholderPaint = new Paint();
        todayMarkPaint = new Paint();
        workCirclePaint = new Paint();

        markOffset = DensityUtil.sp(7);
        topM = DensityUtil.sp(7.5f);
        paddingLarge = DensityUtil.dp(8);
        paddingMedium = DensityUtil.dp(3.5f);
        smallSpacing = DensityUtil.dp(3);
        cornerRadius = DensityUtil.dp(10);
        radiusMedium = DensityUtil.dp(5);
        dotRadius = DensityUtil.dp(2);
        itemPadding = DensityUtil.dp(2.5f);
        textPadding = DensityUtil.dp(2.5f);
        strokeInset = DensityUtil.dp(1);
        halfInset = DensityUtil.dp(.5f);
        spaceSmall = DensityUtil.dp(12);
        spaceMedium = DensityUtil.dp(13);
        spaceLarge = DensityUtil.dp(15);
        workCircleRadius = DensityUtil.dp(7.5f);
        todayMarkInset = DensityUtil.dp(1.5f);

        // 1dp对应的像素值
        unit = dpToPx(getContext(), 1);
        {
            // Both offsets scale the rounded unit: at density 2.75, unit is 3, so these are 54 and
            // 135 px rather than 49.5 and 123.75.
            dayTextTop = unit * 18;
            lunarTextTop = unit * 45;
        }

    }

    /**
     * Sets only style, alignment, size and typeface; the colors of the paints used for drawing are
     * assigned on each call in drawDayContent.
     */
    public StarTodoListMonthView(Context context) {
        super(context);
        mainFillPaint.setAntiAlias(true);
        mainFillPaint.setStyle(Paint.Style.FILL);

        mainStrokePaint.setAntiAlias(true);
        mainStrokePaint.setStrokeWidth(dotRadius);
        mainStrokePaint.setStyle(Paint.Style.STROKE);

        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);


        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setStyle(Paint.Style.FILL);
        dayTextPaint.setTextAlign(Paint.Align.CENTER);
        dayTextPaint.setFakeBoldText(true);
        dayTextPaint.setTextSize(dpToPx(getContext(), 22));
        // If loadTypeface returns null, every paint keeps its default typeface.
        Typeface typeface = AppUtils.loadTypeface(CDDayApp.appContext, "simple.ttf");
        if (typeface != null) {
            dayTextPaint.setTypeface(typeface);
        }

        weekendPaint.setAntiAlias(true);
        weekendPaint.setStyle(Paint.Style.FILL);
        weekendPaint.setTextAlign(Paint.Align.CENTER);
        weekendPaint.setFakeBoldText(true);
        weekendPaint.setTextSize(dpToPx(getContext(), 22));
        if (typeface != null) {
            weekendPaint.setTypeface(typeface);
            // The inherited weekday paints get the same face, so weekday and weekend numbers
            // match.
            mDayTextPaint.setTypeface(typeface);
            mOtherMonthTextPaint.setTypeface(typeface);
        }

        workTextPaint.setStyle(Paint.Style.FILL);
        workTextPaint.setTextSize(DensityUtil.sp(10));
        workTextPaint.setFakeBoldText(false);
        workTextPaint.setTextAlign(Paint.Align.CENTER);

        placeholderPaint.setAntiAlias(true);
        placeholderPaint.setStyle(Paint.Style.FILL);

        todayMarkPaint.setAntiAlias(true);
        todayMarkPaint.setStyle(Paint.Style.FILL);
        todayMarkPaint.setTextAlign(Paint.Align.CENTER);
        todayMarkPaint.setTextSize(dpToPx(getContext(), 10));

        workCirclePaint.setAntiAlias(true);
        workCirclePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Adds 0.5 before the int cast so the result rounds to the nearest pixel: at density 2.75, 22
     * dp gives 60.5 + 0.5 = 61.
     */
    private static int dpToPx(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Stores AppUtils' category lists in categoryLists; the drawing code here does not read them.
     */
    @Override
    public void loadData() {
        this.categoryLists = AppUtils.getCategoryLists();
    }


    /**
     * Draws nothing; the task dot is drawn at the end of drawDayContent.
     */
    @Override
    public void drawSchemeTasks(Canvas canvas, Calendar calendar, int x, int y) {

    }

    /**
     * Draws nothing and returns true; the selected frame or fill comes from drawDayContent's
     * isSelected branch.
     */
    @Override
    public boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return true;
    }

    /**
     * Draws the cell whose top-left corner is (x, y) and whose size is the inherited mItemWidth by
     * mItemHeight. Paints are recolored first, then the background is drawn, then the number,
     * lunar label, corner mark and task dot are drawn over it.
     */
    @Override
    public void drawDayContent(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int index = ThemeUtil.getThemeIndex();
        if(calendar.isCurrentMonth()){
            schemeDotPaint.setColor(Color.parseColor("#ff0000"));
        }else {
            schemeDotPaint.setColor(Color.parseColor("#4DFF0000"));
        }
        // Theme indexes of 10 or more use black; lower ones look a color up by name, so index 3
        // reads main_color3.
        if (index >= 10) {
            mainStrokePaint.setColor(Color.parseColor("#000000"));
            mainFillPaint.setColor(Color.parseColor("#000000"));
        } else {
            mainStrokePaint.setColor(ResourceUtils.getColorByName("main_color" + index));
            mainFillPaint.setColor(ResourceUtils.getColorByName("main_color" + index));
        }
        int cx = (int) (x + mItemWidth / 2f);
        int cy = y;
        // Lunar label color follows a fixed priority: a solar term wins over festivals, a day with
        // neither a Gregorian nor a traditional festival gets the plain color, and any festival
        // gets the festival color.
        if(calendar.isCurrentMonth()){
            if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
                mCurMonthLunarTextPaint.setColor(ResourceUtils.getColor(R.color.cc_color_calendar_solar_term));//节气字体颜色
            } else if (TextUtils.isEmpty(calendar.getGregorianFestival()) && TextUtils.isEmpty(calendar.getTraditionFestival())) {
                mCurMonthLunarTextPaint.setColor(AppUtils.getColor(getContext(), R.color.black));//农历字体颜色
            } else {
                mCurMonthLunarTextPaint.setColor(Color.parseColor("#ff9000"));//节假日字体颜色
            }
        }else {
            if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
                mCurMonthLunarTextPaint.setColor(ResourceUtils.getColor(R.color.cc_color_calendar_solar_term_30));//节气字体颜色
            } else if (TextUtils.isEmpty(calendar.getGregorianFestival()) && TextUtils.isEmpty(calendar.getTraditionFestival())) {
                mCurMonthLunarTextPaint.setColor(AppUtils.getColor(getContext(), R.color.cc_black_30));//农历字体颜色
            } else {
                mCurMonthLunarTextPaint.setColor(Color.parseColor("#4dff9000"));//节假日字体颜色
            }
        }

        // A selected today gets a filled rounded rectangle in the theme color, and its number,
        // lunar and dot paints turn white; any other selected day gets a theme-colored outline.
        if (isSelected) {
            weekendPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
            if (calendar.isCurrentDay()) {
                schemeDotPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
                dayTextPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
                mDayTextPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
                mCurMonthLunarTextPaint.setColor(AppUtils.getColor(getContext(), R.color.white));
                RectF rect = new RectF();
                rect.left = x + halfInset;
                rect.top = y + itemPadding;
                rect.right = x + mItemWidth - halfInset;
                rect.bottom = y + mItemHeight - itemPadding;
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, mainFillPaint);
            } else {
                dayTextPaint.setColor(Color.parseColor("#FC6260"));
                weekendPaint.setColor(Color.parseColor("#4dfc6260"));
                mDayTextPaint.setColor(AppUtils.getColor(getContext(), R.color.black));
                // The outline sits a further strokeInset (1 dp) in on each side because a stroke
                // straddles its path. With the 2 dp width from dotRadius, 1 dp lies outside, so
                // the outer edge meets the edge the filled today rectangle uses.
                RectF rect = new RectF();
                rect.left = x + strokeInset+halfInset;
                rect.top = y + strokeInset + itemPadding;
                rect.right = x + mItemWidth - strokeInset-halfInset;
                rect.bottom = y + mItemHeight - strokeInset - itemPadding;
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, mainStrokePaint);
            }
        } else {
            // Unselected cells restore the normal number colors, which a selected today drawn
            // earlier may have left white.
            mDayTextPaint.setColor(AppUtils.getColor(getContext(), R.color.color_333333));
            dayTextPaint.setColor(Color.parseColor("#FC6260"));
            weekendPaint.setColor(Color.parseColor("#4dfc6260"));
            if (calendar.isCurrentDay()) {
                // Today's fill replaces the theme color set at the top, which is why mainFillPaint
                // is reset on every call.
                mainFillPaint.setColor(Color.parseColor("#EDEDED"));
                RectF rect = new RectF();
                rect.left = x + halfInset;
                rect.top = y + itemPadding;
                rect.right = x + mItemWidth - halfInset;
                rect.bottom = y + mItemHeight - itemPadding;
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, mainFillPaint);
            }
        }

        int textCenterX = cx;
        // With top -30 and bottom 8, the offset is 38 / 2 - 8 = 11. Adding it to a center y places
        // the text's vertical middle there. The offset is taken from mOtherMonthTextPaint's metrics whichever paint
        // draws the number.
        Paint.FontMetrics fontMetrics = mOtherMonthTextPaint.getFontMetrics();
        float baseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;//计算baseLine的修正值
        // This is the day number baseline below the cell top: with unit 3 and a correction of 11,
        // it is y + 54 + 6 + 11 + itemPadding.
        float top = cy + dayTextTop + unit * 2 + baseLine + itemPadding;

        // Weekends use the red dayTextPaint in the current month and the faded weekendPaint
        // otherwise. Weekdays choose between mDayTextPaint and mOtherMonthTextPaint the same way.
        if (calendar.isWeekend()) {
            canvas.drawText(String.valueOf(calendar.getDay()), textCenterX, top, calendar.isCurrentMonth() ? dayTextPaint : weekendPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), textCenterX, top, calendar.isCurrentMonth() ? mDayTextPaint : mOtherMonthTextPaint);
        }
        // Labels longer than three characters shrink to 12 sp; shorter ones use 14 sp.
        if (calendar.getLunar().length() > 3) {
            mCurMonthLunarTextPaint.setTextSize(DensityUtil.sp(12));
        } else {
            mCurMonthLunarTextPaint.setTextSize(DensityUtil.sp(14));
        }
        canvas.drawText(calendar.getLunar(), textCenterX, lunarTextTop + cy + smallSpacing + itemPadding, mCurMonthLunarTextPaint);
        // The circled mark appears only when workStyle is set and the day is not today; today
        // takes the else branch, which draws plain text without a circle.
        if (calendar.workStyle != null && calendar.isCurrentDay()==false) {
            if (calendar.isCurrentMonth()) {
                workTextPaint.setColor(Color.WHITE);//调休或者补班字体颜色
            } else {
                workTextPaint.setColor(Color.WHITE);//调休或者补班字体颜色
            }
            Paint.FontMetrics fontMetrics1 = workTextPaint.getFontMetrics();
            float baseLine1 = (fontMetrics1.bottom - fontMetrics1.top) / 2 - fontMetrics1.bottom;//计算baseLine的修正值
            float top1 = cy + markOffset + baseLine1;
            // workStyle 1 takes the same #ff9000 used for festivals and the mark 班; any other
            // non-null value takes the solar-term color and 休.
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
            canvas.drawCircle(x + mItemWidth - markOffset - strokeInset, top1 - smallSpacing+ itemPadding, workCircleRadius, workCirclePaint);
            String str = "休";
            if (calendar.workStyle == 1) {
                str = "班";
            }
            canvas.drawText(str, x + mItemWidth - markOffset - strokeInset, top1 + textPadding + halfInset, workTextPaint);
        } else if (calendar.isCurrentDay()){
            todayMarkPaint.setFakeBoldText(true);
            if (isSelected) {
                todayMarkPaint.setColor(Color.WHITE);
            } else {
                todayMarkPaint.setColor(Color.parseColor("#ff9000"));
            }
            Paint.FontMetrics fontMetrics1 = todayMarkPaint.getFontMetrics();
            float baseLine1 = (fontMetrics1.bottom - fontMetrics1.top) / 2 - fontMetrics1.bottom;//计算baseLine的修正值
            float top1 = cy + markOffset + baseLine1;
            String str = "今";
            if(calendar.workStyle!=null){
                if(calendar.workStyle == 1){
                    str = "班";
                }else {
                    str = "休";
                }
            }
            // The mark is inset by todayMarkInset (1.5 dp) rather than strokeInset, and no circle
            // is drawn behind it.
            canvas.drawText(str, x + mItemWidth - markOffset - todayMarkInset, top1 + itemPadding + halfInset, todayMarkPaint);
        }

        // The scheme is parsed as JSON on every draw. An empty string, a null parse result, or a
        // null or empty task list leaves the cell without a dot; otherwise the dot is drawn
        // cornerRadius + itemPadding below lunarTextTop.
        if (!TextUtils.isEmpty(calendar.getScheme())) {
            CalendarScheme calendarScheme = JsonUtil.fromJson(calendar.getScheme(), CalendarScheme.class);
            if (calendarScheme != null && calendarScheme.getTaskContentList() != null && calendarScheme.getTaskContentList().size() != 0) {
                if (calendarScheme.getTaskContentList().size() > 0) {
                    canvas.drawCircle(cx, cy + lunarTextTop + cornerRadius + itemPadding, dotRadius, schemeDotPaint);
                }
            }
        }
    }
}
