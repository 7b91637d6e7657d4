/*
 * Turns a ListView into a vertical picker that comes to rest with one row aligned to its top.
 * dispatchTouchEvent feeds each gesture into a VelocityTracker. On release it snaps at once when
 * the drag was slower than the fling threshold. Faster flings are left to the list and snapped by
 * onScrollStateChanged when scrolling goes idle, with scrollSettled making one stop snap once.
 * Each snap and each setPosition call stores currentPos and notifies the listener, while onScroll
 * recolours the middle visible row red and the others grey on every scroll frame.
 */
package com.melvetro.cdday.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetro.cdday.R;

public class PickerListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 滑动速度临界值
     */
    private final float flingVelocityThreshold = 2000;
    private final int initialOffset = 0;
    /**
     * Called with the new position by setPosition and by every snap, even when the position has
     * not changed.
     */
    public OnCurrentPosChangeListener onCurrentPosChangeListener;
    /**
     * 当前位置，默认是0
     */
    public int currentPos;
    /**
     * Y of the gesture's first tracked event, in view coordinates; on UP its difference from the
     * release Y picks which direction test applies.
     */
    private float touchStartY = 0f;

    /**
     * Cleared only when a touch drag starts and set when scrolling goes idle, so the idle that
     * ends a snap's own smooth scroll, which reports no touch drag, does not snap again.
     */
    public boolean scrollSettled;
    /**
     * When false, no velocity is tracked, so rows snap only when scrolling goes idle.
     */
    private boolean singleScroll = true;
    private VelocityTracker velocityTracker = null;
    public GestureDetector gestureDetector;

    public interface OnCurrentPosChangeListener {
        void onChange(int pos);
    }

    public PickerListView(Context context) {
        super(context);
        init(context);
    }

    public PickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PickerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the value only: the list does not scroll and the listener is not called.
     */
    public PickerListView setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        return this;
    }

    public PickerListView setOnCurrentPosChangeListener(OnCurrentPosChangeListener listener) {
        this.onCurrentPosChangeListener = listener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The DOWN event itself is not added to the tracker, because this branch returns before
        // the shared tail below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (singleScroll && velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            touchStartY = event.getY();
            return super.dispatchTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (velocityTracker != null) {
                // Velocity units of 1000 ms give pixels per second, the units
                // flingVelocityThreshold is measured in.
                int timeMs = 1000;
                if (Math.abs(event.getY() - touchStartY) >= 0) {
                    velocityTracker.computeCurrentVelocity(timeMs);
                    float yVelocity = velocityTracker.getYVelocity();
                    // Direction comes from net travel and velocity from the tracker, positive
                    // downward. A downward drag released at 1500 px/s snaps now; at 3000 px/s it
                    // does not, and the fling ends in an idle-state snap.
                    if (event.getY() > touchStartY) {
                        //向下滑动
                        if (yVelocity <= flingVelocityThreshold) {
                            snapToNearestItem();
                        }
                    } else {
                        //向上滑动
                        if (yVelocity >= -flingVelocityThreshold) {
                            snapToNearestItem();
                        }
                    }
                }
                velocityTracker.recycle();
            }
            velocityTracker = null;
            if (!singleScroll) {
                return super.dispatchTouchEvent(event);
            } else {
                // With singleScroll on, an UP with no vertical travel skips this return and
                // reaches the shared tail, which obtains a new tracker and adds the UP to it
                // before dispatching.
                if (Math.abs(event.getY() - touchStartY) > 0) {
                    return super.dispatchTouchEvent(event);
                }
            }
        }
        // MOVE and other events land here; a tracker is created lazily if none exists, which also
        // resets the start Y.
        if (singleScroll) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
                touchStartY = event.getY();
            }
            velocityTracker.addMovement(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public OnCurrentPosChangeListener getOnCurrentPosChangeListener() {
        return onCurrentPosChangeListener;
    }

    public int getVerticalScrollOffset() {
        return getFirstVisiblePosition();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) != null) {
                TextView title = getChildAt(i).findViewById(R.id.text_title);
                TextView subTitle = getChildAt(i).findViewById(R.id.text_sub_title);
                if (title!=null) {
                    // The child at index childCount / 2 is highlighted: with 5 children that is
                    // index 2, and with 4 it is also index 2, the lower of the two middle rows.
                    if (i == childCount / 2) {
                        title.setTextColor(getResources().getColor(R.color.text_red));
                    } else {
                        title.setTextColor(getResources().getColor(R.color.text_gary_dark));
                    }
                }
                if (subTitle!=null) {
                    if (i == childCount / 2) {
                        subTitle.setTextColor(getResources().getColor(R.color.text_red));
                    } else {
                        subTitle.setTextColor(getResources().getColor(R.color.text_gary));
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            this.scrollSettled = false;
        }

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (!this.scrollSettled) {
                snapToNearestItem();
            }
            this.scrollSettled = true;
        }
    }

    /**
     * 滚动到指定位置
     */
    public void setPosition(final int pos) {
        // Posted so the scroll runs after pending layout, while currentPos and the listener below
        // update immediately; setPosition(3) reports 3 before row 3 reaches the top.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPositionFromTop(pos, 0);
            }
        });
        currentPos = pos;
        if (onCurrentPosChangeListener != null) {
            onCurrentPosChangeListener.onChange(pos);
        }
    }

    /**
     * Needs at least one visible child; with only one, that row is picked. The row whose
     * top is nearer the list top wins. For example, tops at -30 and 50 pick the first row.
     */
    private void snapToNearestItem() {
        float firstHeader = getChildAt(0).getY();
        float secondHeader = getChildCount() > 1 ? getChildAt(1).getY() : Float.MAX_VALUE;
        if (Math.abs(firstHeader) < Math.abs(secondHeader)) {
            //第一个可见项更近
            smoothScrollToPosition(getFirstVisiblePosition());
            currentPos = getFirstVisiblePosition();
        } else {
            //第二个可见项更近
            smoothScrollToPositionFromTop(getFirstVisiblePosition() + 1, 0);
            // currentPos becomes the row after the first visible one, the row the scroll above
            // aligns to the top.
            currentPos = getFirstVisiblePosition() + 1;
        }
        if (onCurrentPosChangeListener != null) {
            onCurrentPosChangeListener.onChange(currentPos);
        }
    }

    private void init(Context context) {
        // Registering itself lets onScroll and onScrollStateChanged drive the highlighting and the
        // idle snap.
        this.setOnScrollListener(this);
        setDivider(null);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        gestureDetector = new GestureDetector(context, new FlingGestureListener());
    }

    public void setSingleScroll(boolean singleScroll) {
        this.singleScroll = singleScroll;
    }

    public static class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
