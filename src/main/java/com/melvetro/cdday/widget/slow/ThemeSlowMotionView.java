/*
 * Draws a slanted grid of one drawable that drifts over a background colour, taking its config
 * only from callers through setMotionConfig rather than from theme changes. It also holds the
 * per-theme colours that SlowMotionView reads, resolved from resources once when the class loads.
 * onDraw draws a frame and posts an invalidate every 30 ms while a config is set, and clearConfig
 * makes onDraw return before posting, which ends that loop. Lifecycle stop and resume toggle
 * pausing, and destroy recycles bitmaps for onDraw to decode again.
 */
package com.melvetro.cdday.widget.slow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.melvetro.cdday.R;

import app.bootstrap.MathUtil;
import app.bootstrap.MotionConfig;
import app.bootstrap.ResourceUtils;
import app.bootstrap.DensityUtil;

import androidx.annotation.Nullable;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class ThemeSlowMotionView extends View implements LifecycleObserver {

    private static final String TAG = "SlowMotionView";
    private static final int FRAME_DELAY_MS = 30;
    public static final float DEFAULT_SPEED = 0.5f;
    /**
     * These are resolved during class initialization, so ResourceUtils has to be able to read
     * resources before this class is first touched, including from SlowMotionView.
     */
    public static final int MAIN_COLOR_10 = ResourceUtils.getColor(R.color.main_color10);
    public static final int MAIN_COLOR_11 = ResourceUtils.getColor(R.color.main_color11);
    public static final int MAIN_COLOR_12 = ResourceUtils.getColor(R.color.main_color12);
    public static final int MAIN_COLOR_13 = ResourceUtils.getColor(R.color.main_color13);
    public static final int MAIN_COLOR_14 = ResourceUtils.getColor(R.color.main_color14);
    public static final int MAIN_COLOR_15 = ResourceUtils.getColor(R.color.main_color15);

    private final Paint     paint;
    private final AtomicBoolean running;
    /**
     * paused is set by ON_STOP and pauseMotion and cleared by ON_RESUME; while it holds, or
     * running is false, frames are still scheduled but no tiles are drawn and the drift stops.
     */
    private final AtomicBoolean paused;
    private double          diagonal;
    private float           drawY;
    private float           drawX;
    /**
     * Drift summed over drawn frames: offsetX rises and offsetY falls by the config speed each
     * frame.
     */
    private float           offsetX;
    private float           offsetY;
    private Bitmap          bitmap, alternateBitmap;
    private int             bitmapWidth, bitmapHeight;
    private int             viewWidth;
    private int             viewHeight;
    private MotionConfig       motionConfig;
    /**
     * Gap between tiles, 50 dp in pixels.
     */
    private final int spacing;
    private Runnable invalidateRunnable;

    public ThemeSlowMotionView(Context context) {
        this(context, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
    }

    public ThemeSlowMotionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeSlowMotionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }

        paint = new Paint();
        paused = new AtomicBoolean(false);
        running = new AtomicBoolean(false);

        spacing = DensityUtil.dp2px(50f);

        // Until setMotionConfig is called, onDraw returns early and the redraw loop does not
        // start.
        startMotion();

        invalidateRunnable = new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        };
    }

    private boolean needsBitmapReload() {
        return bitmap == null || alternateBitmap == null || bitmap.isRecycled() || alternateBitmap.isRecycled();
    }

    private void drawMotion(Canvas canvas) {
        int viewW = viewWidth;
        if (!paused.get() && running.get() && motionConfig != null && bitmap != null && alternateBitmap != null) {
            // For a 600 by 800 view (diagonal 1000), 100 by 100 bitmaps and spacing 200 px:
            // columns = 2000 / (100 + 400) = 4, rows = (2000 - 200) / (100 + 200) = 6.
            final int columns = MathUtil.toInt((diagonal * 2) / (bitmapHeight + (2f * spacing)));
            final int rows = MathUtil.toInt((diagonal * 2 - spacing) / (bitmapWidth + (1f * spacing)));

            offsetY -= motionConfig.getSpeed();
            offsetX += motionConfig.getSpeed();

            for (int column = 0; column < columns; column++) {
                for (int row = 0; row < rows; row++) {
                    // Positions before mirroring; the slant adds a fifth of bitmapHeight per row,
                    // so row 3 of a 100 px bitmap sits 60 px lower.
                    drawX = (float) (row * spacing * 1f + bitmapWidth * row + offsetX - diagonal);
                    drawY = bitmapHeight * column + 2f * spacing * column + offsetY
                            + ((bitmapHeight / 5f) * row);

                    // only draw items that intersect the view; x is mirrored from the view width
                    if (drawX + bitmapWidth >= 0 && drawX <= viewWidth &&
                            drawY + bitmapHeight >= 0 && drawY <= viewHeight) {
                        // Columns alternate between bitmap (even) and alternateBitmap (odd).
                        if (column % 2 == 0) {
                            canvas.drawBitmap(bitmap, viewW - drawX - bitmap.getWidth(), drawY, paint);
                        } else {
                            canvas.drawBitmap(alternateBitmap, viewW - drawX - alternateBitmap.getWidth(), drawY, paint);
                        }
                    }
                }
            }
            // Resets the drift once offsetX passes the view height, so the offsets stay bounded.
            if (Math.abs(offsetX) > viewHeight) {
                offsetX = 0;
                offsetY = 0;
            }
        }
    }

    private Runnable getInvalidateRunnable() {
        return invalidateRunnable;
    }

    private void loadBitmaps(MotionConfig config) {
        if (config != null) {
            recycleBitmaps();
            bitmap = BitmapFactory.decodeResource(getResources(), config.getResId());
            bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
            bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;
            Matrix matrix = new Matrix();
            // Same-size bitmap from an identity Matrix; a failed decode leaves both null, sizes 0,
            // and nothing is drawn.
            alternateBitmap = bitmap != null
                    ? Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true) : null;
        }
    }

    private void recycleBitmaps() {
        try {
            // Fields are cleared only after recycling here; an already recycled one is still
            // caught by isRecycled in needsBitmapReload.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
                alternateBitmap.recycle();
                alternateBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        recycleBitmaps();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    private void onResume() {
        paused.set(false);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    private void onStop() {
        paused.set(true);
    }

    /**
     * config must be non-null since its colour is read immediately; bitmaps are reloaded and this
     * is returned for chaining.
     */
    public ThemeSlowMotionView setMotionConfig(MotionConfig config) {
        this.motionConfig = config;
        setBackgroundColor(config.getColor());
        loadBitmaps(config);
        return this;
    }

    public void pauseMotion() {
        this.paused.set(true);
    }

    /**
     * With no config onDraw returns before posting, so the frame loop stops; bitmaps stay loaded
     * until ON_DESTROY or the next setMotionConfig.
     */
    public void clearConfig() {
        this.motionConfig = null;
    }

    public void startMotion() {
        if (!running.get()) {
            running.set(true);
        }
    }

    public void stopMotion() {
        running.set(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (motionConfig == null || canvas == null) return;
        // Decodes again after ON_DESTROY recycled the bitmaps.
        if (needsBitmapReload()) {
            loadBitmaps(motionConfig);
        }
        drawMotion(canvas);
        // Clearing the pending post first keeps a single invalidate queued at a time.
        removeCallbacks(getInvalidateRunnable());
        this.postDelayed(getInvalidateRunnable(), FRAME_DELAY_MS);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Recomputed on each layout; 600 by 800 gives 1000.
        diagonal = Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
    }
}
