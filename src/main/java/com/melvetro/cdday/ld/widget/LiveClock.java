/*
 * Draws an analog clock whose hour, minute and second hands take their angles from a HandsModel. A
 * Ticker receives the view's Handler and MESSAGE_TICK, and each such message advances the model
 * with tick() and triggers a redraw, so the hands move only while the ticker runs. setClockState
 * starts and stops the ticker; start and reset are the public routes into it, and detaching from
 * the window stops the ticker and drops queued messages. Hand lengths scale from the smaller
 * half-dimension in onMeasure, and each hand is either a bitmap from styled attributes or a
 * painted line.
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
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.melvetro.cdday.R;

import app.bootstrap.ClockConfig;
import app.bootstrap.DensityUtil;
import app.bootstrap.HandsModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.bootstrap.Ticker;

public class LiveClock extends View {


    private int centerX;

    private int centerY;

    /**
     * Code passed to the Ticker; the handler callback acts only on messages whose what equals this
     * value.
     */
    public static final int MESSAGE_TICK = 0x100;

    /**
     * Created on the constructor's thread, so messages are handled on that thread's looper.
     * Returning false also lets Handler's own handleMessage run, which is a no-op for a plain
     * Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MESSAGE_TICK) {
                // Advances the model first, then schedules onDraw to read the new angles.
                handsModel.tick();
                invalidate();
            }
            return false;
        }
    });

    private RectF bounds;

    private int measuredWidth, measuredHeight;

    private ClockConfig clockConfig;
    private PaintFlagsDrawFilter drawFilter;
    public HandsModel handsModel;
    private Ticker ticker;


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Drawable background = getBackground();
        if (background != null) {
            heightSize = widthSize = background.getMinimumWidth();
        }
        backgroundDrawable = background;
        measuredWidth = resolveSize(widthSize, widthMeasureSpec);
        measuredHeight = resolveSize(widthSize, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        if (bounds == null) {
            // The bounds rectangle is built on the first measure and resized on later passes.
            bounds = new RectF(0f, 0f, measuredWidth, measuredHeight);
        } else {
            bounds.set(0f, 0f, measuredWidth, measuredHeight);
        }

        centerX = measuredWidth / 2;
        centerY = measuredHeight / 2;
        int base = Math.min(centerX, centerY);
        clockConfig.setFirstLength((int) (base * 0.4));
        clockConfig.setSecondLength((int) (base * 0.6));
        clockConfig.setThirdLength((int) (base * 0.8));
        clockConfig.setStrokeWidth((float) (base * 0.05));
        clockConfig.setBounds(bounds);
        clockConfig.setCenterRadius((int) (base * 0.2));
    }

    /**
     * Each hand draws over the one before it, with the second hand topmost among them, and the
     * face cap goes over all pivots.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawHourHand(canvas);
        drawMinuteHand(canvas);
        drawSecondHand(canvas);
        drawFace(canvas);

    }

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
     * Line form uses the first, shortest length, tail and paint from ClockConfig.
     */
    private void drawHourHand(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.translate(centerX, centerY);
        canvas.rotate(handsModel.getHourAngle());
        if (hourHandBitmap == null) {
            canvas.drawLine(0, clockConfig.getFirstTail(), 0, clockConfig.getFirstLength() * -1, clockConfig.getFirstPaint());
        } else {
            // The bitmap top sits at height*(scale/2 - 1): a scale of 1 centers the bitmap
            // vertically on the pivot, and a scale of 0 places it fully above the pivot.
            canvas.drawBitmap(hourHandBitmap, -hourHandBitmap.getWidth() / 2,
                    (float) (hourHandBitmap.getHeight() * ((clockConfig.getBitmapScale() / 2.0) - 1)), clockConfig.getBitmapPaint());
        }
        canvas.restore();
    }

    /**
     * Line form uses the second length, tail and paint.
     */
    private void drawMinuteHand(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.translate(centerX, centerY);
        canvas.rotate(handsModel.getMinuteAngle());
        if (minuteHandBitmap == null) {
            canvas.drawLine(0, clockConfig.getSecondTail(), 0, clockConfig.getSecondLength() * -1, clockConfig.getSecondPaint());
        } else {
            canvas.drawBitmap(minuteHandBitmap, -minuteHandBitmap.getWidth() / 2,
                    (float) (minuteHandBitmap.getHeight() * ((clockConfig.getBitmapScale() / 2.0) - 1)), clockConfig.getBitmapPaint());
        }
        canvas.restore();
    }

    /**
     * Line form uses the third, longest length, tail and paint.
     */
    private void drawSecondHand(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.translate(centerX, centerY);
        canvas.rotate(handsModel.getSecondAngle());
        if (secondHandBitmap == null) {
            canvas.drawLine(0, clockConfig.getThirdTail(), 0, clockConfig.getThirdLength() * -1, clockConfig.getThirdPaint());
        } else {
            canvas.drawBitmap(secondHandBitmap, -secondHandBitmap.getWidth() / 2,
                    (float) (secondHandBitmap.getHeight() * ((clockConfig.getBitmapScale() / 2.0) - 1)), clockConfig.getBitmapPaint());
        }
        canvas.restore();
    }

    private Drawable backgroundDrawable;

    /**
     * Paints a full disc over bounds with the face paint, unless a background drawable is set and
     * the face color equals 0xff111111.
     */
    private void drawBackground(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        if (backgroundDrawable == null || clockConfig.getFacePaint().getColor() != 0xff111111) {
            canvas.drawArc(clockConfig.getBounds(), 0, 360, true, clockConfig.getFacePaint());
        }
        canvas.restore();
    }

    private ClockState clockState;
    private Bitmap faceBitmap;
    private Bitmap minuteHandBitmap;
    private Bitmap hourHandBitmap;
    private Bitmap secondHandBitmap;

    private void startTicker() {
        ticker.start();
    }

    private void stopTicker() {
        ticker.stop();
    }

    public LiveClock(Context context) {
        this(context, null);
    }


    /**
     * Advances the model once and redraws without starting the ticker.
     */
    public final void refresh() {
        handsModel.tick();
        invalidate();
    }

    public final void start() {
        setClockState(ClockState.eQ_CLOCK_RUN);
    }

    /**
     * Stops the ticker and zeroes each hand field of the model. postInvalidate lets this be called
     * from a thread other than the UI thread.
     */
    public final void reset() {
        setClockState(ClockState.eQ_CLOCK_STOP);
        handsModel.setHour(0);
        handsModel.setMinute(0);
        handsModel.setSecond(0);
        handsModel.setSubSecond(0F);
        this.postInvalidate();
    }

    /**
     * Acts only on a real change: RUN starts the ticker, STOP stops it, and then the view redraws.
     * Repeating the current state does nothing, so calling start() twice does not start the ticker
     * twice.
     */
    public final void setClockState(ClockState state) {
        if (state != clockState) {
            clockState = state;
            switch (clockState) {
                case eQ_CLOCK_RUN:
                    startTicker();
                    break;
                case eQ_CLOCK_STOP:
                    stopTicker();
                    break;
            }
            invalidate();
        }
    }

    /**
     * Drops queued tick messages and stops the ticker. Setting eQ_CLOCK_STOP directly keeps the
     * field in step, so a later start() sees a change and restarts the ticker.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (ticker != null) {
            ticker.stop();
            clockState = ClockState.eQ_CLOCK_STOP;
        }
    }

    public LiveClock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The model, config and ticker exist before reset() runs. clockState is already eQ_CLOCK_STOP,
     * so the setClockState call inside reset changes nothing, and only the hands are zeroed after
     * the initial tick.
     */
    public LiveClock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handsModel = new HandsModel();
        handsModel.tick();
        clockConfig = new ClockConfig();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        ticker = new Ticker(handler, MESSAGE_TICK);
        clockState = ClockState.eQ_CLOCK_STOP;
        reset();

        // Attribute indexes are 0 for the face, 1 for the hour hand, 2 for the minute hand and 3
        // for the second hand. Each supplied drawable must be a BitmapDrawable, because the casts
        // throw ClassCastException otherwise.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomClock);
        if (typedArray != null) {

            clockConfig.setCenterColor(Color.TRANSPARENT);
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
                faceBitmap = ((BitmapDrawable) face).getBitmap();
            }
            clockConfig.getFacePaint().setStyle(Paint.Style.FILL_AND_STROKE);
            // first drawable
            Drawable first = typedArray.getDrawable(1);
            if (first != null) {
                hourHandBitmap = ((BitmapDrawable) first).getBitmap();
            }

            clockConfig.setFirstColor(Color.BLUE);
            // second drawable
            Drawable second = typedArray.getDrawable(2);
            if (second != null) {
                minuteHandBitmap = ((BitmapDrawable) second).getBitmap();
            }
            clockConfig.setSecondColor(Color.GRAY);
            Drawable third = typedArray.getDrawable(3);
            if (third != null) {
                secondHandBitmap = ((BitmapDrawable) third).getBitmap();
            }
            clockConfig.setThirdColor(Color.BLACK);
            // Returns the TypedArray for reuse, so it must not be read after this call.
            typedArray.recycle();
        }
    }

    /**
     * Set by the constructor, setClockState and onDetachedFromWindow.
     */
    public enum ClockState {
        eQ_CLOCK_RUN, eQ_CLOCK_STOP


    }

}
