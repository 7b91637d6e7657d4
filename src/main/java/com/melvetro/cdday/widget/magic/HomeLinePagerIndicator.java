package com.melvetro.cdday.widget.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The home tab's line indicator: a LinePagerIndicator whose line may be painted as a gradient from
 * its left to its right end.
 */
public class HomeLinePagerIndicator extends LinePagerIndicator {
    private int gradientStart;
    private int gradientEnd;
    private boolean gradient;

    public HomeLinePagerIndicator(Context context) {
        super(context);
    }

    public void setGradientColors(int start, int end) {
        gradientStart = start;
        gradientEnd = end;
        gradient = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient && lineRect.width() > 0) {
            paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0,
                    gradientStart, gradientEnd, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
