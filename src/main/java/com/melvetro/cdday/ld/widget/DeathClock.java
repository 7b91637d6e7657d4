/*
 * Draws a custom clock whose two hands show progress between two millisecond values rather than
 * the current time. The constructor reads optional face and hand bitmaps from the CustomClock
 * styled attributes. onMeasure sizes the view and scales hand lengths, stroke and center radius
 * into the shared ClockConfig from the smaller half-dimension. onDraw paints the background, the
 * hands and then the face, in that order. The hand angles change only in updateProgress, which
 * stores them in fields and requests a redraw; each hand falls back to a painted line when no
 * bitmap was supplied.
 */
package com.melvetro.cdday.ld.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.melvetro.cdday.R;

import app.bootstrap.ClockConfig;
import app.bootstrap.DensityUtil;
import androidx.annotation.Nullable;

public class DeathClock extends View {


    private int centerX;

    private int centerY;

    /**
     * Rotation in whole degrees for the hour hand; set only by updateProgress, where it wraps
     * around 24 times across the full span.
     */
    private int hourAngle;

    /**
     * Rotation in whole degrees for the minute hand; one full turn covers the whole span, from 0
     * to 360.
     */
    private int minuteAngle;

    private RectF bounds;

    private int measuredWidth, measuredHeight;

    private ClockConfig clockConfig = new ClockConfig();

    /**
     * Applied before every draw step so that rotated bitmaps and lines are antialiased and
     * filtered.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Captured in onMeasure; drawBackground uses it to decide whether to paint its own disc.
     */
    private Drawable backgroundDrawable;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Drawable background = getBackground();
        if (background != null) {
            heightSize = widthSize = background.getMinimumWidth();
            heightSize = background.getMinimumHeight();
        }
        backgroundDrawable = background;
        measuredWidth = resolveSize(widthSize, widthMeasureSpec);
        measuredHeight = resolveSize(widthSize, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        // The bounds rectangle is built on the first measure and resized on later passes.
        if (bounds == null) {
            bounds = new RectF(0f, 0f, measuredWidth, measuredHeight);
        } else {
            bounds.set(0f, 0f, measuredWidth, measuredHeight);
        }

        // Integer division, so an odd size puts the center half a pixel up and to the left.
        centerX = measuredWidth / 2;
        centerY = measuredHeight / 2;
        // Sizes scale from the smaller half-dimension so the clock fits both axes; a 400x300 view
        // gives base 150, lengths 60, 90 and 120, stroke 7.5 and center radius 30.
        int base = Math.min(centerX, centerY);

        clockConfig.setFirstLength((int) (base * 0.4));
        clockConfig.setSecondLength((int) (base * 0.6));
        clockConfig.setThirdLength((int) (base * 0.8));
        // Replaces the dp stroke width set in the constructor once the view has been measured.
        clockConfig.setStrokeWidth((float) (base * 0.05));
        clockConfig.setBounds(bounds);
        clockConfig.setCenterRadius((int) (base * 0.2));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later draws cover earlier ones, so the face cap ends up over the pivot ends of both
        // hands.
        drawBackground(canvas);
        drawMinuteHand(canvas);
        drawHourHand(canvas);
        drawFace(canvas);
    }

    /**
     * Draws the center cap at the pivot: the face bitmap centred there, or a filled circle of the
     * configured radius when no face bitmap was loaded. save and restore keep the translate and
     * filter from leaking into the next step.
     */
    private void drawFace(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.translate(centerX, centerY);
        if (faceBitmap == null) {
            canvas.drawCircle(0, 0, clockConfig.getCenterRadius(), clockConfig.getCenterPaint());
        } else {
            canvas.drawBitmap(faceBitmap, -faceBitmap.getWidth() / 2, -faceBitmap.getHeight() / 2, null);
        }
        canvas.restore();
    }

    /**
     * pr is (endMs - startMs) / endMs; the minute hand turns through that fraction of a circle and
     * the hour hand through the fractional part of pr*24. With startMs 11 and endMs 16, pr is
     * 0.3125, minuteAngle truncates to 112, total is 7.5 and hourAngle is 180.
     */
    public final void updateProgress(long startMs, long endMs) {
        // A zero or negative value on either side parks both hands at 0 degrees and skips the
        // division. If startMs exceeds endMs, pr is negative and both angles come out negative, so
        // the hands turn the other way.
        if (endMs > 0 && startMs > 0) {
            float pr = (endMs - startMs) * 1f / endMs;
            float total = pr * 24;
            minuteAngle = (int) (360 * pr);
            hourAngle = (int) ((total - (int) total) * 360);
            invalidate();
        } else {
            minuteAngle = 0;
            hourAngle = 0;
            invalidate();
        }
    }


    /**
     * Rotates about the center by hourAngle and then draws either a line using the second length,
     * tail and paint, or the hour bitmap centred horizontally on the pivot. Negative y points
     * toward twelve o'clock at zero rotation.
     */
    private void drawHourHand(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.translate(centerX, centerY);
        canvas.rotate(hourAngle);
        if (hourHandBitmap == null) {
            canvas.drawLine(0, clockConfig.getSecondTail(), 0, clockConfig.getSecondLength() * -1, clockConfig.getSecondPaint());
        } else {
            // The bitmap top sits at height*(scale/2 - 1): a scale of 1 centers the bitmap
            // vertically on the pivot, and a scale of 0 places it entirely above the pivot.
            canvas.drawBitmap(hourHandBitmap, -hourHandBitmap.getWidth() / 2,
                    (float) (hourHandBitmap.getHeight() * ((clockConfig.getBitmapScale() / 2.0) - 1)), clockConfig.getBitmapPaint());
        }
        canvas.restore();
    }

    /**
     * Works like drawHourHand but uses minuteAngle and the first length, tail and paint, so its
     * line form is shorter (0.4 of base against 0.6).
     */
    private void drawMinuteHand(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.translate(centerX, centerY);
        canvas.rotate(minuteAngle);
        if (minuteHandBitmap == null) {
            canvas.drawLine(0, clockConfig.getFirstTail(), 0, clockConfig.getFirstLength() * -1, clockConfig.getFirstPaint());
        } else {
            canvas.drawBitmap(minuteHandBitmap, -minuteHandBitmap.getWidth() / 2,
                    (float) (minuteHandBitmap.getHeight() * ((clockConfig.getBitmapScale() / 2.0) - 1)), clockConfig.getBitmapPaint());
        }
        canvas.restore();
    }

    /**
     * Paints a full disc over bounds with the face paint. It is skipped only when a background
     * drawable is set and the face paint color is exactly 0xff111111.
     */
    private void drawBackground(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        if (backgroundDrawable == null || clockConfig.getFacePaint().getColor() != 0xff111111) {
            canvas.drawArc(clockConfig.getBounds(), 0, 360, true, clockConfig.getFacePaint());
        }
        canvas.restore();
    }


    public DeathClock(Context context) {
        this(context, null);
    }

    /**
     * These bitmaps are null when the attribute is absent or not a BitmapDrawable; the matching
     * draw method then paints a shape instead.
     */
    private Bitmap faceBitmap;
    private Bitmap minuteHandBitmap;
    private Bitmap hourHandBitmap;

    public DeathClock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads CustomClock attributes by index: 0 is the face, 1 the minute hand and 2 the hour hand.
     * A drawable that is not a BitmapDrawable leaves its bitmap null.
     */
    public DeathClock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomClock);
        if (typedArray != null) {
            // size of canvas center
            centerX = 0;
            centerY = 0;
            // face color
            clockConfig.setFaceColor(Color.GREEN);
            // stroke width
            clockConfig.setStrokeWidth(DensityUtil.dpToPx(3));
            // face of clock alpha
            clockConfig.setFaceAlpha(0.4F);
            // load face
            Drawable face = typedArray.getDrawable(0);
            if (face != null) {
                Bitmap bitmap = null;
                if (face instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) face).getBitmap();
                }
                faceBitmap = bitmap;
            }
            clockConfig.getFacePaint().setStyle(Paint.Style.FILL_AND_STROKE);
            // first drawable
            Drawable first = typedArray.getDrawable(1);
            if (first != null) {
                Bitmap bitmap = null;
                if (first instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) first).getBitmap();
                }
                if (bitmap != null)
                    minuteHandBitmap = bitmap;
            }
            clockConfig.setFirstColor(Color.GRAY);
            // second drawable
            Drawable second = typedArray.getDrawable(2);
            if (second != null) {
                Bitmap bitmap = null;
                if (second instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) second).getBitmap();
                }
                if (bitmap != null)
                    hourHandBitmap = bitmap;
            }
            clockConfig.setSecondColor(Color.BLUE);
            // Returns the TypedArray for reuse, so it must not be read after this call.
            typedArray.recycle();
        }
    }

}
