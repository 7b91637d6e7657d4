/*
 * Draws a row or column of page dots, with one filled dot marking the current page. pageCount and
 * currentItem are supplied by the caller. The bound ViewPager2 is only checked for null, because
 * drawing reads neither its adapter nor its position. When limitCircle is on, at most maxCircle
 * dots are drawn and calculateOffset maps a page index onto one of those slots. onMeasure sizes
 * the view from padding, radius and spacing, and SavedState keeps the current item across state
 * save and restore.
 */
package com.drarorix.lyb.widget.indicator;

import static android.widget.LinearLayout.HORIZONTAL;
import static android.widget.LinearLayout.VERTICAL;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.drarorix.feedback.R;

/**
 * 指示器
 */
public class LybPreviewIndicator extends View implements IndicatorListener {

    /**
     * Paints the background dots, drawn with the fill radius.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn at full radius over each background dot, but only while it has no stroke width.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paints the single dot for the current page, drawn last so it covers the others.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2 viewPager;
    private int currentItem;
    private float radius;
    private float spacing;
    private boolean centered;
    private int orientation;
    private boolean snap;
    private boolean limitCircle;
    private int maxCircle;
    /**
     * Position drawn when snap is on; setCurrentItem and state restore keep it equal to
     * currentItem.
     */
    private int pendingItem;
    /**
     * Fraction of one dot step that calculateOffset adds to the filled dot's position.
     */
    private float pageOffset;
    /**
     * Defaults to 5, so dots are drawn even before setPageCount is called.
     */
    private int pageCount = 5;

    public LybPreviewIndicator(Context context) {
        this(context, null);
    }

    public LybPreviewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LybPreviewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the constructor stops here, so the paints keep their defaults and
        // radius and spacing stay 0.
        if (isInEditMode()) {
            return;
        }

        Resources res = getResources();

        centered = true;
        orientation = HORIZONTAL;

        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.parseColor("#33ffffff"));
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.parseColor("#33ffffff"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#ffffff"));
        radius = res.getDimensionPixelOffset(R.dimen.lyb_preview_indicator_radius);
        spacing = res.getDimensionPixelOffset(R.dimen.lyb_preview_indicator_space);
        snap = false;
        limitCircle = true;
        // With limitCircle on, at most 10 dots are drawn unless setMaxCircle changes it.
        maxCircle = 10;

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public void attachViewPager(ViewPager2 view, int currentItem) {
        // setView must run first because setCurrentItem throws while no pager is bound.
        setView(view);
        setCurrentItem(currentItem);
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getMaxCircle() {
        return maxCircle;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public int getPageCount() {
        return pageCount;
    }

    public float getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null) {
            return;
        }
        final int count = pageCount;
        if (count == 0) {
            return;
        }

        // An item past the end is pulled back to the last page. setCurrentItem invalidates, so the
        // corrected position is drawn on the next frame instead of this one.
        if (currentItem >= count) {
            setCurrentItem(count - 1);
            return;
        }

        // Sizing and centering use the clamped count, so 15 pages with maxCircle 10 lay out as 10
        // dots.
        final int countValue = clampCount(count);

        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        int shortPaddingBefore;
        if (orientation == HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        final float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            // Centers the dots along the long axis. For example, width 200 with no padding, radius
            // 5, spacing 10 and 5 dots gives (200 - 50 - 40) / 2 = 55, so longOffset is 60 and dot
            // i sits at 60 + i * 20.
            longOffset += (longSize - longPaddingBefore - longPaddingAfter
                    - countValue * 2 * radius - (countValue - 1) * spacing) / 2.0f;
        }

        float pageFillRadius = radius;
        if (strokePaint.getStrokeWidth() > 0) {
            // A stroke width shrinks the background dot by half of it.
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        // pendingItem is set when state is restored and when the current item is set.
        final int positionItem = snap ? pendingItem : currentItem;
        // getInitialOffset returns 0, so every dot is placed from longOffset alone.
        final float offset = getInitialOffset(positionItem, spacing);

        float dX;
        float dY;
        for (int iLoop = 0; iLoop < countValue; iLoop++) {
            final float dL = iLoop * (spacing + radius * 2.0f) + longOffset + offset;
            if (orientation == HORIZONTAL) {
                dX = dL;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = dL;
            }

            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, pagePaint);
            }

            // Runs only when no stroke width reduced pageFillRadius.
            if (Math.abs(pageFillRadius - radius) < 0.00001f) {
                canvas.drawCircle(dX, dY, radius, strokePaint);
            }
        }

        // The filled dot uses the same step of spacing plus diameter that the loop uses, so it
        // lands exactly on a slot when pageOffset is 0.
        final float cx = longOffset + calculateOffset(positionItem, spacing + radius * 2.0f);

        if (orientation == HORIZONTAL) {
            canvas.drawCircle(cx, shortOffset, radius, fillPaint);
        } else {
            canvas.drawCircle(shortOffset, cx, radius, fillPaint);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // In vertical mode the width spec goes to measureHeight and the height spec to
        // measureWidth, since the long axis runs down the view.
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthSpec), measureHeight(heightSpec));
        } else {
            setMeasuredDimension(measureHeight(widthSpec), measureWidth(heightSpec));
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState of this class.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentItem = savedState.savedItem;
        // Restores both positions so that snap and non-snap drawing agree after a restore.
        pendingItem = currentItem;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedItem = currentItem;
        return savedState;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setCurrentItem(int item) {
        // Throws until setView or attachViewPager has bound a pager.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentItem = item;
        pendingItem = item;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    /**
     * 是否限制显示的圈数
     *
     * @param limitCircle true 时最多显示 maxCircle 个圆点
     */
    public void setLimitCircle(boolean limitCircle) {
        // No redraw is requested; the change shows on the next draw.
        this.limitCircle = limitCircle;
    }

    public void setMaxCircle(int maxCircle) {
        this.maxCircle = maxCircle;
    }

    public void setOrientation(int orientation) {
        switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                requestLayout();
                break;
            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setPageCount(int pageCount) {
        // Neither invalidate nor requestLayout is called, so the new count takes effect on the
        // next draw or measure.
        this.pageCount = pageCount;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setView(ViewPager2 view) {
        if (viewPager == view) {
            return;
        }

        viewPager = view;
        invalidate();
    }

    private float getInitialOffset(int position, float offset) {
        // Returns 0 whatever the position and offset.
        return 0.0F;
    }

    /**
     * 获取偏移位置
     *
     * @param position 位置
     * @param offset   每个圆点占用的偏移量
     * @return 偏移量
     */
    private float calculateOffset(int position, float offset) {
        // 取模后的基础偏移量
        float modifyOffset = wrapIndex(position) * offset;
        // Near the end of a long list the filled dot is held in fixed slots. With maxCircle 10 and
        // 15 pages, page 14 goes to slot 9, page 13 to slot 8 plus pageOffset, and pages 8 to 12
        // stay on slot 8.
        if (limitCircle && maxCircle >= 3) {
            final int count = getPageCount();
            if (count > maxCircle) {
                if (position == count - 1) {
                    return (maxCircle - 1) * offset;
                }
                if (position == count - 2) {
                    return (maxCircle - 2) * offset + pageOffset * offset;
                }
                if (position >= maxCircle - 2 && position < count - 2) {
                    return (maxCircle - 2) * offset;
                }
            }
            // At the last slot of each group of maxCircle (position 9, 19 and so on when maxCircle
            // is 10), pageOffset pulls the dot back by maxCircle - 1 slots instead of pushing it
            // forward, sliding it toward slot 0. When this branch is taken, snap has no effect on
            // the offset.
            boolean wrapped = limitCircle && maxCircle > 0 && position != 0 && (position + 1) % maxCircle == 0;
            return modifyOffset + (wrapped ? pageOffset * (1 - maxCircle) : pageOffset) * offset;
        }
        // Without snap the dot follows pageOffset; with snap it stays exactly on its slot.
        if (!snap) {
            if (limitCircle && maxCircle > 0 && currentItem != 0 && (currentItem + 1) % maxCircle == 0) {
                return modifyOffset + pageOffset * (1 - maxCircle) * offset;
            }
            modifyOffset += pageOffset * offset;
        }
        return modifyOffset;
    }

    private int wrapIndex(int position) {
        if (limitCircle && maxCircle > 0) {
            // Maps a page to its slot within a group, so page 13 with maxCircle 10 uses slot 3.
            position %= maxCircle;
        }
        return position;
    }

    private int clampCount(int count) {
        if (limitCircle && maxCircle > 0 && count > maxCircle) {
            // 小圆点最多显示maxCircle个
            count = maxCircle;
        }
        return count;
    }

    private int measureWidth(int widthSpec) {
        int result;
        int specMode = MeasureSpec.getMode(widthSpec);
        int specSize = MeasureSpec.getSize(widthSpec);

        if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
            result = specSize;
        } else {
            // Calculate the width according the views count
            final int count = pageCount;
            // Width is sized for the full pageCount, not the clamped count. For example, 5 pages
            // with radius 5, spacing 10 and no padding give 50 + 40, truncated and then raised by
            // 1 to 91.
            result = (int) (getPaddingLeft()
                    + getPaddingRight()
                    + (count * 2 * radius) + (count - 1) * spacing) + 1;
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int heightSpec) {
        int result;
        int specMode = MeasureSpec.getMode(heightSpec);
        int specSize = MeasureSpec.getSize(heightSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // One diameter plus vertical padding, plus 1 after truncation.
            result = (int) (radius * 2.0f + getPaddingTop() + getPaddingBottom()) + 1;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int savedItem;

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order that writeToParcel writes: superclass state first, then
            // savedItem.
            savedItem = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            destination.writeInt(savedItem);
        }
    }
}
