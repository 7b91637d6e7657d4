/*
 * Fills the view with a background colour and a slanted grid of one drawable that drifts slowly,
 * with the drawable and colour picked from the current theme style. onDraw draws one frame through
 * drawMotion and then posts an invalidate 30 ms later, so the view keeps redrawing itself while a
 * config is set. Lifecycle stop and resume toggle pausing, destroy recycles the bitmaps, and the
 * next onDraw decodes them again. Theme changes arrive through onThemeStyleChange, which replaces
 * the config and its bitmaps.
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
import com.melvetro.cdday.theme.IThemeListener;

import app.bootstrap.MathUtil;
import app.bootstrap.MotionConfig;
import app.bootstrap.ThemeUtil;
import app.bootstrap.DensityUtil;

import androidx.annotation.Nullable;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class SlowMotionView extends View implements LifecycleObserver, IThemeListener {

    private static final String TAG = "SlowMotionView";
    private static final int FRAME_DELAY_MS = 30;
    public static final float DEFAULT_SPEED = 0.5f;

    private final Paint     paint;
    /**
     * Both flags gate drawMotion: tiles are drawn and the drift advances only while running is
     * true and paused is false, yet onDraw keeps scheduling frames either way, showing just the
     * background.
     */
    private final AtomicBoolean running;
    private final AtomicBoolean paused;
    /**
     * Diagonal of the view in pixels, set in onLayout; it sizes the grid and is the starting
     * leftward shift of the rows.
     */
    private double          diagonal;
    private float           drawY;
    private float           drawX;
    /**
     * Drift accumulated over drawn frames; offsetX grows and offsetY shrinks by the config speed
     * each frame.
     */
    private float           offsetX;
    private float           offsetY;
    private Bitmap          bitmap, alternateBitmap;
    private int             bitmapWidth, bitmapHeight;
    private int             viewWidth;
    private int             viewHeight;
    private MotionConfig       motionConfig;
    /**
     * Gap between tiles, 50 dp converted to pixels.
     */
    private final int spacing;
    private Runnable invalidateRunnable;

    public SlowMotionView(Context context) {
        this(context, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeUtil.addListener(this);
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
        ThemeUtil.removeListener(this);
    }

    public SlowMotionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlowMotionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeUtil.addListener(this);

        paint = new Paint();
        paused = new AtomicBoolean(false);
        running = new AtomicBoolean(false);

        spacing = DensityUtil.dp2px(50f);

        // Applies the current theme at once; for a style outside 10 to 15 no config is set, so
        // onDraw returns early and nothing animates until a later style change or setMotionConfig.
        onThemeStyleChange(ThemeUtil.getThemeStyle());
        startMotion();

        // One shared Runnable, so onDraw can remove the pending post before adding a new one.
        invalidateRunnable = new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        };

        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    private boolean needsBitmapReload() {
        // True when either bitmap is missing or recycled, as after the ON_DESTROY handler.
        return bitmap == null || alternateBitmap == null || bitmap.isRecycled() || alternateBitmap.isRecycled();
    }

    private void drawMotion(Canvas canvas) {
        int viewW = viewWidth;
        if (!paused.get() && running.get() && motionConfig != null && bitmap != null && alternateBitmap != null) {
            // With a 300 by 400 view (diagonal 500), 50 by 50 bitmaps and a spacing of 100 px,
            // columns is 1000 / (50 + 200) = 4 and rows is (1000 - 100) / (50 + 100) = 6.
            final int columns = MathUtil.toInt((diagonal * 2) / (bitmapHeight + (2f * spacing)));
            final int rows = MathUtil.toInt((diagonal * 2 - spacing) / (bitmapWidth + (1f * spacing)));

            // At DEFAULT_SPEED the offsets move half a pixel per frame; because x is mirrored when
            // drawing, a growing offsetX moves tiles left while a shrinking offsetY moves them up.
            offsetY -= motionConfig.getSpeed();
            offsetX += motionConfig.getSpeed();

            for (int column = 0; column < columns; column++) {
                for (int row = 0; row < rows; row++) {
                    // Rows step by bitmapWidth plus spacing from offsetX minus diagonal, and each
                    // row sits a fifth of bitmapHeight lower than the one before, which slants the
                    // grid; columns step down by bitmapHeight plus twice spacing.
                    drawX = (float) (row * spacing * 1f + bitmapWidth * row + offsetX - diagonal);
                    drawY = bitmapHeight * column + 2f * spacing * column + offsetY
                            + ((bitmapHeight / 5f) * row);

                    // only draw items that intersect the view; x is mirrored from the view width
                    if (drawX + bitmapWidth >= 0 && drawX <= viewWidth &&
                            drawY + bitmapHeight >= 0 && drawY <= viewHeight) {
                        // Even columns use bitmap, odd columns alternateBitmap.
                        if (column % 2 == 0) {
                            canvas.drawBitmap(bitmap, viewW - drawX - bitmap.getWidth(), drawY, paint);
                        } else {
                            canvas.drawBitmap(alternateBitmap, viewW - drawX - alternateBitmap.getWidth(), drawY, paint);
                        }
                    }
                }
            }
            // Offsets snap back to 0 once the x drift exceeds the view height; at 0.5 per frame
            // and a 400 px tall view that happens after 801 drawn frames.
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
        // A null config leaves the current bitmaps as they are.
        if (config != null) {
            recycleBitmaps();
            bitmap = BitmapFactory.decodeResource(getResources(), config.getResId());
            bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
            bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;
            Matrix matrix = new Matrix();
            // alternateBitmap is built from bitmap with an identity Matrix, so it has the same
            // size; if decoding fails both stay null with size 0 and drawMotion draws nothing.
            alternateBitmap = bitmap != null
                    ? Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true) : null;
        }
    }

    private void recycleBitmaps() {
        // A field is nulled only after it is recycled here; an already recycled bitmap keeps its
        // reference, which needsBitmapReload still catches through isRecycled.
        try {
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
     * config must be non-null because its colour is read at once; both bitmaps are reloaded and
     * this is returned for chaining.
     */
    public SlowMotionView setMotionConfig(MotionConfig config) {
        this.motionConfig = config;
        setBackgroundColor(config.getColor());
        loadBitmaps(config);
        return this;
    }

    public void pauseMotion() {
        this.paused.set(true);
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
        // Decodes again bitmaps that ON_DESTROY recycled or that were never loaded.
        if (needsBitmapReload()) {
            loadBitmaps(motionConfig);
        }
        drawMotion(canvas);
        // Removing before posting keeps at most one invalidate queued even when other
        // invalidations trigger extra draws.
        removeCallbacks(getInvalidateRunnable());
        this.postDelayed(getInvalidateRunnable(), FRAME_DELAY_MS);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Recomputed on each layout so the grid size follows the view; 300 by 400 gives 500.
        diagonal = Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
    }

    @Override
    public void onThemeStyleChange(int style) {
        // Styles 10 to 15 each choose a drawable and a colour from ThemeSlowMotionView at
        // DEFAULT_SPEED; any other style keeps the current config.
        if (style == 10) {
            this.setMotionConfig(new MotionConfig(R.drawable.slow_snow, ThemeSlowMotionView.MAIN_COLOR_10, DEFAULT_SPEED));
        } else if (style == 11) {
            this.setMotionConfig(new MotionConfig(R.drawable.slow_fish, ThemeSlowMotionView.MAIN_COLOR_11, DEFAULT_SPEED));
        }else if (style == 12) {
            this.setMotionConfig(new MotionConfig(R.drawable.slow_bone, ThemeSlowMotionView.MAIN_COLOR_12, DEFAULT_SPEED));
        }else if (style == 13) {
            this.setMotionConfig(new MotionConfig(R.drawable.slow_star, ThemeSlowMotionView.MAIN_COLOR_13, DEFAULT_SPEED));
        }else if (style == 14) {
            this.setMotionConfig(new MotionConfig(R.drawable.slow_carrot, ThemeSlowMotionView.MAIN_COLOR_14, DEFAULT_SPEED));
        }else if (style == 15) {
            this.setMotionConfig(new MotionConfig(R.drawable.slow_frog, ThemeSlowMotionView.MAIN_COLOR_15, DEFAULT_SPEED));
        }
    }
}
