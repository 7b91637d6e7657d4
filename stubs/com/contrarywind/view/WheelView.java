/*
 * Stand-in for the wheel of Android-PickerView (com.contrarywind:wheelview, not served by the
 * registry): a vertical wheel of text items. A drag moves it, a fling (app.bootstrap's
 * WheelFlingListener) and the settling after it run as app.bootstrap's WheelScrollTask, which
 * talks back through the handler: 1000 redraws, 3000 ends the move and settles on the nearest
 * item. The wheel can loop (cyclic) or stop at its ends.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.bootstrap.WheelFlingListener;
import app.bootstrap.WheelScrollTask;

public class WheelView extends View {
    public enum DividerType {FILL, WRAP, CIRCLE}

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 3000;

    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "wheel-scroll");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> future;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };
    private final GestureDetector gestureDetector;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private List<String> items = new ArrayList<>();
    private String label = "";
    private boolean centerLabel;
    private boolean loop;
    private int initPosition;
    private volatile float totalScrollY;
    private int visibleCount = 5;
    private float lineSpacingMultiplier = 2.0f;
    private int gravity = Gravity.CENTER;
    private DividerType dividerType = DividerType.FILL;
    private float lastY;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        outPaint.setTextSize(textSize * 0.9f);
        centerPaint.setColor(0xFF2A2A2A);
        outPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
    }

    /**
     * Takes the item texts and the selected index in one call; the library's wheel instead takes
     * an adapter through setAdapter and the position through setCurrentItem.
     */
    public void setItems(List<String> items, int selected) {
        this.items = items;
        cancelFuture();
        totalScrollY = 0;
        initPosition = Math.max(0, Math.min(selected, items.size() - 1));
        invalidate();
    }

    public void setLabel(String label, boolean centerLabel) {
        this.label = label == null ? "" : label;
        this.centerLabel = centerLabel;
    }

    public void setCyclic(boolean cyclic) {
        this.loop = cyclic;
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Only the lower bound of 1.0 is enforced here; the library's wheel also caps the
        // multiplier at 4.0.
        this.lineSpacingMultiplier = Math.max(1.0f, lineSpacingMultiplier);
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public float getItemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    public int getItemsCount() {
        return items.size();
    }

    public int getInitPosition() {
        return initPosition;
    }

    public boolean isLoop() {
        return loop;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    private int indexAt(int offsetItems) {
        int count = items.size();
        if (count == 0) {
            return -1;
        }
        int index = initPosition + offsetItems;
        if (loop) {
            return ((index % count) + count) % count;
        }
        return index < 0 || index >= count ? -1 : index;
    }

    /** The item under the centre line. */
    public int getCurrentItem() {
        int index = indexAt(Math.round(totalScrollY / getItemHeight()));
        return Math.max(index, 0);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    private void smoothScroll(int offset) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** A fling at velocityY (px/s): runs on to the item it would coast to, slowing down. */
    public void scrollBy(float velocityY) {
        float itemHeight = getItemHeight();
        // The stopping point is fixed up front from 0.2 s of travel, rounded to a whole item. For
        // example, with a 40 px item height and a velocity of -1000 px/s from rest, (0 + 200) / 40
        // = 5 items, so the target is 200 px. The library's wheel instead coasts on a velocity
        // that decays each tick.
        float target = Math.round((totalScrollY - velocityY * 0.2f) / itemHeight) * itemHeight;
        if (!loop) {
            target = Math.max(-initPosition * itemHeight, Math.min(target, (items.size() - 1 - initPosition) * itemHeight));
        }
        smoothScroll((int) (target - totalScrollY));
    }

    private void settle() {
        float itemHeight = getItemHeight();
        if (!loop) {
            totalScrollY = Math.max(-initPosition * itemHeight, Math.min(totalScrollY, (items.size() - 1 - initPosition) * itemHeight));
        }
        int offset = (int) (Math.round(totalScrollY / itemHeight) * itemHeight - totalScrollY);
        if (Math.abs(offset) > 1) {
            smoothScroll(offset);
            return;
        }
        totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
        invalidate();
        if (listener != null && !items.isEmpty()) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getRawY();
                lastY = event.getRawY();
                invalidate();
                break;
            // A tap with no fling only settles on the nearest item here; the library's wheel
            // scrolls the tapped row to the centre instead.
            default:
                if (!fling) {
                    handler.sendEmptyMessage(MSG_SETTLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getItemHeight() * visibleCount);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        int steps = Math.round(totalScrollY / itemHeight);
        float shift = totalScrollY - steps * itemHeight;
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(steps + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight - shift;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? centerPaint : outPaint;
            String text = items.get(index) + (centerLabel ? "" : label);
            float width = paint.measureText(text);
            float x;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - width;
            } else {
                x = (getWidth() - width) / 2f;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, paint);
            if (center && centerLabel && !label.isEmpty()) {
                canvas.drawText(label, x + width + 4, y - (fm.ascent + fm.descent) / 2, centerPaint);
            }
        }
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        if (dividerType == DividerType.CIRCLE) {
            dividerPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2f, centerY, itemHeight / 2, dividerPaint);
        } else {
            float inset = dividerType == DividerType.WRAP ? getWidth() / 6f : 0;
            canvas.drawLine(inset, top, getWidth() - inset, top, dividerPaint);
            canvas.drawLine(inset, bottom, getWidth() - inset, bottom, dividerPaint);
        }
    }
}
