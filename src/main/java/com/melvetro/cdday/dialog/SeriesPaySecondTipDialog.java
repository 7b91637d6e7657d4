/*
 * Shows a non-cancelable bottom sheet that sells the series pay item saved in preferences, paying
 * by AliPay through PayManager once the user is logged in. After payment it asks
 * UserHelper.checkVip whether VIP is active. If it is, the dialog records the success, posts
 * events and swaps to ThemeVipDialog; otherwise it reports the result by toast. The dialog
 * observes its activity's lifecycle, so the resumed flag and pendingMessage can hold those toasts
 * while the activity is paused and show them on resume. It registers with EventBus in onCreate,
 * and its dismiss listener undoes both that registration and the lifecycle observer.
 */
package com.melvetro.cdday.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.PayActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.browser.WebViewActivity;
import com.melvetro.cdday.browser.WebViewFragment;
import com.melvetro.cdday.event.HasSeriesPayEvent;
import com.melvetro.cdday.event.SeriesPaySuccessEvent;
import com.melvetro.cdday.event.ShowThemeGuideEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.pay.entity.PayRespEntity;
import com.melvetro.pay.base.IPayCallback;
import com.melvetro.pay.base.PayType;

import app.bootstrap.FastClickUtils;
import app.bootstrap.JsonUtils;
import org.greenrobot.eventbus.EventBus;
import app.bootstrap.PayManager;
import app.bootstrap.PreferenceHelper;
import androidx.lifecycle.OnLifecycleEvent;
import app.bootstrap.ActivityStateUtils;
import app.bootstrap.MapBuilder;
import app.bootstrap.ToastUtils2;
import app.bootstrap.Consts;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LifecycleObserver only to receive the activity's ON_PAUSE and ON_RESUME through the
 * annotated methods.
 */
public class SeriesPaySecondTipDialog  extends BaseDialog implements LifecycleObserver {

    private BaseActivity activity;
    /**
     * True between the activity's ON_RESUME and ON_PAUSE; it decides whether a VIP-check message
     * is toasted now or deferred.
     */
    private boolean resumed = false;
    /**
     * Holds at most one deferred message; a later one overwrites it, and onResume shows and clears
     * it.
     */
    private String pendingMessage;

    public SeriesPaySecondTipDialog(Context context) {
        super(context, R.style.appCustomDialogBottomUp);
        // The cast throws ClassCastException for any context that is not a BaseActivity, so the
        // null check only guards against a null context.
        this.activity = (BaseActivity)context;
        if (this.activity != null) {
            // Adding an observer to an already resumed lifecycle replays ON_CREATE through
            // ON_RESUME to it, so resumed turns true here when the activity is in the foreground.
            this.activity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return below, so HasSeriesPayEvent can close the dialog from
        // the start; the dismiss listener set next unregisters it, including after that early
        // close.
        EventBus.getDefault().register(this);
        // Back presses and outside taps do nothing, which leaves iv_close, a VIP result with a
        // live activity, or HasSeriesPayEvent as the ways this code closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_series_pay_second_tip);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(SeriesPaySecondTipDialog.this);
                if (activity != null) {
                    activity.getLifecycle().removeObserver(SeriesPaySecondTipDialog.this);
                }
            }
        });

        // The pay item is stored as JSON. A missing, unparsable or price-less item closes the
        // dialog as soon as it shows (a dismiss during onCreate, before show ends, does nothing).
        String price = PreferenceHelper.getString(Consts.PrefKeys.SERIES_PAY_ITEM, "");
        final PayRespEntity.PayItemEntity payItem = JsonUtils.fromJson(price, PayRespEntity.PayItemEntity.class);
        if (payItem == null || TextUtils.isEmpty(payItem.price)) {
            getWindow().getDecorView().post(this::dismiss);
            return;
        }
        getWindow().setLayout(-1, -2);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.gravity = 81;
            this.getWindow().setAttributes(params);
        }

        this.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SeriesPaySecondTipDialog.this.dismiss();
            }
        });

        this.findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the member service agreement in WebViewFragment, passing its address and
                // title under the URL and Title keys and starting from the application context.
                MapBuilder params = MapBuilder.create()
                        .put("URL", "http://agreements.example/html/payuseragreement/index.html")
                        .put("Title", "会员服务协议");
                WebViewActivity.start(CDDayApp.appContext, WebViewFragment.class, params.build());
            }
        });

        this.findViewById(R.id.tv_auto_payment_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapBuilder params = MapBuilder.create()
                        .put("URL", "http://agreements.example/html/payuseragreement/lianxubaoyue.html")
                        .put("Title", "自动续费服务协议");
                WebViewActivity.start(CDDayApp.appContext, WebViewFragment.class, params.build());
            }
        });

        this.findViewById(R.id.tv_payother).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PayActivity without closing this dialog.
                activity.startActivity(new Intent(activity, PayActivity.class));
            }
        });

        this.findViewById(R.id.tv_pay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }

                // A logged-out user only goes through loginWithWxAndToast; no payment starts, so
                // they must tap again after logging in.
                if (!UserHelper.isLoggedIn()) {
                    UserHelper.loginWithWxAndToast(null, activity, false);
                } else {
                    // This path always pays by AliPay for the stored item id and price. Pre-pay
                    // start and end drive the loading dialog, failures toast only a non-empty
                    // message, and a cancel does nothing.
                    PayManager.create(UserHelper.getUserId()).setProduct(payItem.id, payItem.price)
                            .setPayType(PayType.AliPay)
                            .setActivity(activity)
                            .setCallback(new IPayCallback() {
                                @Override
                                public void onPayCancel() {
                                }

                                @Override
                                public void onPayFailure(int i, String s) {
                                    if (!TextUtils.isEmpty(s)) {
                                        ToastUtils2.show(s);
                                    }
                                }

                                @Override
                                public void onPaySuccess() {
                                    ToastUtils2.show("支付成功");
                                    // error and notVip close this loading dialog straight away;
                                    // isVip closes it together with this dialog when the activity
                                    // is alive.
                                    activity.showLoadingDialog("查询状态中...");
                                    UserHelper.checkVip(new UserHelper.IQueryVipCallback() {
                                        @Override
                                        public void error() {
                                            activity.dismissLoadingDialog();
                                            // Toasts right away only while the activity is
                                            // resumed; otherwise the message waits in
                                            // pendingMessage for onResume.
                                            if (resumed) {
                                                ToastUtils2.show("查询失败");
                                            } else {
                                                pendingMessage = "查询失败";
                                            }
                                        }
                                        @Override
                                        public void isVip(long vipEndTime) {
                                            // Resets the stored series pay time to 0 and posts
                                            // SeriesPaySuccessEvent for other listeners.
                                            PreferenceHelper.putLong(Consts.PrefKeys.SERIES_PAY_TIME, 0L);
                                            EventBus.getDefault().post(new SeriesPaySuccessEvent());
                                            // The flag is set before posting, so
                                            // ShowThemeGuideEvent goes out only when this
                                            // preference is found false.
                                            if (!PreferenceHelper.getBoolean(Consts.PrefKeys.THEME_GUIDE_SHOWN, false)) {
                                                PreferenceHelper.putBoolean(Consts.PrefKeys.THEME_GUIDE_SHOWN, true);
                                                EventBus.getDefault().post(new ShowThemeGuideEvent());
                                            }
                                            // Only when ActivityStateUtils.isAlive reports the
                                            // activity alive does this dialog close and
                                            // ThemeVipDialog open in its place.
                                            if (ActivityStateUtils.isAlive(activity)) {
                                                dismiss();
                                                activity.dismissLoadingDialog();
                                                new ThemeVipDialog(activity, null).show();
                                            }
                                        }

                                        @Override
                                        public void notVip() {
                                            activity.dismissLoadingDialog();
                                            if (resumed) {
                                                ToastUtils2.show("还未查询到VIP信息，可稍后再查询");
                                            } else {
                                                pendingMessage = "还未查询到VIP信息，可稍后再查询";
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onPrePayFailure(int i, String s) {
                                    activity.dismissLoadingDialog();
                                    if (!TextUtils.isEmpty(s)) {
                                        ToastUtils2.show(s);
                                    }
                                }

                                @Override
                                public void onPrePayStart() {
                                    activity.showLoadingDialog("");
                                }

                                @Override
                                public void onPrePaySuccess() {
                                    activity.dismissLoadingDialog();
                                }
                            })
                            .pay();
                }
            }
        });
        // Filled last, after every listener is set; unit and description go straight into the two
        // tips and the price gets a prefix, so price "30" shows as "¥ 30".
        TextView tvTip1 = this.findViewById(R.id.tv_tip1);
        TextView tvPrice = this.findViewById(R.id.tv_price);
        TextView tvTip2 = this.findViewById(R.id.tv_tip2);
        tvTip1.setText(payItem.unit);
        tvTip2.setText(payItem.description);
        tvPrice.setText(String.format("¥ %s", payItem.price));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HasSeriesPayEvent event) {
        ToastUtils2.show("您已经参加过该活动");
        dismiss();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Cleared on pause so that VIP-check results arriving in the background are stored instead
        // of toasted.
        resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumed = true;
        // show the message that arrived while the activity was paused
        if (!TextUtils.isEmpty(pendingMessage)) {
            ToastUtils2.show(pendingMessage);
            pendingMessage = null;
        }
    }

}
