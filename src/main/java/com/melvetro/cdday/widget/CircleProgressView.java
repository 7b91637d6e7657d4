/*
 * Each frame paints two arcs with one shared stroke paint, a full grey circle and then the
 * coloured arc on top; both setters store their value and invalidate so the ring is redrawn.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to its progress, out of 100, in the progress colour over a
 * light grey track.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private int progressColor = Color.parseColor("#FC6260");

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Clamped so the sweep stays between 0 and 360 degrees, e.g. 150 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so pulling the oval in by half its width keeps
        // the whole ring inside the view.
        float inset = paint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#EDEDED"));
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(progressColor);
        // -90 degrees is the top of the ring, and each unit adds 3.6 degrees, e.g. progress 25
        // sweeps 90 degrees, ending at the right side.
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
    }
}
