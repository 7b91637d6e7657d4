/*
 * Shrinks the font one pixel size at a time so the current text fits the view. initPaint copies
 * the view's paint into a separate measuring paint and sets the maximum and minimum sizes.
 * fitTextSize steps down until the single-line width fits, then keeps stepping from there until
 * one line's height fits, and applies the size in pixels. Refitting runs when the width changes
 * and on each text change.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ScalableTextView extends TextView {
    private float maxTextSize, minTextSize;
    private Paint paint;

    public ScalableTextView(Context context) {
        super(context);
        initPaint();
    }

    public ScalableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ScalableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.set(this.getPaint());
        paint.setColor(Color.RED);
        maxTextSize = super.getTextSize();
        // getTextSize is in pixels; a starting size under 11 px is replaced by a 20 px maximum.
        if (maxTextSize < 11) {
            maxTextSize = 20;
        }
        minTextSize = 5;
    }

    private void fitTextSize(String text, int width, int height) {
        float trySize = maxTextSize;
        if (width > 0) {
            int availableWidth = width - this.getPaddingLeft() - this.getPaddingRight();
            paint.setTextSize(trySize);
            // If the text measures 120 px at size 20 and scales with size, 19, 18 and 17 give 114,
            // 108 and 102, and 16 gives 96, which fits an available width of 100, so 16 is
            // applied.
            while (!((trySize <= minTextSize) || (paint.measureText(text) <= availableWidth))) {
                trySize--;
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                paint.setTextSize(trySize);
            }
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
        if (height > 0) {
            int availableHeight = height - this.getPaddingTop() - this.getPaddingBottom();
            // The height stage starts from the width-fitted size, so the final size meets both
            // limits unless the minimum is reached.
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            while (!(trySize <= minTextSize)
                    && !(Math.ceil(fontMetrics.descent - fontMetrics.ascent) <= availableHeight)) {
                trySize--;
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                paint.setTextSize(trySize);
                fontMetrics = paint.getFontMetrics();
            }
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A change in height alone does not refit.
        if (w != oldw) {
            fitTextSize(super.getText().toString(), w, h);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Measured sizes are 0 before the first measure pass, so both stages are skipped; that
        // also covers calls made while the superclass constructor sets the initial text, before
        // paint exists.
        fitTextSize(text.toString(), this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    /**
     * Stored only; takes effect at the next refit.
     */
    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }
}
