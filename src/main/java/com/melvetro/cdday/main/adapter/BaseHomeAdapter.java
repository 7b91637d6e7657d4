/*
 * Base class for home-screen adapters over ScheduleEntity rows that can show live countdowns. The
 * constructor registers the adapter as a lifecycle observer of its activity. Subclasses record
 * each running timer against the TextView it updates in countDownTimers and call cancelCountDown
 * before rebinding a recycled view. When the activity is destroyed, onDestroy unregisters the
 * adapter and cancels every timer still in the map.
 */
package com.melvetro.cdday.main.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.interfaces.HomeItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页内容adapter基类
 */
abstract public class BaseHomeAdapter extends BaseQuickAdapter<ScheduleEntity, BaseViewHolder> implements LifecycleObserver {
    /**
     * Keyed by the recycled TextView, so each view holds at most one timer. A value becomes null
     * once its timer is cancelled or has finished.
     */
    public Map<TextView, CountDownTimer> countDownTimers = new HashMap<>();
    public BaseActivity activity;
    public HomeItemClickListener itemClickListener;

    public BaseHomeAdapter(int layoutResId,BaseActivity activity,HomeItemClickListener clickListener) {
        super(layoutResId);
        this.activity = activity;
        itemClickListener = clickListener;
        // Registering here makes onDestroy run when the activity reaches ON_DESTROY.
        activity.getLifecycle().addObserver(this);
    }


    /**
     * Binds nothing; subclasses supply the row binding.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, ScheduleEntity item) {}

    /**
     * Cancels the timer still bound to this recycled TextView, so that neither a new timer nor a
     * row without a countdown is written by the old one.
     */
    void cancelCountDown(TextView countDownView) {
        CountDownTimer timer = countDownTimers.get(countDownView);
        if (timer != null) {
            timer.cancel();
            // The entry is kept with a null value rather than removed; onDestroy skips null
            // values.
            countDownTimers.put(countDownView, null);
        }
    }

    /**
     * 生命周期监听释放倒计时
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Unregisters first, then cancels every remaining timer. Any exception thrown while
        // iterating or cancelling is printed and then ignored.
        if (activity != null && activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
            try {
                for (CountDownTimer countDownTimer : countDownTimers.values()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
