/*
 * Text view that draws a rule under every text line in a lined-paper style. The constructor sets
 * defaults, then, outside the layout editor, overrides colour, line height, gap and first-line
 * indent from styled attributes. onDraw builds the paint on first use, draws one rule per laid-out
 * line, and then lets the superclass draw the text on top.
 */
package com.melvetro.cdday.future.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melvetro.cdday.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.bootstrap.DensityUtil;

/**
 * @noinspection unused
 */
public class LineHeightTextView extends AppCompatTextView {
    
    public int lineColor;
    public int lineGap;
    public int lineHeightPx;
    public float lineSpacingExtra;
    public float lineSpacingMultiplier = 1;
    public Rect lineBoundsRect;
    public Paint linePaint;
    public int lineDrawStart;
    public int baselineOffset;
    public boolean firstLineIndented;
    
    public LineHeightTextView(@NonNull Context context) {
        this(context, null);
    }
    
    public LineHeightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LineHeightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 15dp of extra spacing between lines leaves room for the rules drawn below each baseline.
        lineSpacingExtra = DensityUtil.dp2px(15.0F);
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        lineColor = Color.BLACK;
        lineGap = 6;
        lineHeightPx = 60;
        lineDrawStart = 30;
        baselineOffset = 16;
        if (!isInEditMode()) {
            // Indices 0 to 3 are read by position, so they depend on the attribute order in the
            // LineHeightTextView styleable.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineHeightTextView, defStyleAttr, 0);
            lineColor = a.getColor(0, Color.BLACK);
            // The default line height is 1.25 times the text size; for example, 40px text gives
            // 50px.
            lineHeightPx = a.getDimensionPixelSize(1, (int) (getTextSize() * 1.25));
            lineGap = a.getDimensionPixelSize(2, 6);
            firstLineIndented = a.getBoolean(3, false);
            a.recycle();
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // The paint is created on the first draw and reused; its colour comes from a colour
        // resource, not from lineColor.
        if (linePaint == null) {
            lineBoundsRect = new Rect();
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(1);
            linePaint.setColor(getResources().getColor(R.color.writeSplitLine));
        }
        
        // 非多行输入类型时重设画笔
        if ((this.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
            // 修改线条宽度
            int color;
            if (isFocused() && getKeyListener() != null) {
                linePaint.setStrokeWidth(1);
                color = getResources().getColor(R.color.writeSplitLine);
            } else {
                linePaint.setStrokeWidth(1);
                color = getResources().getColor(R.color.writeSplitLine);
            }
            linePaint.setColor(color);
        }
        
        int count = getLineCount();
        for (int i = 0; i < count; i++) {
            // getLineBounds fills the rect and returns the baseline. Each rule sits baselineOffset
            // + 10 = 26px below it, so a baseline at 100 draws the rule at y 126.
            int baseline = getLineBounds(i, lineBoundsRect);
            float startX;
            float startY;
            float endX;
            float endY;
            if (firstLineIndented && i == 0) {
                startX = lineBoundsRect.left;
                startY = baseline + baselineOffset;
                // This is integer division: with right at 900, the first rule stops at 300.
                endX = lineBoundsRect.right / 3;
                endY = baseline + baselineOffset;
                canvas.drawLine(startX, startY + 10, endX, endY + 10, linePaint);
            } else {
                startX = lineBoundsRect.left;
                startY = baseline + baselineOffset;
                endX = lineBoundsRect.right;
                endY = baseline + baselineOffset;
                canvas.drawLine(startX, startY + 10, endX, endY + 10, linePaint);
            }
        }
        // Drawing the rules before the superclass keeps the text above them.
        super.onDraw(canvas);
    }
}
