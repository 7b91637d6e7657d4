/*
 * Wraps an OverScroller and forwards each call directly to it. The OverScroller uses the given
 * interpolator, or its own default when that is null. A caller starts a scroll or fling, then on
 * each frame calls computeOffset and reads getCurrentX and getCurrentY until isFinished is true.
 * springBack and the edge notifications handle overscroll. The public scroller field exposes the
 * underlying instance.
 */
package app.bootstrap;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

@Deprecated
public final class ScrollerWrapper {

    public OverScroller scroller;

    public ScrollerWrapper(Context context, Interpolator interpolator) {
        // A null interpolator uses the one-argument constructor, which supplies its own default
        // interpolator.
        if (null != interpolator) {
            this.scroller = new OverScroller(context, interpolator);
        } else {
            this.scroller = new OverScroller(context);
        }
    }

    @Deprecated
    public static ScrollerWrapper create(Context context) {
        return createWithInterpolator(context,null);
    }

    @Deprecated
    public static ScrollerWrapper createWithInterpolator(Context context, Interpolator interpolator) {
        return new ScrollerWrapper(context, interpolator);
    }

    @Deprecated
    public void startScroll(int startX, int startY, int dx, int dy) {
        scroller.startScroll(startX, startY, dx, dy);
    }

    @Deprecated
    public void abortAnimation() {
        scroller.abortAnimation();
    }

    @Deprecated
    public boolean computeOffset() {
        // Advances the animation to the current time and returns false once it has ended;
        // getCurrentX and getCurrentY change only after this call.
        return scroller.computeScrollOffset();
    }

    @Deprecated
    public int getCurrentX() {
        return scroller.getCurrX();
    }

    @Deprecated
    public int getCurrentY() {
        return scroller.getCurrY();
    }

    @Deprecated
    public float getCurrentVelocity() {
        return scroller.getCurrVelocity();
    }

    @Deprecated
    public int getFinalX() {
        return scroller.getFinalX();
    }

    @Deprecated
    public int getFinalY() {
        return scroller.getFinalY();
    }

    @Deprecated
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Deprecated
    public boolean isOverScrolled() {
        return scroller.isOverScrolled();
    }

    @Deprecated
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Deprecated
    public void flingOverScroll(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Unlike fling, this passes overX and overY, so the content may run that far past its
        // bounds before it springs back.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Deprecated
    public void startScrollWithDuration(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    @Deprecated
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        // Returns true when the start point lies outside the min/max range and a spring-back
        // animation was started.
        return scroller.springBack(startX, startY, minX, maxX, minY, maxY);
    }

    @Deprecated
    public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
        scroller.notifyVerticalEdgeReached(startY, finalY, overY);
    }

    @Deprecated
    public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        scroller.notifyHorizontalEdgeReached(startX, finalX, overX);
    }
}
