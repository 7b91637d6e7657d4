/*
 * Shows a timed-offer dialog that counts down to an end time stored in preferences, or closes
 * itself right after showing if that time has passed or no priced pay item is stored. onCreate
 * checks both preferences, draws the first remaining time with formatSeconds, then starts a
 * one-second RxJava ticker that lowers remainingMillis and redraws the text. The instance
 * registers with EventBus when it is built. The dismiss listener unregisters it and disposes the
 * ticker, and the close icon, the jump button and a VIP event all close the dialog through
 * dismiss.
 */
package com.melvetro.cdday.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.event.VipEvent;
import com.melvetro.cdday.pay.entity.PayRespEntity;

import app.bootstrap.AnalyticsUtil;
import app.bootstrap.AppConstants;
import org.greenrobot.eventbus.Subscribe;
import app.bootstrap.JsonUtil;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Countdown dialog that is shown only while the stored end time is still in the future and a
 * stored pay item with a non-empty price exists. Otherwise it closes itself as soon as it shows.
 */
public class SeriesPayTipDialog extends BaseDialog {

    /**
     * Host activity, kept so the jump button can open the follow-up tip dialog.
     */
    private BaseActivity activity;

    /**
     * Ticker subscription; null until onCreate passes both checks, disposed by the dismiss
     * listener or once remainingMillis goes negative.
     */
    private Disposable countdown;

    /**
     * Time left in milliseconds, set once from the stored end time and then lowered by 1000 on
     * each tick rather than recomputed from the clock.
     */
    private long remainingMillis;

    public SeriesPayTipDialog(BaseActivity context) {
        super(context, 0);
        this.activity = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_series_pay_tip;
    }

    /**
     * Splits a second count into hours, minutes and seconds and writes each as two spaced digits.
     * For 3725: remainSecond = 125, hour = 1, minute = 2, seconds = 5, giving " 0 1 : 0 2 : 0 5 ".
     * For 75 it gives " 0 0 : 0 1 : 1 5 ".
     */
    private String formatSeconds(int second) {
        int hour = 0;
        int minute = 0;
        int remainSecond = second % 3600;
        if (second >= 3600) {
            hour = second / 3600;
            if (remainSecond != 0) {
                if (remainSecond >= 60) {
                    minute = remainSecond / 60;
                    remainSecond = remainSecond % 60;
                    if (remainSecond == 0) {
                        remainSecond = 0;
                    }
                }
            } else {
                remainSecond = 0;
            }
        } else {
            minute = second / 60;
            remainSecond = second % 60;
            if (remainSecond == 0) {
                remainSecond = 0;
            }
        }
        StringBuilder builder = new StringBuilder();
        // A value below 10 gets " 0 " first; otherwise its tens digit is written between spaces,
        // and then the units digit follows.
        builder.append(hour < 10 ? new StringBuilder().append(" 0 ").toString() : new StringBuilder().append(" ").append(hour / 10).append(" ").toString()).append(hour % 10).append(" :");
        builder.append(minute < 10 ? new StringBuilder().append(" 0 ").toString() : new StringBuilder().append(" ").append(minute / 10).append(" ").toString()).append(minute % 10).append(" :");
        builder.append(remainSecond < 10 ? new StringBuilder().append(" 0 ").toString() : new StringBuilder().append(" ").append(remainSecond / 10).append(" ").toString()).append(remainSecond % 10).append(" ");
        return builder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the early-return checks below, so the dismiss they post once the dialog shows
        // still runs this cleanup.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(SeriesPayTipDialog.this);
                RxUtils.dispose(countdown);
            }
        });

        // A missing key yields -1, which is always in the past, so having no stored end time also
        // closes the dialog.
        long finishTs = PreferenceHelper.getLong(AppConstants.PrefKeys.SERIES_PAY_END_TIME, -1L);
        if (finishTs < System.currentTimeMillis()) {
            getWindow().getDecorView().post(this::dismiss);
            return;
        }

        // The pay item is stored as JSON; a null parse result or an empty price closes the dialog
        // before the show event is logged.
        PayRespEntity.PayItemEntity payInfo = JsonUtil.fromJson(PreferenceHelper.getString(AppConstants.PrefKeys.SERIES_PAY_ITEM, ""), PayRespEntity.PayItemEntity.class);
        if (payInfo == null || TextUtils.isEmpty(payInfo.price)) {
            getWindow().getDecorView().post(this::dismiss);
            return;
        }
        AnalyticsUtil.onEvent("series_pay_dialog_show");
        remainingMillis = finishTs - System.currentTimeMillis();
        TextView countdownView = findViewById(R.id.tv_countdown);
        // Truncated to whole seconds: 90500 ms left shows " 0 0 : 0 1 : 3 0 ".
        int totalSecond = (int) (remainingMillis / 1000);
        countdownView.setText(formatSeconds(totalSecond));
        // A count of Long.MAX_VALUE with zero delay and a one-second period keeps the ticker
        // running until it is disposed. The first tick arrives at once, so the first decrement
        // follows the first drawn text immediately.
        countdown = Flowable.intervalRange(0L, Long.MAX_VALUE, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        remainingMillis -= 1000;
                        // When the time runs out, the ticker stops itself, the last drawn value
                        // stays on screen and the dialog remains open.
                        if (remainingMillis < 0) {
                            RxUtils.dispose(countdown);
                            return;
                        }
                        countdownView.setText(formatSeconds((int) (remainingMillis / 1000)));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors of the countdown are ignored
                    }
                })
                .subscribe();

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The second dialog gets the host activity; the dismiss that follows also unregisters this
        // dialog and disposes the ticker.
        findViewById(R.id.vg_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SeriesPaySecondTipDialog(activity).show();
                dismiss();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipEvent event) {
        // Delivered on the main thread; only an event with isVip set closes the dialog.
        if (event.isVip) {
            dismiss();
        }
    }

    @Override
    public int getDefaultWidth() {
        return 360;
    }

}
