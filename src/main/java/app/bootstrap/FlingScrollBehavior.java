/*
 * Lets a CoordinatorLayout child be dragged and flung vertically by changing the offset kept by
 * the OffsetBehavior base. On ACTION_DOWN, onInterceptTouchEvent decides whether a drag may start
 * (canDragView plus a touch inside the child), records the pointer and obtains a VelocityTracker.
 * onTouchEvent then turns each move into scrollBy and, on ACTION_UP, measures velocity and calls
 * fling. fling drives an OverScroller and a FlingRunnable posted each animation frame, which
 * applies scroller positions through scrollTo until the scroller finishes, then calls
 * onFlingFinished. The two touch callbacks share the pointer id, last y, dragging flag and
 * tracker, so intercept must see the down event first.
 */
package app.bootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

public abstract class FlingScrollBehavior<V extends View> extends OffsetBehavior<V> {
    /**
     * Marks that no pointer is tracked; it is also the unset value of touchSlop, which is read
     * lazily from ViewConfiguration.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Y of the last handled event for the active pointer, in pixels; each move's delta is measured
     * against it.
     */
    private int lastTouchY;
    /**
     * Set only on ACTION_DOWN in onInterceptTouchEvent and cleared on up or cancel; while it is
     * true, onTouchEvent reports every event as consumed.
     */
    private boolean isDragging;
    @androidx.annotation.Nullable
    private Runnable flingRunnable;
    @androidx.annotation.Nullable
    private VelocityTracker velocityTracker;
    /**
     * Created by the first fling and reused afterwards; a running scroller is aborted when a new
     * drag begins.
     */
    public OverScroller scroller;
    private int activePointerId = INVALID_POINTER;
    private int touchSlop = INVALID_POINTER;

    // called from onInterceptTouchEvent
    private void ensureVelocityTracker() {
        // The null check lets repeated down events reuse one tracker.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        int action2 = ev.getActionMasked();
        boolean update = false;
        if (action2 != MotionEvent.ACTION_MOVE) {
            if (action2 == MotionEvent.ACTION_POINTER_UP) {
                // Tracking moves to index 1 if index 0 lifted, otherwise to index 0; with fingers
                // at indexes 0 and 1, lifting index 0 makes index 1 active.
                int skipIndex = ev.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = ev.getPointerId(skipIndex);
                // Adding 0.5 before truncating rounds to the nearest pixel, so 12.6 becomes 13.
                this.lastTouchY = (int) (ev.getY(skipIndex) + 0.5f);
            } else if (action2 == MotionEvent.ACTION_UP || action2 == MotionEvent.ACTION_CANCEL) {
                if (action2 == MotionEvent.ACTION_UP) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give pixels per second, the scale OverScroller.fling works
                        // in.
                        this.velocityTracker.computeCurrentVelocity(1000);
                        // Flings within -getMaxOffset(child) to 0, so a 300px child may travel
                        // from -300 to 0; the return value is ignored and update only records that
                        // the up was handled.
                        fling(parent, child, -getMaxOffset(child), 0, this.velocityTracker.getYVelocity(this.activePointerId));
                        update = true;
                    }
                }
                // Resetting here lets the next gesture start clean after either up or cancel.
                this.isDragging = false;
                this.activePointerId = INVALID_POINTER;
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    // After recycling, the field is nulled so ensureVelocityTracker obtains a
                    // fresh tracker and the addMovement below is skipped.
                    velocityTracker2.recycle();
                    this.velocityTracker = null;
                }
            }
        } else {
            int activePointerIndex = ev.findPointerIndex(this.activePointerId);
            // When the active pointer is absent from this event, nothing moves.
            if (activePointerIndex == INVALID_POINTER) {
                return false;
            }
            int y = (int) ev.getY(activePointerIndex);
            // A finger moving up gives a positive dy; lastTouchY 200 and y 180 give dy 20, which
            // scrollBy subtracts from the offset.
            int dy = this.lastTouchY - y;
            this.lastTouchY = y;
            // Clamped between getMinOffset(child) and 0, which is -height to 0 by default.
            scrollBy(parent, child, dy, getMinOffset(child), 0);
        }
        VelocityTracker velocityTracker3 = this.velocityTracker;
        if (velocityTracker3 != null) {
            velocityTracker3.addMovement(ev);
        }
        // True while dragging, or after an up that started a fling.
        return this.isDragging || update;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        // The slop is read once, using the parent's context.
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        int action = ev.getActionMasked();
        // A move during a drag is claimed once it travels past the slop; with slop 8 and
        // lastTouchY 100, y 110 is claimed, while y 105 falls through.
        if (action == MotionEvent.ACTION_MOVE && this.isDragging) {
            int pointerIndex = this.activePointerId;
            if (pointerIndex == INVALID_POINTER) {
                return false;
            }
            int activePointerIndex = ev.findPointerIndex(pointerIndex);
            if (activePointerIndex == INVALID_POINTER) {
                return false;
            }
            int y = (int) ev.getY(activePointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.activePointerId = INVALID_POINTER;
            int x = (int) ev.getX();
            int y2 = (int) ev.getY();
            boolean dragging = false;
            // A drag starts only if the subclass allows it (the default refuses) and the touch
            // lies inside the child.
            if (!canDragView(child) || !parent.isPointInChildBounds(child, x, y2)) {
                dragging = false;
            } else {
                dragging = true;
            }
            this.isDragging = dragging;
            if (dragging) {
                this.lastTouchY = y2;
                // On a down event index 0 is the only pointer.
                this.activePointerId = ev.getPointerId(0);
                ensureVelocityTracker();
                OverScroller overScroller = this.scroller;
                // Touching during a running fling stops it and intercepts the down, so the rest of
                // the gesture reaches onTouchEvent.
                if (overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return false;
    }

    /**
     * Returns false by default, so no drag ever starts unless a subclass overrides this.
     */
    public boolean canDragView(V v) {
        return false;
    }

    /**
     * Removes any pending frame callback, then starts the scroller at the current view offset with
     * the rounded y velocity, x fixed at 0, and y limited to minOffset..maxOffset. If
     * computeScrollOffset says motion remains, a FlingRunnable is posted and true returned;
     * otherwise onFlingFinished runs at once and false is returned.
     */
    public final boolean fling(CoordinatorLayout coordinatorLayout, @NonNull V layout, int minOffset, int maxOffset, float velocityY) {
        Runnable runnable = this.flingRunnable;
        if (runnable != null) {
            layout.removeCallbacks(runnable);
            this.flingRunnable = null;
        }
        if (this.scroller == null) {
            this.scroller = new OverScroller(layout.getContext());
        }
        this.scroller.fling(0, getViewOffset(), 0, Math.round(velocityY), 0, 0, minOffset, maxOffset);
        if (this.scroller.computeScrollOffset()) {
            this.flingRunnable = new FlingRunnable(coordinatorLayout, layout);
            ViewCompat.postOnAnimation(layout, this.flingRunnable);
            return true;
        }
        onFlingFinished(coordinatorLayout, layout);
        return false;
    }

    public void onFlingFinished(CoordinatorLayout parent, V layout) {
    }

    /**
     * By default the bounds follow the height: a 300px child gives -300 here and 300 from
     * getMaxOffset.
     */
    public int getMinOffset(@NonNull V v) {
        return -v.getHeight();
    }

    public int getMaxOffset(@NonNull V v) {
        return v.getHeight();
    }

    /**
     * Subtracts delta i from the top offset and clamps to i2..i3; returns old minus new offset, or
     * 0 when nothing moved.
     */
    public final int scrollBy(CoordinatorLayout coordinatorLayout, V v, int i, int i2, int i3) {
        return setOffsetClamped(coordinatorLayout, v, getTopOffset() - i, i2, i3);
    }

    /**
     * Passes the whole int range, so only the guards in setOffsetClamped limit the move.
     */
    public int scrollTo(CoordinatorLayout coordinatorLayout, V v, int i) {
        return setOffsetClamped(coordinatorLayout, v, i, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Returns 0 without moving when minOffset is 0 or the current offset lies outside the range;
     * otherwise applies the clamped offset and returns old minus new, e.g. current -50, range
     * -300..0, offset -80 sets -80 and returns 30.
     */
    public int setOffsetClamped(CoordinatorLayout parent, V child, int offset, int minOffset, int maxOffset) {
        int getOffset = getViewOffset();
        if (minOffset == 0 || getOffset < minOffset || getOffset > maxOffset) {
            return 0;
        }
        int nowOffset = MathUtils.clamp(offset, minOffset, maxOffset);
        if (getOffset == nowOffset) {
            return 0;
        }
        int dy = getOffset - nowOffset;
        setViewOffset(nowOffset);
        return dy;
    }

    public int getTopOffset() {
        return getViewOffset();
    }

    public FlingScrollBehavior() {
    }

    public FlingScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each run advances the scroller, applies its y through scrollTo and reposts itself for the
     * next frame, until the scroller finishes and onFlingFinished is called.
     */
    public class FlingRunnable implements Runnable {
        private final CoordinatorLayout parent;
        private final View layout;

        public FlingRunnable(CoordinatorLayout parent, V layout) {
            this.parent = parent;
            this.layout = layout;
        }

        @Override
        public void run() {
            // Does nothing when no scroller exists.
            if (this.layout != null && FlingScrollBehavior.this.scroller != null) {
                if (FlingScrollBehavior.this.scroller.computeScrollOffset()) {
                    FlingScrollBehavior.this.scrollTo(this.parent, (V) this.layout, FlingScrollBehavior.this.scroller.getCurrY());
                    ViewCompat.postOnAnimation(this.layout, this);
                    return;
                }
                FlingScrollBehavior.this.onFlingFinished(this.parent, (V) this.layout);
            }
        }
    }
}
