/*
 * Timer task that eases a WheelView's scroll to a stop. Each run moves totalScrollY by a tenth of
 * the remaining velocity, at least one unit, and messages the view's handler. It cancels itself
 * once the velocity is spent or a non-looping wheel reaches an end.
 */
package app.bootstrap;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 平滑滚动任务
 */
public final class WheelScrollTask extends TimerTask {
    private final WheelView wheelView;
    private int initialVelocity;
    /**
     * MAX_VALUE marks the first run, when initialVelocity is copied in.
     */
    private int velocity = Integer.MAX_VALUE;
    private int step = 0;

    public WheelScrollTask(WheelView wheelView, int initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            velocity = initialVelocity;
        }
        // 每次滚动剩余距离的十分之一，至少 1
        step = (int) (velocity * 0.1f);

        // Truncation gives 0 for small values: velocity -5 gives step -1, while 100 gives step 10
        // and leaves 90.
        if (step == 0) {
            if (velocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(velocity) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);  // 这里更新totalscrollY

            if (!wheelView.isLoop()) {       //   不是循环模式
                float itemHeight = wheelView.getItemHeight();   //item高度
                float top = -wheelView.getInitPosition() * itemHeight;      //  上边界
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;      // 下边界
                // The bounds run from the first to the last item relative to initPosition; the
                // overshooting step is undone before stopping.
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {  // 越过边界
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);

            velocity -= step;
        }
    }
}
