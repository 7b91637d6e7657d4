/*
 * FrameLayout that hides its children until an Anim is started, then plays that Anim's frames
 * under the children until the Anim's duration has elapsed. After that it draws normally. State
 * moves one way: idle (nothing drawn), then running (the Anim is set running by Anim.start), then
 * done (plain drawing).
 */
package com.melvetro.cdday.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class EnterAnimLayout extends FrameLayout {
    private Anim anim;
    private long startTime = 0;
    private boolean animRunning = false,
            animDone = false;

    public EnterAnimLayout(Context context) {
        super(context);
        init();
    }

    public EnterAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EnterAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
    }

    public boolean isAnimRunning() {
        return animRunning;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Done and not running means plain drawing. Not done and not running means the animation
        // has not started yet.
        if (animDone && !animRunning) {
            super.dispatchDraw(canvas);
            return;
        } else if (!animDone && !animRunning) {
            // nothing is drawn until the animation has been started
            return;
        }
        // Progress is elapsed time over duration, clamped to 1. For example, 500 ms into a 2000 ms
        // Anim gives 0.25.
        float currentTime = (float) (System.currentTimeMillis() - startTime) /
                anim.duration;
        if (currentTime > 1.0f) {
            currentTime = 1.0f;
        }
        // The frame is painted before the children, so the children are drawn on top of it.
        anim.drawFrame(canvas, currentTime);

        super.dispatchDraw(canvas);

        // Each frame below 1 schedules the next one. The frame at exactly 1.0 flips the state, so
        // later draws take the plain path.
        if (currentTime < 1.0f) {
            invalidate();
        } else {
            animRunning = false;
            animDone = true;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);

    }

    public void setAnim(Anim anim) {
        this.anim = anim;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setmIsAnimaionRun(boolean isAnimaionRun) {
        this.animRunning = isAnimaionRun;
    }

}
