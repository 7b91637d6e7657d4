/*
 * Shows a one-off renewing VIP offer whose item is read as JSON from preferences, with a live
 * countdown until the offer's stored end time, and pays for it through Alipay. onViewInitialized
 * loads the item and starts the countdown. It also wires the buttons, and performDataRequest fills
 * in the item's text. After a successful payment VipQueryCallback checks VIP status. Its results
 * reach the screen either at once or, while the activity is paused, through mTempShowTxt on the
 * next onResume. The activity listens on EventBus between onCreate and onDestroy, and a
 * HasSeriesPayEvent closes it.
 */
package com.melvetro.cdday

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.browser.WebViewActivity
import com.melvetro.cdday.browser.WebViewFragment
import com.melvetro.cdday.dialog.ThemeVipDialog
import com.melvetro.cdday.event.HasSeriesPayEvent
import com.melvetro.cdday.event.SeriesPaySuccessEvent
import com.melvetro.cdday.event.ShowThemeGuideEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.pay.entity.PayRespEntity
import com.melvetro.pay.base.IPayCallback
import com.melvetro.pay.base.PayType
import app.bootstrap.AppConstants
import app.bootstrap.ActivityStateUtils
import org.greenrobot.eventbus.EventBus
import app.bootstrap.DensityUtil
import org.greenrobot.eventbus.Subscribe
import app.bootstrap.FastClickUtils
import io.reactivex.schedulers.Schedulers
import app.bootstrap.JsonUtil
import app.bootstrap.LoadingDialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import app.bootstrap.MapBuilder
import app.bootstrap.PayManager
import app.bootstrap.PreferenceHelper
import io.reactivex.Observable
import app.bootstrap.StatusBarUtils
import app.bootstrap.ToastUtils2
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.ThreadMode

class SeriesPayActivity : BaseActivity() {

    /**
     * True only between onResume and onPause; VipQueryCallback reads it to decide whether a toast
     * can be shown now or must wait.
     */
    private var mIsResume = false
    /**
     * A message held back while paused; onResume shows it once and clears it.
     */
    private var mTempShowTxt: String? = null
    /**
     * Set in onViewInitialized before any other use. The `!!` reads below rely on the early
     * finish() when parsing yields null.
     */
    private var mItem: PayRespEntity.PayItemEntity? = null

    override fun provideContentView(): Int {
        return R.layout.activity_series_pay
    }


    /**
     * The countdown subscription, disposed either when the offer runs out or in onDestroy.
     */
    private var mDisposable: Disposable? = null

    @SuppressLint("CheckResult")
    override fun onViewInitialized() {
        mItem = JsonUtil.fromJson(PreferenceHelper.getString(AppConstants.PrefKeys.SERIES_CANCEL_ITEM, ""),
                PayRespEntity.PayItemEntity::class.java)
        // A missing or unparsable preference leaves nothing to sell, so the screen closes before
        // any view is touched.
        if (mItem == null) {
            finish()
            return
        }

        StatusBarUtils.fitStatusBarView(findViewById(R.id.status_bar_helper))
        val mIvTopBg = findViewById<ImageView>(R.id.iv_top_bg)
        val lp = mIvTopBg.layoutParams
        // The top image covers the status bar height plus a fixed 434dp, so it sits the same below
        // bars of any height.
        lp.height = StatusBarUtils.getStatusBarHeight(this) + DensityUtil.dp2px(434f)
        mIvTopBg.layoutParams = lp

        findViewById<TextView>(R.id.tv_open_vip).setText("${mItem!!.price}元立即开通")

        // A stored millisecond end time; -1 when absent, and isVip writes 0 after a purchase, so
        // both fall to the expired branch.
        val endTime = PreferenceHelper.getLong(AppConstants.PrefKeys.SERIES_CANCEL_COUNT, -1L)
        val curTime = System.currentTimeMillis()
        if (endTime > curTime) {
            val gap = Ref.LongRef()
            // A Ref.LongRef lets the lambda below change the remaining time in place.
            gap.element = endTime - curTime
            var thisContext = this
            // Tick once per second until the new-user offer expires
            mDisposable = Observable.intervalRange(0, Int.MAX_VALUE.toLong(), 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // The first tick comes at once and already subtracts a second. With
                        // 3,725,000 ms left the first label shows 3724 s, which is "01:02:04".
                        gap.element =gap.element-1000
                        if (gap.element < 0) {
                            // Once the time is below zero the label is set one last time and the
                            // interval stops, so it never ticks again.
                            LoadingDialogHelper.dispose(mDisposable)
                            thisContext.findViewById<TextView>(R.id.tv_open_vip).isEnabled = false
                            thisContext.findViewById<TextView>(R.id.tv_count_down).text = "新人礼已失效"
                        } else {
                            thisContext.findViewById<TextView>(R.id.tv_count_down).text = "新人礼于${timeConversion((gap.element / 1000).toInt())}后失效"
                        }

                    }
                    .doOnError { }
                    .subscribe()
        } else {
            findViewById<TextView>(R.id.tv_open_vip).isEnabled = false
            findViewById<TextView>(R.id.tv_count_down).text = "新人礼已失效"
        }


        // Opens the general PayActivity without closing this screen.
        findViewById<LinearLayout>(R.id.vg_jump_other_vip).setOnClickListener {
            val intent = Intent(this@SeriesPayActivity, PayActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.tv_vip_protocal).setOnClickListener {
            val bundle = MapBuilder.create()
                    .put("URL", "http://pages.example/html/payuseragreement/index.html")
                    .put("Title", "会员服务协议")
                    .build()
            WebViewActivity.start(CDDayApp.appContext, WebViewFragment::class.java, bundle)
        }

        findViewById<TextView>(R.id.tv_series_vip_protocal).setOnClickListener {
            val bundle = MapBuilder.create()
                    .put("URL", "http://pages.example/html/payuseragreement/lianxubaoyue.html")
                    .put("Title", "自动续费服务协议")
                    .build()
            WebViewActivity.start(CDDayApp.appContext, WebViewFragment::class.java, bundle)
        }

        // Toggles the agreement flag and its icon. The open button refuses to pay while the flag
        // is false.
        findViewById<ImageView>(R.id.iv_checked).setOnClickListener {
            if (protocalChecked) {
                protocalChecked = false
                findViewById<ImageView>(R.id.iv_checked).setImageResource(R.drawable.icon_series_pay_check_normal)
            } else {
                protocalChecked = true
                findViewById<ImageView>(R.id.iv_checked).setImageResource(R.drawable.icon_series_pay_checked)
            }
        }

        findViewById<TextView>(R.id.tv_open_vip).setOnClickListener {
            // Ignores rapid repeat taps so one payment isn't started twice.
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }

            if (!protocalChecked) {
                ToastUtils2.show("请先同意相关协议")
                return@setOnClickListener
            }

            // Not logged in: WeChat login is started and this tap ends; the user must tap again
            // after logging in.
            if (!UserHelper.isLoggedIn()) {
                UserHelper.loginWithWxAndToast(null, this, false)
                return@setOnClickListener
            }

            // Builds an Alipay order for the stored item's id and price. The loading dialog is
            // shown at pre-pay start and dismissed on pre-pay success or failure.
            PayManager.builder(UserHelper.getUserId()).setGoods(mItem!!.id, mItem!!.price).setPayType(PayType.AliPay).setActivity(this).setCallback(object : IPayCallback {
                override fun onPayCancel() {

                }

                override fun onPrePayStart() {
                    showLoadingDialog("")
                }

                override fun onPrePayFailure(code: Int, msg: String?) {
                    dismissLoadingDialog()
                    if (msg != null) {
                        ToastUtils2.show(msg)
                    }
                }

                override fun onPrePaySuccess() {
                    dismissLoadingDialog()
                }

                // A reported success is then confirmed with a VIP status query, whose result
                // decides what happens next.
                override fun onPaySuccess() {
                    ToastUtils2.show("支付成功")
                    showLoadingDialog("查询状态中...")
                    UserHelper.checkVip(VipQueryCallback(this@SeriesPayActivity))
                }

                override fun onPayFailure(code: Int, msg: String) {
                    ToastUtils2.show(msg)
                }

            }).pay()
        }
    }


    /**
     * Formats seconds as zero-padded HH:MM:SS. Hours are not wrapped at 24, so 90000 gives
     * "25:00:00".
     */
    private fun timeConversion(second: Int): String{
        var i_second = second
        var hour: Int = i_second / 3600
        var hourString: String = (if (hour < 10) {
            "0" + hour
        } else {
            hour.toString()
        })

        var minute: Int = (i_second % 3600) / 60
        var minuteString: String = (if (minute < 10) {
            "0" + minute
        } else {
            minute.toString()
        })
        var second: Int = i_second % 60
        var secondString: String = (if (second < 10) {
            "0" + second
        } else {
            second.toString()
        })
        return "$hourString:$minuteString:$secondString"
    }

    /**
     * Runs after onViewInitialized has set mItem, so the `!!` holds here.
     */
    override fun performDataRequest() {
        findViewById<TextView>(R.id.tv_desc).text = mItem!!.description
        findViewById<TextView>(R.id.tv_pay_money).text = "¥ ${mItem!!.price}"
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
        if (mTempShowTxt != null) {
            ToastUtils2.show(mTempShowTxt!!)
            mTempShowTxt = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before onViewInitialized runs, so a HasSeriesPayEvent can close the screen at
        // any point while it lives.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it doesn't keep updating views of a destroyed activity.
        LoadingDialogHelper.dispose(mDisposable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Starts false, so the agreement must be ticked on each visit.
     */
    private var protocalChecked = false


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HasSeriesPayEvent) {
        ToastUtils2.show("您已经参加过该活动")
        finish()
    }

    /**
     * Receives the VIP query result. Each path dismisses the loading dialog; for failures the
     * toast is deferred while paused.
     */
    class VipQueryCallback(private val mActivity: SeriesPayActivity) : UserHelper.IQueryVipCallback {

        override fun error() {
            mActivity.dismissLoadingDialog()
            if (mActivity.mIsResume) {
                ToastUtils2.show("查询失败")
            } else {
                mActivity.mTempShowTxt = "查询失败"
            }
        }

        override fun notVip() {
            mActivity.dismissLoadingDialog()
            if (mActivity.mIsResume) {
                ToastUtils2.show("还未查询到VIP信息，可稍后再查询")
            } else {
                mActivity.mTempShowTxt = "还未查询到VIP信息，可稍后再查询"
            }
        }

        override fun isVip(endTime: Long) {
            // Zeroing the end time marks the offer as used; the next visit shows it as expired.
            PreferenceHelper.putLong(AppConstants.PrefKeys.SERIES_CANCEL_COUNT, 0L)
            EventBus.getDefault().post(SeriesPaySuccessEvent())
            // The theme guide event is posted at most once, guarded by the SHOW_THEME_GUIDE flag.
            if (!PreferenceHelper.getBoolean(AppConstants.PrefKeys.SHOW_THEME_GUIDE, false)) {
                PreferenceHelper.putBoolean(AppConstants.PrefKeys.SHOW_THEME_GUIDE, true)
                EventBus.getDefault().post(ShowThemeGuideEvent())
            }
            // The query can finish after the activity is gone; the dialog is only shown on a live
            // activity. Closing the dialog also closes the screen.
            if (ActivityStateUtils.isAlive(mActivity)) {
                mActivity.dismissLoadingDialog()
                ThemeVipDialog(mActivity, ThemeVipConfirmCallback(mActivity)).apply {
                    setOnDismissListener {
                        mActivity.finish()
                    }
                }.show()
            }
        }
    }

    class ThemeVipConfirmCallback(private val mActivity: SeriesPayActivity) : ThemeVipDialog.IClickCallback {
        override fun onConfirm() {
            // Confirming closes the activity; dismissing the dialog closes it too.
            mActivity.finish()
        }
    }
}
