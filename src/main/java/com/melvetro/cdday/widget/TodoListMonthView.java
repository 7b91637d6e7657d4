/*
 * Draws each day cell of a month grid: the cell's top and right grid lines, an optional work/rest
 * badge, the day number, a lunar label, a selection border, and a stack of task rows parsed from
 * the day's JSON scheme. The base MonthView calls drawDayContent and drawSchemeTasks with the
 * cell's top-left corner (x, y). Paint styles are set once in the constructor, but theme-dependent
 * colors are reassigned on every draw, so a theme change shows at the next redraw. Vertical
 * positions are multiples of unitPx, one dp rounded to whole pixels.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.melvetro.cdday.R;
import com.melvetro.cdday.model.CalendarScheme;
import com.melvetro.cdday.model.CategoryList;
import com.melvetro.cdday.widget.calendarview.Calendar;
import com.melvetro.cdday.widget.calendarview.MonthView;

import app.bootstrap.DensityUtil;
import app.bootstrap.JsonUtil;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;
import app.bootstrap.UiUtil;

import java.util.List;

/**
 * Month cell renderer whose selection is drawn inside drawDayContent rather than in drawSelected.
 */
public class TodoListMonthView extends MonthView {
    private List<CategoryList> categories;

    public TodoListMonthView(Context context) {
        super(context);

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3);

        blockPaint.setAntiAlias(true);
        mCurDayFillPaint.setAntiAlias(true);
        mCurDayFillPaint.setStyle(Paint.Style.FILL);
        workDotPaint.setAntiAlias(true);
        workDotPaint.setStyle(Paint.Style.FILL);
        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);

        schemePaint.setTextSize(dpToPx(context, 10));
        schemePaint.setTextAlign(Paint.Align.LEFT);
        schemePaint.setColor(ResourceUtils.getColor(R.color.white));

        mCurDayTextPaint.setAntiAlias(true);
        mCurDayTextPaint.setStyle(Paint.Style.FILL);
        mCurDayTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurDayTextPaint.setColor(ResourceUtils.getColor(R.color.white));
        mCurDayTextPaint.setFakeBoldText(true);
        mCurDayTextPaint.setTextSize(dpToPx(getContext(), 16));
        mHolidayTextPaint.setAntiAlias(true);
        mHolidayTextPaint.setStyle(Paint.Style.FILL);
        mHolidayTextPaint.setTextAlign(Paint.Align.CENTER);
        mHolidayTextPaint.setColor(Color.parseColor("#FC6260"));
        mHolidayTextPaint.setFakeBoldText(true);
        mHolidayTextPaint.setTextSize(dpToPx(getContext(), 16));

        mCurDayLunarTextPaint.setAntiAlias(true);
        mCurDayLunarTextPaint.setStyle(Paint.Style.FILL);
        mCurDayLunarTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurDayLunarTextPaint.setFakeBoldText(false);
        mCurDayLunarTextPaint.setTextSize(dpToPx(getContext(), 10));

        workTextPaint.setStyle(Paint.Style.FILL);
        workTextPaint.setTextSize(DensityUtil.dpToPx(8));
        workTextPaint.setFakeBoldText(true);
        workTextPaint.setColor(ResourceUtils.getColor(R.color.white));
        workTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private Paint blockPaint = new Paint();
    private Paint mBorderPaint = new Paint();
    private Paint schemePaint = new Paint();
    private Paint mLinePaint = new Paint();
    private Paint mCurDayFillPaint = new Paint();
    private Paint mCurDayTextPaint = new Paint();
    private Paint mHolidayTextPaint = new Paint();
    private Paint mCurDayLunarTextPaint = new Paint();

    private Paint workDotPaint = new Paint();
    private Paint workTextPaint = new Paint();
    /**
     * The badge center sits 7dp in from the cell's top and right edges, and its radius is 6dp, so
     * the dot keeps a 1dp gap from both edges.
     */
    private float workDotOffset = DensityUtil.dpToPx(7);
    private float workDotRadius = DensityUtil.dpToPx(6);

    /**
     * Field initializers run after super(context), so getContext() is already available here.
     * Multiples of this rounded unit are used instead of converting each size, e.g. at density
     * 2.75 unitPx is 3 and contentTop is 135px rather than 123.75.
     */
    private int unitPx = dpToPx(getContext(), 1);
    /**
     * Radius of the today circle; the day number and that circle share the center top +
     * currentDayRadius + 2dp.
     */
    public float currentDayRadius = unitPx * 18;
    /**
     * Baseline of the lunar label, measured from the cell top; task rows start 9dp below it.
     */
    public float contentTop = unitPx * 45;


    /**
     * dp转px
     */
    private static int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 10dp
        // at density 2.75 is 27.5 and becomes 28, where plain truncation would give 27.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void loadData() {
        categories = UiUtil.loadCategories();
    }

    @Override
    public void drawSchemeTasks(Canvas canvas, Calendar calendar, int x, int y) {

        // Only days whose scheme JSON parses to a non-empty task list get rows; anything else
        // draws nothing.
        if (!TextUtils.isEmpty(calendar.getScheme())) {
            CalendarScheme scheme = JsonUtil.fromJson(calendar.getScheme(), CalendarScheme.class);
            if (scheme != null && scheme.getTaskContentList() != null && scheme.getTaskContentList().size() != 0) {
                float top = contentTop + y + 9 * unitPx;
                float taskHeight = unitPx * 16;
                float h = unitPx;
                float horizontalPadding = 0.7f * h;

                // Text width budget: cell width minus the 1dp row inset, four horizontal paddings
                // (2.8dp) and a fixed 8 pixels.
                float taskW = mItemWidth - h - horizontalPadding * 4 - 8;
                // Number of 16dp rows plus 1dp gaps that fit between the first row top and the
                // cell bottom (y + mItemHeight). With unitPx 3, mItemHeight 450 and y 0: top is
                // 162, and (450 - 162) / 51 = 5.6, truncated to 5.
                int maxShowCount = (int) ((mItemHeight - top + y) / (taskHeight + h));
                int showCount = scheme.getTaskContentList().size() > maxShowCount ?
                        maxShowCount : scheme.getTaskContentList().size();

                // A cell too short for any row still draws one row, which then extends past the
                // cell bottom.
                if (showCount <= 0)
                    showCount = 1;

                // Only the last row that fits becomes a count row, and only when tasks overflow: 5
                // rows fitting and 8 tasks gives tasks 0-3 plus "共8条" in row 4. When a single row
                // fits, the i > 0 test keeps that row as the first task and no count is shown.
                for (int i = 0; i < showCount; i++) {
                    // 超出可显示行数时，最后一行显示任务总数
                    if (i > 0 && i >= maxShowCount - 1
                            && scheme.getTaskContentList().size() > maxShowCount) {
                        // The count row uses a light gray block with theme-colored text, while
                        // task rows invert this to a theme block with white text.
                        blockPaint.setColor(Color.parseColor("#f4f4f4"));
                        canvas.drawRect(x+h, (i * taskHeight + top + i * h), x + mItemWidth - h,
                                ((i + 1) * taskHeight + top + i * h), blockPaint);
                        schemePaint.setColor(ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex()));
                        // schemePaint is shared by every row and every cell, so strike-through is
                        // cleared before each draw.
                        schemePaint.setFlags(schemePaint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        canvas.drawText("共" + scheme.getTaskContentList().size() + "条", x + horizontalPadding * 4 + 8,
                                (i + 1) * taskHeight + top - taskHeight * 0.26f + i * h,
                                schemePaint);
                    }else {
                        blockPaint.setColor(ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex()));
                        schemePaint.setColor(UiUtil.getColor(getContext(), R.color.white));
                        // A task whose getSnowAssess() is -1 gets no filled block, only its white
                        // text.
                        if (scheme.getTaskContentList().get(i).getSnowAssess() != -1)
                            canvas.drawRect(x+h, (i * taskHeight + top + i * h), x + mItemWidth - h,
                                    ((i + 1) * taskHeight + top + i * h), blockPaint);
                        schemePaint.setFlags(schemePaint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        String content = ellipsizeText(schemePaint, taskW,
                                scheme.getTaskContentList().get(i).getTaskContent());
                        float textX = x + horizontalPadding * 4 + 8;
                        // Row i spans top + i * (taskHeight + h) down by taskHeight; the baseline
                        // sits 26% of the row height above the row's bottom.
                        float textY = (i + 1) * taskHeight + top - taskHeight * 0.26f + i * h;

                        canvas.drawText(content, textX, textY, schemePaint);
                    }
                }
            }
        }
    }

    /**
     * Cuts the string to the characters that fit maxWidth, with no ellipsis character appended;
     * null or empty input is returned unchanged. It also turns on subpixel text on the passed
     * paint, which stays set for later draws.
     */
    private String ellipsizeText(Paint paint, float maxWidth, String stringToEllipsize) {
        if(TextUtils.isEmpty(stringToEllipsize))
            return stringToEllipsize;

        paint.setSubpixelText(true);
        float width = paint.measureText(stringToEllipsize);
        if (width > maxWidth) {
            // breakText measures forward and returns how many leading characters fit within
            // maxWidth.
            int count = paint.breakText(stringToEllipsize, true, maxWidth, null);
            stringToEllipsize = stringToEllipsize.substring(0, count);
        }
        return stringToEllipsize;
    }

    @Override
    public void drawDayContent(Canvas canvas, Calendar calendar, int x, int y,
                                  boolean hasScheme, boolean isSelected) {
        final int cx = (int) (mItemWidth / 2f + x);
        final int cy = mItemHeight / 2;
        final float top = y;
        mCurDayFillPaint.setColor(ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex()));
        mBorderPaint.setColor(ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex()));

        // Theme indices 1, 10, 11 and 12 take their own grid line color resources; every other
        // index uses the gray e6e6e6.
        if (ThemeUtil.getThemeIndex() == 1) {
            mLinePaint.setColor(ResourceUtils.getColor(R.color.main_color1));
        } else if (ThemeUtil.getThemeIndex() == 10) {
            mLinePaint.setColor(ResourceUtils.getColor(R.color.main_color10));
        } else if (ThemeUtil.getThemeIndex() == 11) {
            mLinePaint.setColor(ResourceUtils.getColor(R.color.main_color11));
        } else if (ThemeUtil.getThemeIndex() == 12) {
            mLinePaint.setColor(ResourceUtils.getColor(R.color.main_color12));
        } else {
            mLinePaint.setColor(ResourceUtils.getColor(R.color.color_e6e6e6));
        }

        //绘制背景的日期上线
        canvas.drawLine(x, top, x + mItemWidth, top, mLinePaint);

        //绘制背景的日期右线
        canvas.drawLine(x + mItemWidth, top, x + mItemWidth, y + mItemHeight, mLinePaint);

        // A null workStyle means no badge. A value of 1 draws a red "班" badge; any other value
        // draws a green "休" badge.
        if (calendar.workStyle != null) {
            if (calendar.workStyle == 1)
                workDotPaint.setColor(Color.parseColor("#fc6260"));
            else workDotPaint.setColor(Color.parseColor("#09bb71"));
            canvas.drawCircle(x + mItemWidth - workDotOffset, top + workDotOffset,
                    workDotRadius, workDotPaint);

            Paint.FontMetrics metrics = workTextPaint.getFontMetrics();
            // Adding half the font height and subtracting the descent places the text's vertical
            // middle on the dot center.
            float baselineY = top + workDotOffset + (metrics.bottom - metrics.top) / 2 - metrics.bottom;

            canvas.drawText(calendar.workStyle == 1  ? "班" : "休",
                    x + mItemWidth - workDotOffset,
                    baselineY, workTextPaint);
        }


        // These base-class paints are reset on every call, so their sizes and colors here override
        // any set elsewhere before drawing.
        mDayTextPaint.setColor(UiUtil.getColor(getContext(), R.color.color_333333));
        mDayTextPaint.setTextSize(dpToPx(getContext(), 16));
        mDayTextPaint.setFakeBoldText(true);

        mCurMonthLunarTextPaint.setColor(UiUtil.getColor(getContext(), R.color.color_666666));
        mCurMonthLunarTextPaint.setTextSize(dpToPx(getContext(), 10));
        mOtherMonthTextPaint.setColor(UiUtil.getColor(getContext(), R.color.color_66333333));
        mOtherMonthTextPaint.setTextSize(dpToPx(getContext(), 16));
        mOtherMonthTextPaint.setFakeBoldText(true);
        mOtherMonthLunarTextPaint.setColor(UiUtil.getColor(getContext(), R.color.color_66666666));
        mOtherMonthLunarTextPaint.setTextSize(dpToPx(getContext(), 10));

        if (calendar.isCurrentDay()) {
            canvas.drawCircle(cx, top + currentDayRadius + 2 * unitPx,
                    currentDayRadius - 3 * unitPx, mCurDayFillPaint);
        }

        Paint.FontMetrics metrics = mOtherMonthTextPaint.getFontMetrics();
        // Metrics come from the 16dp other-month paint; the day paints used below share that size,
        // so the number centers on the today circle.
        float baselineY = top + currentDayRadius + 2 * unitPx + (metrics.bottom - metrics.top) / 2 - metrics.bottom;

        // Precedence is today, then weekend, then current month versus other month, so a weekend
        // that is today draws in the today style.
        if (calendar.isCurrentDay()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY, mCurDayTextPaint);
        } else if (calendar.isWeekend()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY, mHolidayTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY,
                    calendar.isCurrentMonth() ? mDayTextPaint : mOtherMonthTextPaint);
        }


        mCurDayLunarTextPaint.setColor(ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex()));
        // Themes with index 10 and up draw the highlighted lunar label in bold.
        if (ThemeUtil.getThemeIndex() >= 10) {
            mCurDayLunarTextPaint.setFakeBoldText(true);
        } else {
            mCurDayLunarTextPaint.setFakeBoldText(false);
        }
        if (calendar.isMainColor) {
            canvas.drawText(calendar.getLunar(), cx,
                    contentTop + top,
                    mCurDayLunarTextPaint
            );
        } else {
            canvas.drawText(calendar.getLunar(), cx,
                    contentTop + top,
                    calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint
            );
        }


        // The border is inset 1dp from each edge and stroked 3px wide in the theme color.
        if (isSelected) {
            canvas.drawRect(x + unitPx, top + unitPx, x + mItemWidth - unitPx,
                    y + mItemHeight - unitPx, mBorderPaint);
        }
    }

    @Override
    public boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws nothing; the selected state shows only as the border drawn in drawDayContent.
        return true;
    }


}
