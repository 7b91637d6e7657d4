/*
 * Base for an entrance animation that an EnterAnimLayout drives. Building one registers it with
 * the layout and reads the layout's size once. start() marks the layout as running, records the
 * clock and forces a redraw. The layout then calls drawFrame on each draw with a progress fraction
 * from 0 to 1.
 */
package com.melvetro.cdday.anim;

import android.graphics.Canvas;

public abstract class Anim {
    public float duration;
    public float width, height;
    public EnterAnimLayout layout;
    public IAnimListener animListener;

    public Anim(EnterAnimLayout layout) {
        // The duration is in milliseconds, because the layout divides elapsed milliseconds by it.
        this(layout, 2000);
    }

    public Anim(EnterAnimLayout layout, float duration) {
        this.duration = duration;
        this.layout = layout;
        layout.setAnim(this);
        // The size is read only here, so a layout that has not been laid out yet reports 0 for
        // both.
        width = layout.getWidth();
        height = layout.getHeight();
    }

    public void setAnimListener(IAnimListener animListener) {
        this.animListener = animListener;
    }

    public void start() {
        layout.setmIsAnimaionRun(true);
        layout.setStartTime(System.currentTimeMillis());
        layout.invalidate();
    }

    public void startWithDuration(long duration) {
        this.duration = duration;
        start();
    }

    public abstract void drawFrame(Canvas canvas, float currentTime);

    public interface IAnimListener {
        void onAnimEnd();
    }

}
