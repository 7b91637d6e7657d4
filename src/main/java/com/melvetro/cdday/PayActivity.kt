/*
 * Runs a membership purchase screen: two independent server requests load the price list and the
 * payment methods, and the user picks one price card and one of at most two method rows before
 * paying. Selecting a price updates the button text, the visible method rows and the agreement
 * tip. Prices of type 5 set isSelectSeriesPay, which hides the row labelled 微信 and adds an
 * auto-renew agreement link. The pay button needs both requests to have succeeded and a logged-in
 * user, then hands the chosen ids to PayManager, and a successful payment starts a VIP status
 * check through VipQueryCallback.
 */
package com.melvetro.cdday

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.ActivityStateUtils
import app.bootstrap.AppConstants
import app.bootstrap.ChannelHelper
import app.bootstrap.DensityUtil
import app.bootstrap.FastClickUtils
import app.bootstrap.MapBuilder
import app.bootstrap.PayApiManager
import app.bootstrap.PayManager
import app.bootstrap.PreferenceHelper
import app.bootstrap.ResourceUtils
import app.bootstrap.StatusBarUtils
import app.bootstrap.ToastUtils2
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.base.BaseEntity
import com.melvetro.cdday.browser.WebViewActivity
import com.melvetro.cdday.browser.WebViewFragment
import com.melvetro.cdday.dialog.ThemeVipDialog
import com.melvetro.cdday.event.HasSeriesPayEvent
import com.melvetro.cdday.event.ShowThemeGuideEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.adapter.PayAdapter
import com.melvetro.cdday.pay.entity.PayRespEntity
import com.melvetro.cdday.pay.entity.PayTypeRespEntity
import com.melvetro.cdday.widget.HappyTextView
import com.makeramen.roundedimageview.RoundedImageView
import com.melvetro.pay.base.IPayCallback
import com.melvetro.pay.base.PayType
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayActivity : BaseActivity() {

    /**
     * Each flag is set only after its request returns a success code and a non-empty list, at the
     * same point its lateinit list is assigned, so the flags guard every later read of those
     * lists.
     */
    private var mPriceRequestSuc = false
    private var mTypeRequestSuc = false

    /**
     * Id and price string of the chosen card, written by onPriceSelected and passed to
     * PayManager.setGoods; they stay at 0 and empty until a price is selected.
     */
    private var mSelectPriceId = 0
    /**
     * Id of the chosen payment method, copied from typeList by the row click handlers; the pay
     * click treats 1 as PayType.Wx and any other value as PayType.AliPay.
     */
    private var mSelectPayId = 0
    /**
     * True between onResume and onPause; VipQueryCallback reads it to decide whether to toast now
     * or store the text in mTempShowTxt for the next onResume.
     */
    private var mIsResume = false
    private var mTempShowTxt: String? = null
    /**
     * Full price list from the server, including type 5 entries, kept so the adapter can be
     * refilled with a filtered copy later.
     */
    private lateinit var allPriceList: MutableList<PayRespEntity.PayItemEntity>
    private lateinit var priceList: MutableList<PayRespEntity.PayItemEntity>
    /**
     * Payment methods from the server; only the first two entries get a row, vg_pay1 for index 0
     * and vg_pay2 for index 1.
     */
    private lateinit var typeList: List<PayTypeRespEntity.PayTypeEntity>
    /**
     * True while the selected card has type 5; it decides which method row is offered and whether
     * the auto-renew agreement is added to the tip.
     */
    private var isSelectSeriesPay = false
    private var mAdapter: PayAdapter? = null
    private var mSelectPriceValue: String = ""
    /**
     * Agreement tip from the payment-type response; dealTip rebuilds the shown text from it each
     * time, so the auto-renew phrase is never appended twice.
     */
    private var mTip: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onEvent receives HasSeriesPayEvent
        // only while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Once a series payment is reported, the adapter is refilled with the
     * prices minus type 5 entries and position 0 is selected; allPriceList itself keeps every
     * entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HasSeriesPayEvent) {
        if (allPriceList.isNotEmpty()) {
            mAdapter?.setNewInstance(allPriceList.filter { it.type != 5 }.toMutableList())
            mAdapter?.selectItem(0)
        }
    }

    override fun provideContentView(): Int {
        return R.layout.activity_pay
    }

    override fun performDataRequest() {
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
        // A VIP query message that arrived while paused is shown here and then cleared, so it
        // appears only once.
        if (mTempShowTxt != null) {
            ToastUtils2.show(mTempShowTxt!!)
            mTempShowTxt = null
        }
    }

    /**
     * Wires the price list, header views and pay button, and starts the price and payment-type
     * requests. The two requests run independently and may finish in either order, so each
     * selection path checks the other request's flag before using its data.
     */
    @SuppressLint("CheckResult")
    override fun onViewInitialized() {
        mAdapter = PayAdapter(mutableListOf())
        mAdapter?.setItemSelectListener { item -> onPriceSelected(item) }
        // Item animations are turned off and the cards are laid out in one horizontal row.
        findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter

        //页面改变 标题栏及状态栏改变
        findViewById<ImageView>(R.id.iv_back).imageTintList = ColorStateList.valueOf(-0x1)
        findViewById<TextView>(R.id.tv_title).setTextColor(ResourceUtils.getColor(R.color.white))
        StatusBarUtils.setStatusBarLightMode(this, false)
        findViewById<TextView>(R.id.tv_title).text = "会员中心"
        Glide.with(this).load(UserHelper.getUserHeaderUrl()).placeholder(R.drawable.icon_theme_user_default).into(findViewById<RoundedImageView>(R.id.iv_vip_header))
        // The top background grows by the status bar height so its 248dp area starts below the
        // status bar, and the crown icon is pushed down by the same amount.
        findViewById<ImageView>(R.id.iv_top_bg).layoutParams.height = StatusBarUtils.getStatusBarHeight(this) + DensityUtil.dp2px(248f)
        (findViewById<ImageView>(R.id.iv_vip_huangguan).layoutParams as RelativeLayout.LayoutParams).topMargin = StatusBarUtils.getStatusBarHeight(this)
        if (UserHelper.isVip2()) {
            findViewById<TextView>(R.id.tv_vip_type).text = "VIP会员用户"
        }

        //加载商品
        val type = arrayListOf<Int>()
        // Prices for types 1 and 5 are requested together; the second argument to getPayPrice is
        // passed as is.
        type.add(1)
        type.add(5)
        PayApiManager.getPayPrice(type, 2).compose(bindToLifecycle()).subscribe(
            {
                if (it.code == AppConstants.HttpCode.SUCCESS) {
                    val priceList = (it.data as PayRespEntity).dataCommoditySid
                    // An empty list counts as a failure: it falls through to the 参数错误 toast, just
                    // like a non-success code.
                    if (priceList.isNotEmpty()) {
                        mPriceRequestSuc = true

                        allPriceList = priceList
                        // Type 5 cards are offered only when the app with that package is
                        // installed and the user has no series payment signed yet; otherwise they
                        // are filtered out.
                        if (ChannelHelper.isAppInstalled(CDDayApp.appContext, "com.eg.android.AlipayGphone") && !UserHelper.isSeriesPaySign()) {
                            mAdapter?.setNewInstance(allPriceList)
                        } else {
                            mAdapter?.setNewInstance(allPriceList.filter { it.type != 5 }.toMutableList())
                        }
                        mAdapter?.selectItem(0)
                        return@subscribe
                    }
                }
                ToastUtils2.show("参数错误")
            },
            {
                ToastUtils2.show("请求失败")
            }
        )
        // Both method rows ignore taps until the payment types have loaded, since typeList is
        // lateinit and is not assigned before that.
        findViewById<LinearLayout>(R.id.vg_pay1).setOnClickListener {
            if (!mTypeRequestSuc) {
                return@setOnClickListener
            }
            // Row selection is exclusive: choosing one row copies its id and clears the other
            // row's selected state.
            mSelectPayId = typeList[0].id
            findViewById<ImageView>(R.id.iv_pay1).isSelected = true
            findViewById<ImageView>(R.id.iv_pay2).isSelected = false
        }
        findViewById<LinearLayout>(R.id.vg_pay2).setOnClickListener {
            if (!mTypeRequestSuc) {
                return@setOnClickListener
            }
            mSelectPayId = typeList[1].id
            findViewById<ImageView>(R.id.iv_pay1).isSelected = false
            findViewById<ImageView>(R.id.iv_pay2).isSelected = true
        }

        PayApiManager.getPayType().compose(bindToLifecycle()).subscribe(
            {
                if (it.code == AppConstants.HttpCode.SUCCESS) {
                    val typeList = (it.data as PayTypeRespEntity).payTypeConfig
                    if (typeList.isNotEmpty()) {
                        mTypeRequestSuc = true

                        this.typeList = typeList
                        // The tip is stored and drawn here as well, because a price may already
                        // have been picked before this response arrived, and dealTip returned
                        // early at that time.
                        mTip = (it.data as PayTypeRespEntity).payResultSucess
                        dealTip()
                        // Only indices 0 and 1 show a row; any third method or later one is not
                        // displayed.
                        for (index in this.typeList.indices) {
                            val data = typeList[index]
                            val name = data.name
                            if (index == 0) {
                                findViewById<LinearLayout>(R.id.vg_pay1).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_pay1).text = name
                            }
                            if (index == 1) {
                                findViewById<LinearLayout>(R.id.vg_pay2).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_pay2).text = name
                            }
                        }
                        // Repeats the dealPayType choice, because the row labels were not yet
                        // known when a price was picked earlier. For example, if tv_pay1 reads 微信
                        // and a type 5 card is selected, row 1 is hidden and row 2 is clicked;
                        // otherwise row 1 is clicked by default.
                        if (isSelectSeriesPay) {
                            if ("微信" == findViewById<TextView>(R.id.tv_pay1).text.toString()) {
                                findViewById<LinearLayout>(R.id.vg_pay1).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.vg_pay2).performClick()
                            }
                            if ("微信" == findViewById<TextView>(R.id.tv_pay2).text.toString()) {
                                findViewById<LinearLayout>(R.id.vg_pay2).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.vg_pay1).performClick()
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.vg_pay1).performClick()
                        }
                        return@subscribe
                    }
                }
                ToastUtils2.show("参数错误")
            },
            {
                ToastUtils2.show("请求失败")
            }
        )

        // Users who are already VIP get a disabled button with fixed text, and onPriceSelected
        // leaves that text unchanged.
        if (UserHelper.isAdVip()) {
            findViewById<HappyTextView>(R.id.tv_to_pay).isEnabled = false
            findViewById<HappyTextView>(R.id.tv_to_pay).text = "您已经是VIP会员"
        }
        //点击支付
        findViewById<HappyTextView>(R.id.tv_to_pay).setOnClickListener {
            // Repeated taps reported by FastClickUtils are dropped before any other check.
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Both requests must have succeeded, so that mSelectPriceId and mSelectPayId come from
            // server data.
            if (!mPriceRequestSuc || !mTypeRequestSuc) {
                ToastUtils2.show("数据异常")
                return@setOnClickListener
            }

            // A logged-out user is sent to login and the tap ends there; paying needs another tap
            // after logging in.
            if (!UserHelper.isLoggedIn()) {
                UserHelper.loginWithWx(null, this)
                return@setOnClickListener
            }
            // Builds the order from the current user id, the selected goods and the payment type,
            // then starts it with pay(). The callback shows the loading dialog when the pre-pay
            // step starts and hides it when that step succeeds or fails.
            PayManager.with(UserHelper.getUserId())
                .setGoods(mSelectPriceId, mSelectPriceValue)
                .setPayType(if (mSelectPayId == 1) PayType.Wx else PayType.AliPay)
                .setActivity(this).setCallback(object : IPayCallback {
                    override fun onPrePayStart() {
                        this@PayActivity.showLoadingDialog("")
                    }

                    override fun onPrePaySuccess() {
                        this@PayActivity.dismissLoadingDialog()
                    }

                    override fun onPrePayFailure(code: Int, content: String?) {
                        this@PayActivity.dismissLoadingDialog()
                        if (content != null) {
                            ToastUtils2.show(content)
                        }
                    }

                    // After payment succeeds, the VIP state is queried; the loading dialog stays
                    // up until VipQueryCallback dismisses it.
                    override fun onPaySuccess() {
                        ToastUtils2.show("支付成功")
                        this@PayActivity.showLoadingDialog("查询状态中...")
                        UserHelper.checkVip(VipQueryCallback(this@PayActivity))
                    }

                    override fun onPayFailure(code: Int, content: String?) {
                        if (content != null) {
                            ToastUtils2.show(content)
                        }

                    }

                    override fun onPayCancel() {

                    }
                }).pay()
        }
    }

    /**
     * Called by the adapter's item listener and ignored until prices have loaded. It stores the
     * card's id and price, sets the button to the price followed by 立即开通, and re-runs dealPayType
     * and dealTip for the new type. For example, picking a type 5 card sets isSelectSeriesPay,
     * hides the 微信 row and adds the auto-renew link to the tip.
     */
    private fun onPriceSelected(item: PayRespEntity.PayItemEntity) {
        if (!mPriceRequestSuc) {
            return
        }
        if (!UserHelper.isAdVip()) {
            findViewById<HappyTextView>(R.id.tv_to_pay).setText(item.price + "立即开通")
        }

        mSelectPriceId = item.id
        mSelectPriceValue = item.price

        isSelectSeriesPay = item.type == 5
        dealPayType()
        dealTip()
    }

    /**
     * Receives the result of the VIP query started after a successful payment, and holds the
     * activity so it can update its views and its deferred message fields.
     */
    class VipQueryCallback internal constructor(private val activity: PayActivity) : UserHelper.IQueryVipCallback {
        override fun isVip(endDay: Long) {
            // The theme guide event is posted at most once, tracked by a stored flag, and this
            // happens even when the activity is no longer alive.
            if (!PreferenceHelper.getBoolean(AppConstants.PrefKeys.HAS_SHOWN_THEME_GUIDE, false)) {
                PreferenceHelper.putBoolean(AppConstants.PrefKeys.HAS_SHOWN_THEME_GUIDE, true)
                EventBus.getDefault().post(ShowThemeGuideEvent())
            }
            // View changes and the dialog happen only while the activity is alive; confirming the
            // dialog finishes the activity.
            if (ActivityStateUtils.isActivityAlive(activity)) {
                activity.findViewById<TextView>(R.id.tv_vip_type).text = "VIP会员用户"
                activity.dismissLoadingDialog()
                ThemeVipDialog(activity, ThemeVipCloseCallback(activity)).show()
            }
        }

        /**
         * Dismisses the loading dialog, then toasts now if the activity is resumed, or stores the
         * text so onResume shows it.
         */
        override fun notVip() {
            activity.dismissLoadingDialog()
            if (activity.mIsResume) {
                ToastUtils2.show("还未查询到VIP信息，可稍后再查询")
            } else {
                activity.mTempShowTxt = "还未查询到VIP信息，可稍后再查询"
            }
        }

        /**
         * Follows the same deferral rule as notVip, with the failure message.
         */
        override fun error() {
            activity.dismissLoadingDialog()
            if (activity.mIsResume) {
                ToastUtils2.show("查询失败")
            } else {
                activity.mTempShowTxt = "查询失败"
            }
        }

        class ThemeVipCloseCallback internal constructor(private val activity: PayActivity) : ThemeVipDialog.IClickCallback {
            override fun onConfirm() {
                activity.finish()
            }
        }
    }

    /**
     * Picks the method row that fits the selected card by comparing row labels with 微信. For a type
     * 5 card the 微信 row is hidden and the other row is clicked; if neither label matches, nothing
     * changes. Otherwise row 1 is shown, row 2 is shown only when more than one type loaded, and
     * the 微信 row is clicked, checking row 1 first.
     */
    private fun dealPayType() {
        if (isSelectSeriesPay) {
            if ("微信" == findViewById<TextView>(R.id.tv_pay1).text.toString()) {
                findViewById<LinearLayout>(R.id.vg_pay1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.vg_pay2).performClick()
            }
            if ("微信" == findViewById<TextView>(R.id.tv_pay2).text.toString()) {
                findViewById<LinearLayout>(R.id.vg_pay2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.vg_pay1).performClick()
            }
        } else {
            findViewById<LinearLayout>(R.id.vg_pay1).visibility = View.VISIBLE
            // mTypeRequestSuc is checked first, so typeList is read only after it has been
            // assigned.
            if (mTypeRequestSuc && typeList.size > 1) {
                findViewById<LinearLayout>(R.id.vg_pay2).visibility = View.VISIBLE
            }
            if ("微信" == findViewById<TextView>(R.id.tv_pay1).text.toString()) {
                findViewById<LinearLayout>(R.id.vg_pay1).performClick()
            } else if ("微信" == findViewById<TextView>(R.id.tv_pay2).text.toString()) {
                findViewById<LinearLayout>(R.id.vg_pay2).performClick()
            }
        }
    }

    /**
     * Returns early until mTip has loaded. Otherwise builds the tip from mTip, appends the
     * auto-renew phrase for type 5 cards, and colors each agreement phrase and makes it clickable.
     */
    private fun dealTip() {
        if (mTip.isEmpty()) {
            return
        }
        var tempTip = mTip
        if (isSelectSeriesPay) {
            tempTip = tempTip + "《自动续费服务协议》"
        }
        val spannableString = SpannableString(tempTip)
        // Each span covers exactly one phrase: 《会员服务协议》 is 8 characters and 《自动续费服务协议》 is 10, so
        // if the auto-renew phrase starts at index 20, its span runs from 20 to 30.
        val i1: Int = tempTip.indexOf("《会员服务协议》")
        val i2: Int = tempTip.indexOf("《自动续费服务协议》")
        val memberAgreementSpan: ClickableSpan = MemberAgreementSpan()
        val autoRenewAgreementSpan: ClickableSpan = AutoRenewAgreementSpan()
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#e5c17e")), i1, i1 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(memberAgreementSpan, i1, i1 + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        if (isSelectSeriesPay) {
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#e5c17e")), i2, i2 + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(autoRenewAgreementSpan, i2, i2 + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.tv_vip_tip).movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod is what lets the ClickableSpans respond to taps, and the transparent
        // highlight keeps a tapped link from showing a background.
        findViewById<TextView>(R.id.tv_vip_tip).highlightColor = Color.parseColor("#00000000")
        findViewById<TextView>(R.id.tv_vip_tip).text = spannableString
    }

    /**
     * Opens the member agreement page in WebViewActivity, passing URL and Title in a map and
     * starting from the application context.
     */
    class MemberAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // 点击规则才跳转
            val builder = MapBuilder.create().put("URL", "http://gwtools.example/daoshuri/html/payuseragreement/index.html").put("Title", "会员服务协议")
            WebViewActivity.start(CDDayApp.appContext, WebViewFragment::class.java, builder.build())
        }

        /**
         * Super is not called, so ClickableSpan's default link color and underline are skipped;
         * the color comes from the ForegroundColorSpan set in dealTip.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Works like MemberAgreementSpan, but opens the auto-renew agreement page.
     */
    class AutoRenewAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // 点击规则才跳转
            val builder = MapBuilder.create().put("URL", "http://gwtools.example/daoshuri/html/payuseragreement/lianxubaoyue.html").put("Title", "自动续费服务协议")
            WebViewActivity.start(CDDayApp.appContext, WebViewFragment::class.java, builder.build())
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
