/*
 * Forwards fling gestures to a WheelView, scrolling it by the vertical fling velocity and ignoring
 * the horizontal one.
 */
package app.bootstrap;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

/**
 * 滑轮的滑动监听
 * 用于支撑滑轮滑动时快速滚动的操作
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public WheelFlingListener(final WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, final MotionEvent e2, float velocityX, final float velocityY) {
        wheelView.scrollBy(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
