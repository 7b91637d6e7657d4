/*
 * A horizontal swipe-to-reveal row: the first visible child is the content and every later visible
 * child is a menu laid out beside it, whose summed width menuWidth bounds the horizontal scroll.
 * dispatchTouchEvent runs each gesture before the children see it: it locks a direction once the
 * finger travels past 30 px, scrolls the row while dragging, and on release calls smoothOpen or
 * smoothClose based on fling speed or on how far the row is scrolled. The static fields openLayout
 * and touchActive are shared by all instances, so only one row is recorded as open, and a down on
 * another row closes it first. onInterceptTouchEvent then takes taps and drags away from children
 * once the row has moved or is open.
 */
package com.melvetro.cdday.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.bootstrap.ListHelper;

public class SwipeMenuLayout extends ViewGroup {
    /**
     * The single row recorded as open, shared by all instances. It is set at the start of
     * smoothOpen and cleared by smoothClose, quickClose, quickCloseActive and by a detach of that
     * row.
     */
    private static SwipeMenuLayout openLayout;
    private static final int SCROLL_THRESHOLD = 10;
    /**
     * Fraction of menuWidth the row must be scrolled past on a slow release to snap open; with a
     * 200 px menu, maxScrollOffset becomes 100.
     */
    private static final float MENU_RATIO = 0.5f;
    /**
     * Base duration in ms of the open and close animations, divided by getSpeedFactor; a 3000 px/s
     * fling gives 200 / 3 = 66 ms.
     */
    private static final long ANIMATION_DURATION = 200L;
    /**
     * Units for computeCurrentVelocity (pixels per second), also used as the divisor in
     * getSpeedFactor.
     */
    private static final int VELOCITY_UNIT = 1000;
    /**
     * Shared across all instances: true from an accepted down until the gesture ends or a close
     * clears it. A second down that arrives while it is true is consumed without reaching the
     * children.
     */
    private static boolean touchActive;
    /**
     * Raw screen position that move deltas are measured from; it only advances after a horizontal
     * scroll step.
     */
    private PointF lastTouchPoint;
    private int touchSlop, maxFlingVelocity;
    /**
     * Direction lock for the current gesture: null until a move exceeds 30 px on an axis, then
     * true for horizontal or false for vertical. It is reset on each down.
     */
    private Boolean horizontalSwipe;
    /**
     * pointerId is the first pointer at down, used to read X velocity. menuWidth is the summed
     * measured width of all visible children after the first.
     */
    private int pointerId, menuWidth;
    private boolean opened;
    private boolean swipeEnable;
    private int maxScrollOffset;
    /**
     * True puts menus right of the content, opened with positive scrollX; false puts them on the
     * left, opened with negative scrollX.
     */
    private boolean rightSide;
    private View contentView;
    /**
     * Cleared once a horizontal move step exceeds touchSlop, so the up that ends a drag does not
     * also close the row in onInterceptTouchEvent.
     */
    private boolean closeOnTap;
    /**
     * Raw position of the down event. Total travel from it decides hasMoved and whether a move is
     * intercepted.
     */
    private PointF downPoint;
    private ValueAnimator closeAnimator;
    private ValueAnimator openAnimator;
    /**
     * Set on up or cancel when a horizontal gesture traveled more than touchSlop from the down
     * point. onInterceptTouchEvent then keeps that up from the children, so no click fires.
     */
    private boolean hasMoved;
    private VelocityTracker velocityTracker;
    private boolean closeOthersOnTouch;
    /**
     * Set on down when another row was open and closeOthersOnTouch is true. For the rest of that
     * gesture moves do not scroll this row, the release does not animate, and
     * onInterceptTouchEvent consumes every event.
     */
    private boolean blocked;
    private SwipeRecyclerView recyclerView;
    /**
     * Wall-clock time of the last down seen by onInterceptTouchEvent, compared against a later
     * cancel.
     */
    private long lastDownTime = 0L;
    private RecyclerView.ViewHolder viewHolder;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lastTouchPoint = new PointF();
        closeOnTap = true;
        downPoint = new PointF();
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Static setter used by the animator end listeners to record the final open state; it returns
     * the value it set.
     */
    public static boolean setOpened(SwipeMenuLayout menuLayout, boolean opened) {
        menuLayout.opened = opened;
        return opened;
    }

    /**
     * Obtains the tracker lazily, so one exists from the first event of a gesture until
     * recycleVelocityTracker releases it at up or cancel.
     */
    private void trackVelocity(MotionEvent motionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (motionEvent != null) {
            velocityTracker.addMovement(motionEvent);
        }
    }

    /**
     * Stops any running open or close animation so an old animation cannot fight a new scroll
     * target. A cancelled ValueAnimator still calls onAnimationEnd, so its listener sets opened
     * before the new animation starts.
     */
    private void cancelAnimators() {
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
    }

    /**
     * Second pass for MATCH_PARENT (-1) height children when the parent's height spec was not
     * exact. Each such child is remeasured at exactly this layout's measured height. Its width is
     * pinned to the first-pass measured width during the call and then restored, so only the
     * height changes.
     */
    private void remeasureMatchParentChildren(int childCount, int widthMeasureSpec) {
        int height = getMeasuredHeight();
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt.getVisibility() != GONE) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                if (marginLayoutParams != null && marginLayoutParams.height == -1) {
                    int oldWidth = marginLayoutParams.width;
                    marginLayoutParams.width = childAt.getMeasuredWidth();
                    measureChildWithMargins(childAt, widthMeasureSpec, 0, makeMeasureSpec, 0);
                    marginLayoutParams.width = oldWidth;
                }
            }
        }
    }

    /**
     * Turns a velocity into a divisor for ANIMATION_DURATION: whole thousands of px/s, never below
     * 1. For example, -2500 gives 2, while 400 or 0 gives 1, so slow releases animate for the full
     * 200 ms.
     */
    private int getSpeedFactor(float v) {
        int abs = (int) (Math.abs(v) / VELOCITY_UNIT);
        return abs < 1 ? 1 : abs;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (context == null) {
            return;
        }
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Touch slop separates a tap from a drag; the maximum fling velocity caps
        // computeCurrentVelocity on release.
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyleAttr, 0);
        // Each of the three flags defaults to true when its attribute is not set.
        if (typedArray != null) {
            // attribute indices within R.styleable.SwipeMenuLayout
            swipeEnable = typedArray.getBoolean(5, true);
            closeOthersOnTouch = typedArray.getBoolean(1, true);
            rightSide = typedArray.getBoolean(2, true);
            typedArray.recycle();
        }
    }

    /**
     * Returns the tracker to the pool and nulls the field, so the next gesture's trackVelocity
     * obtains a fresh one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Static entry point that snaps the recorded open row back to scroll 0 with no animation.
     */
    public static void quickCloseActive() {
        if (openLayout != null) {
            openLayout.quickClose();
            openLayout = null;
        }
    }

    /**
     * Supplies the list and holder for the long-press drag start in onInterceptTouchEvent; until
     * this is called, that branch is skipped.
     */
    public void setRecyclerViewHolder(SwipeRecyclerView swipeRecyclerView,
                                      RecyclerView.ViewHolder viewHolder) {
        this.recyclerView = swipeRecyclerView;
        this.viewHolder = viewHolder;
    }

    /**
     * Handles the whole swipe: down (0) resets per-gesture state, move (2) locks a direction and
     * scrolls, and up (1) or cancel (3) settles the row open or closed. Every path still forwards
     * to super, so children and onInterceptTouchEvent see the event. The one exception is a down
     * while touchActive is set, which is consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Disabled rows, null events and a view with no parent get plain ViewGroup dispatch with
        // no tracking.
        if (motionEvent == null || !swipeEnable || getParent() == null) {
            return super.dispatchTouchEvent(motionEvent);
        }
        trackVelocity(motionEvent);
        // Keeps the parent from intercepting on every event. On move this is undone when the
        // gesture is vertical or undecided, so the list can scroll.
        getParent().requestDisallowInterceptTouchEvent(true);
        VelocityTracker velocityTracker = this.velocityTracker;
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1 || action == 3) {
                if (horizontalSwipe != null && horizontalSwipe) {
                    // hasMoved uses total travel from the down point, not the last step.
                    if (Math.abs(motionEvent.getRawX() - downPoint.x) > touchSlop) {
                        hasMoved = true;
                    }
                    if (!blocked) {
                        velocityTracker.computeCurrentVelocity(VELOCITY_UNIT, maxFlingVelocity);
                        float xVelocity = velocityTracker.getXVelocity(pointerId);
                        // A fling faster than 1000 px/s decides by direction: leftward (negative)
                        // opens a right-side menu and closes a left-side one, and rightward does
                        // the opposite. Slower releases decide by position: beyond half the menu
                        // opens, otherwise the row closes. For example, with menuWidth 300 and
                        // maxScrollOffset 150, a release at scrollX 160 moving at 200 px/s opens.
                        if (Math.abs(xVelocity) > 1000.0f) {
                            if (xVelocity < -1000.0f) {
                                if (rightSide) {
                                    smoothOpen(xVelocity);
                                } else {
                                    smoothClose(xVelocity);
                                }
                            } else if (rightSide) {
                                smoothClose(xVelocity);
                            } else {
                                smoothOpen(xVelocity);
                            }
                        } else if (Math.abs(getScrollX()) > maxScrollOffset) {
                            smoothOpen(xVelocity);
                        } else {
                            smoothClose(xVelocity);
                        }
                    }
                    recycleVelocityTracker();
                    touchActive = false;
                } else {
                    // A vertical or undecided gesture ends with no settle animation; the row stays
                    // where it is.
                    recycleVelocityTracker();
                    touchActive = false;
                }
            } else if (action == 2) {
                // A blocked gesture never scrolls this row.
                if (blocked) {
                    return super.dispatchTouchEvent(motionEvent);
                }
                // Deltas are previous minus current, so a leftward finger gives a positive rawX
                // and scrollBy moves content left, revealing a right-side menu.
                float rawX = lastTouchPoint.x - motionEvent.getRawX();
                float rawY = lastTouchPoint.y - motionEvent.getRawY();
                if (horizontalSwipe == null) {
                    // When both axes exceed 30 px the larger one wins; otherwise the single axis
                    // past 30 px decides. For example, rawX 40 and rawY 12 lock horizontal, while
                    // rawX 35 and rawY 50 lock vertical. Until the lock is set, lastTouchPoint
                    // stays at the down point, so these deltas add up from there.
                    if (Math.abs(rawX) > 30.0f && Math.abs(rawY) > 30.0f) {
                        if (Math.abs(rawY) < Math.abs(rawX)) {
                            horizontalSwipe = true;
                        } else {
                            horizontalSwipe = false;
                        }
                    } else if (Math.abs(rawX) > Math.abs(30)) {
                        horizontalSwipe = true;
                    } else if (Math.abs(rawY) > Math.abs(30)) {
                        horizontalSwipe = false;
                    }
                }
                // Still undecided: let the parent intercept and pass the event on unchanged.
                if (horizontalSwipe == null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(motionEvent);
                }
                // Hands off to the parent for a vertical lock, or for a small, mostly vertical
                // step while the row is almost closed (scrollX within 10 px).
                if ((Math.abs(rawX) < Math.abs(rawY) && Math.abs(rawX) < 10.0f &&
                        Math.abs(getScrollX()) < 10) || (horizontalSwipe != null && !horizontalSwipe)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(motionEvent);
                }
                if (horizontalSwipe != null && horizontalSwipe) {
                    if (Math.abs(rawX) > touchSlop) {
                        closeOnTap = false;
                    }
                    scrollBy((int) rawX, 0);
                    // Clamps the scroll to [0, menuWidth] for a right-side menu or [-menuWidth, 0]
                    // for a left-side one. For example, with menuWidth 200 and scrollX 180, a rawX
                    // of 50 reaches 230 and is clamped to 200.
                    if (rightSide) {
                        if (getScrollX() < 0) {
                            scrollTo(0, 0);
                        }
                        if (getScrollX() >= menuWidth) {
                            scrollTo(menuWidth, 0);
                        }
                    } else {
                        if (getScrollX() < -menuWidth) {
                            scrollTo(-menuWidth, 0);
                        }
                        if (getScrollX() > 0) {
                            scrollTo(0, 0);
                        }
                    }
                    // Advancing the reference only after a scroll step keeps the next delta
                    // incremental.
                    lastTouchPoint.set(motionEvent.getRawX(), motionEvent.getRawY());
                    return super.dispatchTouchEvent(motionEvent);
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        // State is cleared before the touchActive check, so even a consumed down starts with no
        // direction lock and no block.
        horizontalSwipe = null;
        hasMoved = false;
        closeOnTap = true;
        blocked = false;
        if (touchActive) {
            return true;
        }
        touchActive = true;
        lastTouchPoint.set(motionEvent.getRawX(), motionEvent.getRawY());
        downPoint.set(motionEvent.getRawX(), motionEvent.getRawY());
        // Another open row is animated closed and, with closeOthersOnTouch set, this gesture is
        // blocked, so the touch only closes that row. The parent is kept from intercepting
        // whenever any row is recorded open, including this one.
        if (openLayout != null) {
            if (openLayout != this) {
                openLayout.smoothClose(0.0f);
                // smoothClose clears the shared flag, but this row's touch is still active.
                touchActive = true;
                blocked = closeOthersOnTouch;
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // First pointer's id, used when reading X velocity on release.
        pointerId = motionEvent.getPointerId(0);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Clears the shared touch flag and, only if this row is the recorded open one, animates it
     * closed over the full 200 ms.
     */
    public void cancelTouchAndClose() {
        touchActive = false;
        if (this == openLayout) {
            cancelAnimators();
            smoothClose(0.0f);
        }
    }

    /**
     * Returns MarginLayoutParams, which the casts in onMeasure and remeasureMatchParentChildren
     * rely on for children inflated from XML.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {

        return new MarginLayoutParams(getContext(), attributeSet);
    }

    public boolean getSwipeAble() {
        return swipeEnable;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean hasMoved() {
        return hasMoved;
    }

    /**
     * Snaps to scroll 0 with no animation and clears opened and openLayout, but only when this is
     * the recorded open row; otherwise it only clears touchActive. Running animators are cancelled
     * first so they cannot scroll the row again afterward.
     */
    public void quickClose() {
        touchActive = false;
        if (this == openLayout) {
            cancelAnimators();
            openLayout.scrollTo(0, 0);
            opened = false;
            openLayout = null;
        }
    }

    /**
     * Resets this row to closed whether or not it is openLayout, and leaves openLayout untouched.
     */
    public void resetScroll() {
        if (touchActive) {
            touchActive = false;
        }
        cancelAnimators();
        scrollTo(0, 0);
        opened = false;
    }

    /**
     * Controls whether a down on this row, while another row is open, blocks the swipe; returns
     * this for chaining.
     */
    public SwipeMenuLayout setCloseOthersOnTouch(boolean closeOthersOnTouch) {
        this.closeOthersOnTouch = closeOthersOnTouch;
        return this;
    }

    /**
     * If this row is the recorded open one, starts a close animation and clears the shared
     * reference.
     */
    @Override
    public void onDetachedFromWindow() {
        if (this == openLayout) {
            openLayout.smoothClose(0.0f);
            openLayout = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Called from super.dispatchTouchEvent after the swipe handling, so hasMoved, closeOnTap and
     * blocked are already updated for this event. Returning true sends a cancel to the child and
     * routes later events to this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!swipeEnable || motionEvent == null) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        // Needs setRecyclerViewHolder to have been called; the down time it compares against is
        // recorded further below.
        if (recyclerView != null && recyclerView.isLongPressDragEnabled()) {
            // a cancel arriving more than 400 ms after the down event resets the list
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                long now = System.currentTimeMillis();
                if (now - lastDownTime > 400) {
                    ListHelper.reset();
                    recyclerView.startDrag(viewHolder);
                }
            }
        }

        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1) {
                // An up on the visible content while the row is open beyond touchSlop closes the
                // row, unless it ended a drag, and is consumed so the content's click does not
                // fire. For a right-side menu the content spans x < width - scrollX; for example,
                // with width 1000 and scrollX 200, taps at x < 800 close the row.
                if (rightSide) {
                    if (getScrollX() > touchSlop && motionEvent.getX() < ((float) (getWidth() - getScrollX()))) {
                        if (closeOnTap) {
                            smoothClose(0.0f);
                        }
                        return true;
                    }
                } else if (
                        (-getScrollX()) > touchSlop && motionEvent.getX() > ((float) (-getScrollX()))) {
                    if (closeOnTap) {
                        smoothClose(0.0f);
                    }
                    return true;
                }
                // A completed horizontal drag also swallows the up, so no click fires.
                if (hasMoved) {
                    return true;
                }
            } else if (action == 2) {
                // Any move more than touchSlop horizontally from the down point is taken from the
                // children, whatever the direction lock.
                if (
                        Math.abs(motionEvent.getRawX() - downPoint.x) > touchSlop) {
                    return true;
                }
            }
        } else {
            lastDownTime = System.currentTimeMillis();
        }
        // A blocked gesture is consumed entirely.
        if (blocked) {
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Places children at the top padding with their measured sizes. The content goes first at the
     * left padding, and right-side menus follow it past the right edge of the measured width.
     * Left-side menus are placed leftward from x = getPaddingRight(), which is at negative x off
     * the left edge, and are revealed by negative scroll.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt.getVisibility() != GONE) {
                if (i == 0) {
                    childAt.layout(paddingLeft, getPaddingTop(), childAt.getMeasuredWidth() + paddingLeft, getPaddingTop() + childAt.getMeasuredHeight());
                    paddingLeft += childAt.getMeasuredWidth();
                } else if (!rightSide) {
                    childAt.layout(paddingRight - childAt.getMeasuredWidth(), getPaddingTop(), paddingRight, getPaddingTop() + childAt.getMeasuredHeight());
                    paddingRight -= childAt.getMeasuredWidth();
                } else {
                    childAt.layout(paddingLeft, getPaddingTop(), childAt.getMeasuredWidth() + paddingLeft, getPaddingTop() + childAt.getMeasuredHeight());
                    paddingLeft += childAt.getMeasuredWidth();
                }
            }
        }
    }

    /**
     * Measures each visible child against the parent's specs. The child at index 0 sets the row
     * width and each later one adds to menuWidth, so the menus are left out of this view's
     * measured width. For example, content 1080 wide with menus 180 and 180 gives width 1080 plus
     * padding, menuWidth 360 and maxScrollOffset 180. Height is the tallest child plus vertical
     * padding.
     */
    @Override
    public void onMeasure(int widthMeasure, int heightMeasure) {
        super.onMeasure(widthMeasure, heightMeasure);
        int width = 0;
        menuWidth = 0;
        int childCount = getChildCount();
        boolean isNeedRemeasure = MeasureSpec.getMode(heightMeasure) != MeasureSpec.EXACTLY;
        int paddingHeightSize = 0;
        boolean hasMatchParent = false;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView != null && childView.getVisibility() != GONE) {
                measureChild(childView, widthMeasure, heightMeasure);
                MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
                paddingHeightSize = Math.max(paddingHeightSize, childView.getMeasuredHeight());
                if (isNeedRemeasure && layoutParams != null && layoutParams.height == -1) {
                    hasMatchParent = true;
                }
                if (i > 0) {
                    // 菜单
                    menuWidth += childView.getMeasuredWidth();
                } else {
                    // 内容
                    contentView = childView;
                    width = childView.getMeasuredWidth();
                }
            }
        }
        setMeasuredDimension(getPaddingLeft() + getPaddingRight() + width, paddingHeightSize + getPaddingTop() + getPaddingBottom());
        maxScrollOffset = (int) (menuWidth * MENU_RATIO);
        if (hasMatchParent) {
            remeasureMatchParentChildren(childCount, widthMeasure);
        }
    }

    public SwipeMenuLayout setRightSide(boolean rightSide) {
        this.rightSide = rightSide;
        return this;
    }

    /**
     * Suppresses long click while the row is scrolled beyond touchSlop in either direction.
     */
    @Override
    public boolean performLongClick() {
        if (Math.abs(getScrollX()) > touchSlop) {
            return false;
        }
        return super.performLongClick();
    }

    /**
     * Clears the shared touchActive and openLayout at once, even if another row is the recorded
     * one, then animates scrollX linearly to 0. opened becomes false only when the animation ends
     * or is cancelled. The duration is 200 ms divided by getSpeedFactor(vx); for example, vx -3200
     * gives 66 ms.
     */
    public void smoothClose(float vx) {
        touchActive = false;
        openLayout = null;
        if (contentView != null) {
            contentView.setLongClickable(false);
        }
        cancelAnimators();
        closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
            }
        });
        closeAnimator.setInterpolator(new LinearInterpolator());
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                setOpened(SwipeMenuLayout.this, false);
            }
        });
        closeAnimator.setDuration(ANIMATION_DURATION / getSpeedFactor(vx)).start();
    }

    /**
     * Records this row as openLayout immediately, then animates scrollX linearly to menuWidth for
     * a right-side menu or -menuWidth for a left-side one. opened is set true when the animation
     * ends. A different row recorded earlier is not closed here.
     */
    public void smoothOpen(float vx) {
        openLayout = this;
        if (contentView != null) {
            contentView.setLongClickable(false);
        }
        cancelAnimators();
        openAnimator = ValueAnimator.ofInt(getScrollX(), rightSide ? menuWidth : (-menuWidth));
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
            }
        });
        openAnimator.setInterpolator(new LinearInterpolator());
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                setOpened(SwipeMenuLayout.this, true);
            }
        });
        openAnimator.setDuration(ANIMATION_DURATION / getSpeedFactor(vx)).start();
    }

    /**
     * Also sets this view's clickable and long-clickable to the same flag, and turns off the
     * content child's long click whenever that child exists. With swiping disabled, both touch
     * methods fall through to default handling.
     */
    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        setClickable(enable);
        setLongClickable(enable);
        if (contentView != null) {
            contentView.setLongClickable(false);
        }
    }


}
