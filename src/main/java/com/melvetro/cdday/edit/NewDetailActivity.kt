/*
 * Shows one or more schedule entries as pages of a ViewPager2, one DetailFragment per entity from
 * the launching bundle, opening at the requested position. onHandleArguments reads the list,
 * position, launch source and style, and onViewInitialized then builds the pages through showData
 * and wires the delete button, the more menu and the four share targets. curPos is the shared
 * state: the page-change callback updates it, and every action reads it to find the current entity
 * and fragment. EventBus registration spans onCreate to onDestroy, so edit, close and scroll
 * events from other screens can rebuild the pages, close the activity or unlock swiping. doShare
 * crops a screenshot of the page into an image file whose path the share action sends later.
 */
package com.melvetro.cdday.edit

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.dialog.ThemeTwoButtonDialog
import com.melvetro.cdday.dialog.TwoButtonDialog
import com.melvetro.cdday.event.CloseScheduleDetailPageEvent
import com.melvetro.cdday.event.EditEvent
import com.melvetro.cdday.event.ScrollableEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.share.IShareAction
import com.melvetro.cdday.share.IShareKit
import com.melvetro.cdday.share.SharePlatform
import com.melvetro.cdday.tools.DateChangeReceiver
import com.melvetro.cdday.widget.slow.ThemeSlowMotionView

import io.reactivex.android.schedulers.AndroidSchedulers
import app.bootstrap.AnalyticsUtil
import app.bootstrap.AppConstants
import app.bootstrap.AppFlags
import app.bootstrap.BitmapUtils
import app.bootstrap.DensityUtil
import app.bootstrap.DetailFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.bootstrap.FastClickUtils
import io.reactivex.schedulers.Schedulers
import app.bootstrap.NewEditFragment
import app.bootstrap.PagerFragmentAdapter
import app.bootstrap.ResourceUtils
import app.bootstrap.ScheduleDisplayHelper
import app.bootstrap.ShareHelper
import app.bootstrap.ShareKitItem
import app.bootstrap.StatusBarUtils
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2
import app.bootstrap.WidgetCache

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.ThreadMode

import kotlin.math.min

class NewDetailActivity : BaseThemeActivity() {

    /**
     * Index into both data and fragments. It comes from the bundle (default 0), then from
     * onPageSelected, and each action assumes it is below data's size.
     */
    private var curPos = 0
    /**
     * Null or empty here makes onViewInitialized finish the activity instead of building pages.
     */
    private var data: ArrayList<ScheduleEntity>? = null

    /**
     * Rebuilt by showData so that fragments[i] always belongs to data[i].
     */
    private var fragments: MutableList<DetailFragment> = mutableListOf()
    private var adapter: PagerFragmentAdapter? = null
    /**
     * Holds the saved screenshot path. It is emptied at the start of each doShare, and the share
     * action does nothing while it is empty, so a failed capture shares nothing.
     */
    private var sharePath = ""
    /**
     * Filled once in onViewInitialized with four platform entries that all use the same share
     * action, then handed to ShareHelper.show.
     */
    val mShareKits = mutableListOf<IShareKit>()
    /**
     * Launch source read from the bundle key "from"; only the value 1 causes a widget refresh.
     */
    private var from = 0
    /**
     * Style from the bundle. Values below 10 choose the plain dialogs, menu layout and crop sizes;
     * 10 and above choose the themed ones.
     */
    var mStyle = 0

    /**
     * The share panel opens first. The page is then captured with the fragment options hidden, and
     * the options are shown again, so the on-screen hiding only lasts for the capture.
     * FastClickUtils drops repeated taps.
     */
    fun doShare() {
        if (FastClickUtils.isFastClick())
            return
        ShareHelper.show(this, mShareKits)
        // The fragment's result decides whether the title bar is hidden here as well. The same
        // value decides whether it is restored, so the bar's visibility ends where it began.
        val hideOptions = fragments[curPos].hideOptions()
        //截图
        if (!hideOptions) {
            findViewById<View>(R.id.detail_title_layout_parent).visibility = View.INVISIBLE
        }
        sharePath = ""
        var bitmap: Bitmap? = BitmapUtils.captureView(getView(R.id.root))
        if (bitmap != null) {
            //只要一部分
            var topIgnore = if (mStyle < 10)
                StatusBarUtils.getStatusBarHeight(this) + DensityUtil.dp(135f)
            else
                StatusBarUtils.getStatusBarHeight(this) + DensityUtil.dp(80f)
            // With a 2400px capture and a 477px top, 1923px remain. The next call caps this at
            // 404dp (1212px at density 3), or at 454dp for themed styles, so 1212 rows are kept.
            var bottomHeight = bitmap.height - topIgnore
            var part = android.graphics.Bitmap.createBitmap(
                bitmap,
                0,
                topIgnore,
                bitmap.width,
                min(bottomHeight, DensityUtil.dp(if (mStyle < 10) 404f else 454f))
            )
            // The full capture is released once the cropped copy exists; only part is used
            // afterwards.
            BitmapUtils.recycle(bitmap)
            var waterMark =android.graphics.BitmapFactory.decodeResource(resources, R.drawable.iv_share_logo_dark)
            part = BitmapUtils.addWatermark(part, waterMark)
            // The image is always saved as "share.jpg" in the application context, and the
            // returned path becomes what the share action sends.
            sharePath = BitmapUtils.saveBitmap(
                CDDayApp.appContext, "share.jpg", part
            )
        }
        if (!hideOptions) {
            findViewById<View>(R.id.detail_title_layout_parent).visibility = View.VISIBLE
        }
        // Called whatever hideOptions returned, so the fragment's options always come back after a
        // share.
        fragments[curPos].showOptions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; the @Subscribe methods receive events only
        // between the two.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread. A null entity means the current entry is gone: it is removed
     * from the list and the activity closes. Otherwise the edited entity replaces the entry at
     * curPos, and all pages are rebuilt at the same position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDelEvent(event: EditEvent) {
        val entity = event.entity
        if (entity == null) {
            data?.removeAt(curPos)
            finish()
        } else {
            data?.set(curPos, entity)
            showData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared when the screen is destroyed, however it was closed.
        WidgetCache.cachedValue = ""
        EventBus.getDefault().unregister(this)
    }

    /**
     * No thread mode is given, so this runs on the posting thread, which EventBus defaults to.
     */
    @Subscribe
    fun onEvent(event: CloseScheduleDetailPageEvent) {
        finish()
    }

    override fun provideContentView(): Int {
        return R.layout.activity_detail
    }

    /**
     * Missing keys fall back to position 0, source 0 and style 0. A launch with source 1 refreshes
     * every widget before any page is shown.
     */
    override fun onHandleArguments(bundle: Bundle) {
        super.onHandleArguments(bundle)
        curPos = bundle.getInt(AppConstants.Extras.EXTRA_POS, 0)
        data = bundle.getParcelableArrayList(AppConstants.Extras.EXTRA_LIST)
        from = bundle.getInt("from", 0)
        mStyle = bundle.getInt(AppConstants.Extras.EXTRA_STYLE, 0)
        if (from == 1) {
            DateChangeReceiver.refreshAllWidgets(false)
        }
    }

    /**
     * Runs in two passes. The first splits on 10: below it, the motion view is hidden and the
     * three toolbar icons are tinted white; otherwise, the motion view is shown and animated for
     * the style. The second pass picks backgrounds for the particular style value.
     */
    override fun onThemeStyleChange(style: Int) {
        if (style < 10) {
            findViewById<View>(R.id.slow_view).visibility = View.GONE
            val colorStateList = ColorStateList.valueOf(Color.WHITE)
            findViewById<ImageView>(R.id.iv_delete)
                .imageTintList = colorStateList
            findViewById<ImageView>(R.id.iv_back)
                .imageTintList = colorStateList
            findViewById<ImageView>(R.id.iv_more)
                .imageTintList = colorStateList
            StatusBarUtils.setLightStatusBar(this, false)
        } else {
            findViewById<ThemeSlowMotionView>(R.id.slow_view).visibility = View.VISIBLE
            ScheduleDisplayHelper.applyMotion(findViewById(R.id.slow_view), style)
            StatusBarUtils.setLightStatusBar(this, true)
        }
        // Only styles 0, 1, 3, 4 and 5 set a root background. Any other value, including 2 and
        // every style of 10 or more, leaves the root's existing background.
        when (style) {
            0 -> {
                findViewById<View>(R.id.root)
                    .setBackgroundResource(R.drawable.bg_wood_repeat)
            }

            1 -> findViewById<View>(R.id.root)
                .setBackgroundResource(R.drawable.bg_pink)

            3 -> {
                findViewById<View>(R.id.root)
                    .setBackgroundColor(ResourceUtils.getColor(R.color.common_bg))
            }

            4 -> findViewById<View>(R.id.root)
                .setBackgroundResource(R.drawable.bg_purple)

            5 -> findViewById<View>(R.id.root)
                .setBackgroundResource(R.drawable.bg_cafe)
        }
        // Styles 1, 4 and 5 get their matching main colour; every other style, for example 3 or
        // 12, gets a transparent title bar.
        when (style) {
            1 -> findViewById<View>(R.id.detail_title_layout_parent)
                .setBackgroundColor(ResourceUtils.getColor(R.color.main_color1))
            4 -> findViewById<View>(R.id.detail_title_layout_parent)
                .setBackgroundColor(ResourceUtils.getColor(R.color.main_color4))
            5 -> findViewById<View>(R.id.detail_title_layout_parent)
                .setBackgroundColor(ResourceUtils.getColor(R.color.main_color5))
            else -> findViewById<View>(R.id.detail_title_layout_parent)
                .setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onViewInitialized() {
        // finish() does not return from this method, so the listeners below are still wired after
        // an empty list closes the screen.
        if ((data == null) || (data!!.isEmpty())) {
            finish()
        } else {
            showData()
        }
        findViewById<View>(R.id.iv_more)
            .setOnClickListener(View.OnClickListener { view: View? ->
                val data1 = data
                // Guards against a null list or a position left past the end by a removal.
                if (data1 == null || curPos >= data1.size) {
                    return@OnClickListener
                }
                NewEditActivity.start(this@NewDetailActivity, data1[curPos], null, -1)
            })


        // Styles of 10 and above use the themed dialog and return early; all others fall through
        // to the plain dialog. Both confirm paths run the same deletion.
        findViewById<View>(R.id.iv_delete)
            .setOnClickListener(View.OnClickListener {
                if (mStyle >= 10) {
                    ThemeTwoButtonDialog.create(this@NewDetailActivity)
                        .setTitle("确认要删除这个事件吗？")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setContentText("")
                        .setClickListener(object : ThemeTwoButtonDialog.ClickListener {
                            override fun onCancel(dialog: ThemeTwoButtonDialog?) {
                            }

                            override fun onConfirm(dialog: ThemeTwoButtonDialog?) {
                                showLoadingDialog("删除中...")
                                // The deletion block runs on the io scheduler and its result is
                                // handled on the main thread. The chain is composed with
                                // bindToLifecycle from the base activity.
                                Observable.create(
                                    ObservableOnSubscribe<String> { emitter ->
                                        val uid = UserHelper.getUserId()
                                        // data and curPos are read on the background thread when
                                        // the block runs, not when the dialog was confirmed.
                                        val entity = data!![curPos]
                                        val groupId = entity.groupId
                                        // Deleting the entry marked as top clears the global top
                                        // flag before the data goes.
                                        if (entity.isTop()) {
                                            AppFlags.topFlag = false
                                        }
                                        // Deletion uses the user id and the entry's group id, not
                                        // a single record.
                                        NewEditFragment.deleteAllOldData(uid, groupId)
                                        emitter.onNext("")
                                        emitter.onComplete()
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindToLifecycle())
                                    .subscribe(Consumer { s: String? ->
                                        dismissLoadingDialog()
                                        ToastUtils2.show("删除成功")
                                        // This activity is registered for EditEvent, so onDelEvent
                                        // also receives this post.
                                        EventBus.getDefault().post(EditEvent())
                                        DateChangeReceiver.refreshAllWidgets(false)
                                    }, Consumer { t: Throwable? ->
                                        dismissLoadingDialog()
                                        // Any exception thrown inside the emitter block ends up
                                        // here instead of in the success consumer.
                                        ToastUtils2.show("删除失败，请重试")

                                    })

                            }
                        })
                        .show()
                    return@OnClickListener
                }

                TwoButtonDialog.create(this@NewDetailActivity)
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setContentText("确认要删除该事项？")
                    .setClickListener(object : TwoButtonDialog.ClickListener {
                        override fun onCancel(dialog: TwoButtonDialog?) {
                        }

                        override fun onConfirm(dialog: TwoButtonDialog?) {
                            showLoadingDialog("删除中...")
                            // Same deletion sequence as in the themed dialog, for styles below 10.
                            Observable.create(
                                ObservableOnSubscribe<String> { emitter ->
                                    val uid = UserHelper.getUserId()
                                    val entity = data!![curPos]
                                    val groupId = entity.groupId
                                    if (entity.isTop()) {
                                        AppFlags.topFlag = false
                                    }
                                    NewEditFragment.deleteAllOldData(uid, groupId)
                                    emitter.onNext("")
                                    emitter.onComplete()
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindToLifecycle())
                                .subscribe(Consumer { s: String? ->
                                    dismissLoadingDialog()
                                    ToastUtils2.show("删除成功")
                                    EventBus.getDefault().post(EditEvent())
                                    DateChangeReceiver.refreshAllWidgets(false)
                                }, Consumer { t: Throwable? ->
                                    dismissLoadingDialog()
                                    ToastUtils2.show("删除失败，请重试")

                                })

                        }
                    })
                    .show()
            })

            // The more menu inflates the themed or plain layout according to mStyle, in a
            // focusable popup sized to its content.
            findViewById<View>(R.id.iv_more)
                .setOnClickListener(View.OnClickListener { t1: View? ->
                    AnalyticsUtil.logEvent("gengduo")
                    val menuView: View = LayoutInflater.from(this@NewDetailActivity)
                        .inflate(
                            if (mStyle >= 10) R.layout.layout_detail_more_theme else R.layout.layout_detail_more,
                            null
                        )
                    val menuPop =
                        PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    // Zero width and height specs are UNSPECIFIED, so the measured size is the
                    // content's natural size.
                    menuView.measure(0, 0)
                    var width = menuView.measuredWidth
                    var height = menuView.measuredHeight
                    // The popup is placed at the more button's left edge on screen and 41dp below
                    // the button's top.
                    var location = IntArray(2)
                    findViewById<View>(R.id.iv_more).getLocationOnScreen(location)
                    menuPop.isOutsideTouchable = true
                    //点击外部消失
                    menuPop.setBackgroundDrawable(BitmapDrawable())
                    menuPop.showAtLocation(
                        findViewById<View>(R.id.iv_more), Gravity.NO_GRAVITY,
                        location[0], location[1] + DensityUtil.dp(41f)
                    )
                    val txtAdd: TextView = menuView.findViewById(R.id.tv_edit)
                    val txtRemain = menuView.findViewById<TextView>(R.id.tv_wx_remind)
                    // The remind item is hidden on every opening of the menu.
                    txtRemain?.visibility = View.GONE
                    val txtToDo = menuView.findViewById<TextView>(R.id.tv_add_todo)
                    val entity = data!![curPos]
                    if (entity.isFromServer()) {
                        txtAdd.visibility = View.GONE
                        txtToDo.visibility = View.GONE
                        if (mStyle < 10) {
                            menuView.findViewById<View>(R.id.line).visibility = View.GONE
                            menuView.findViewById<View>(R.id.line1).visibility = View.GONE
                            menuView.findViewById<View>(R.id.line2).visibility = View.GONE
                        }
                    }
                    // Closes the popup first, then opens the editor for the current entry with the
                    // same bounds guard as the button.
                    txtAdd.setOnClickListener(
                        View.OnClickListener { view1: View? ->
                            AnalyticsUtil.logEvent("gengduo_edit")
                            menuPop.dismiss()
                            val data1 = data
                            if (data1 == null || curPos >= data1.size) {
                                return@OnClickListener
                            }
                            NewEditActivity.start(
                                this@NewDetailActivity,
                                data1[curPos],
                                null,
                                -1
                            )
                        })

                    menuView.findViewById<View>(R.id.tv_share)
                        .setOnClickListener(View.OnClickListener { view1: View? ->
                            AnalyticsUtil.logEvent("gengduo_share")
                            menuPop.dismiss()
                            // The popup is dismissed before doShare captures the screen.
                            doShare()
                        })

                    txtRemain.setOnClickListener {
                        AnalyticsUtil.logEvent("gengduo_wx_remind")
                        menuPop.dismiss()
                        // Delegates to the current page's fragment rather than handling the share
                        // here.
                        fragments[curPos].onShareClicked()
                    }

                    txtToDo.setOnClickListener {
                        AnalyticsUtil.logEvent("gengduo_todo")
                        menuPop.dismiss()
                        if (ThemeUtil.getThemeStyle() < 10) {
                            data?.let {
                                if (curPos < it.size) {
                                    val entity = it[curPos]
                                    TodoListActivity.start(
                                        this@NewDetailActivity,
                                        entity
                                    )
                                }
                            }
                        } else {
                            data?.let {
                                if (curPos < it.size) {
                                    val entity = it[curPos]
                                    ThemeTodoListActivity.start(
                                        this@NewDetailActivity,
                                        entity
                                    )
                                }
                            }
                        }
                    }

                })

          // One action serves all four kits. shareType is turned back into an enum through
          // SharePlatform.valueOf, so kit ids must be exact constant names; each kit below uses
          // .name for that reason.
          val shareAction: IShareAction = object : IShareAction {
            override fun onShare(shareType: String) {
                if (sharePath.length > 0) {
                    ShareHelper.prepare()
                    ShareHelper.share(sharePath, SharePlatform.valueOf(shareType), "")
                }
            }
        }
        // The kits are added in this order: WeChat friend, QQ friend, Moments, QZone.
        mShareKits.add(
            ShareKitItem(
                SharePlatform.Wechat.name,
                ResourceUtils.getString(R.string.share_we_chat_friend),
                R.mipmap.share_we_chat_friend, shareAction
            )
        )
        mShareKits.add(
            ShareKitItem(
                SharePlatform.QQ.name,
                ResourceUtils.getString(R.string.share_qq_friend),
                R.mipmap.share_qq_friend, shareAction
            )
        )
        mShareKits.add(
            ShareKitItem(
                SharePlatform.WechatMoments.name,
                ResourceUtils.getString(R.string.share_moments),
                R.mipmap.share_we_chat_moment, shareAction
            )
        )
        mShareKits.add(
            ShareKitItem(
                SharePlatform.QZone.name,
                ResourceUtils.getString(R.string.share_qq_moments),
                R.mipmap.share_qq_zone, shareAction
            )
        )
    }

    /**
     * The only place that re-enables swiping after showData has turned it off.
     */
    @Subscribe
    fun pagerScrollEvent(event: ScrollableEvent) {
        findViewById<ViewPager2>(R.id.vp_days).isUserInputEnabled = event.canScroll
    }

    /**
     * Only an analytics event; the data comes from the bundle.
     */
    override fun performDataRequest() {
        AnalyticsUtil.logEvent("enter_schedule_detail")
    }

    /**
     * Rebuilds every page from data with the current mStyle and installs a new adapter. Each call
     * also registers another page-change callback. Callers must ensure data is non-null.
     */
    fun showData() {
        fragments.clear()
        for (entity in data!!) {
            fragments.add(
                DetailFragment.newInstance(
                    entity, mStyle
                )
            )
        }
        adapter = PagerFragmentAdapter(this, fragments)
        findViewById<ViewPager2>(R.id.vp_days).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps curPos in step with the visible page and hides the delete button for
                // server-origin entries.
                curPos = position
                data?.let {
                    findViewById<View>(R.id.iv_delete).visibility =
                        if (it[curPos].isFromServer()) View.GONE else View.VISIBLE
                }
            }
        })
        // Swiping starts off; only a ScrollableEvent turns it on.
        findViewById<ViewPager2>(R.id.vp_days).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.vp_days).adapter = adapter
        // The jump has no animation, so it lands directly on curPos instead of scrolling there
        // from page 0.
        findViewById<ViewPager2>(R.id.vp_days).setCurrentItem(
            curPos,
            false
        )
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context?,
            data: ArrayList<ScheduleEntity>,
            pos: Int,
            from: Int = 0,
            dealTop: Boolean = true
        ) {
            // Opening is left to ScheduleDisplayHelper. The defaults are source 0 and dealTop
            // true, and @JvmStatic lets Java callers use this overload set.
            ScheduleDisplayHelper.openDetail(context, data, pos, from, dealTop)
        }
    }
}
