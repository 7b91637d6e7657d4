/*
 * Lets the user page through a fixed list of theme entries in a banner, preview one, or apply it.
 * onViewInitialized builds the list, posts setupBanner so the banner is measured first, and wires
 * the arrow and bottom buttons. Each page change writes mIndex and refreshes the bottom panel
 * through showBottom, and both bottom buttons read data[mIndex]. The arrow buttons fake a drag by
 * dispatching synthetic touch events to the activity over 200 ms. Applying a theme saves its
 * style, reloads the theme, restyles the login button, closes the screen and refreshes widgets;
 * two EventBus events can also close it.
 */
package com.melvetro.cdday.theme

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.bootstrap.AnalyticsUtil
import org.greenrobot.eventbus.EventBus
import app.bootstrap.Consts
import app.bootstrap.DensityUtil
import org.greenrobot.eventbus.Subscribe
import app.bootstrap.FastClickUtils
import app.bootstrap.LottieHelper
import app.bootstrap.PreferenceHelper
import app.bootstrap.ResourceUtils
import app.bootstrap.ScreenUtil
import app.bootstrap.SelectThemeAdapter
import app.bootstrap.ThemeUtil
import com.airbnb.lottie.LottieAnimationView
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.PayActivity
import com.melvetro.cdday.PreviewMainActivity
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.event.CloseEvent
import com.melvetro.cdday.event.SelectThemeActivityFinishEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.tools.DateChangeReceiver
import com.login.base.repository.BeeLoginConfigure
import com.login.base.repository.UiModel
import com.login.base.repository.bean.UserInfo
import com.to.aboomy.pager2banner.Banner

class SelectThemeActivity : BaseActivity() {
    /**
     * Position of the visible page in the entry list. It starts from the "params_index" extra and
     * is overwritten on every page selection. Select and preview index data with it directly, so
     * it must stay within 0 until data.size.
     */
    var mIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers run only
        // while this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: CloseEvent) {
        finish()
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // Falls back to 0 when the extra is absent; start() is what writes this key.
        mIndex = extras.getInt("params_index", 0)
    }

    /**
     * 在此执行一些初始化
     */
    override fun onViewInitialized() {
        // Current styles below 10 get a 60dp title bar, banner and side arrow containers pushed
        // down 30dp, and the alternate arrow and button drawables.
        if (ThemeUtil.getCurrentThemeStyle() < 10) {
            findViewById<RelativeLayout>(R.id.title_layout).layoutParams.height = DensityUtil.dp2px(60f)
            findViewById<Banner>(R.id.banner).apply {
                (layoutParams as RelativeLayout.LayoutParams).topMargin = DensityUtil.dp2px(30f)
            }
            findViewById<RelativeLayout>(R.id.vg_left).apply {
                (layoutParams as RelativeLayout.LayoutParams).topMargin = DensityUtil.dp2px(30f)
            }
            findViewById<RelativeLayout>(R.id.vg_right).apply {
                (layoutParams as RelativeLayout.LayoutParams).topMargin = DensityUtil.dp2px(30f)
            }

            findViewById<ImageView>(R.id.iv_left).setImageResource(R.drawable.icon_select_theme_left_old)
            findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.icon_select_theme_right_old)
            findViewById<TextView>(R.id.tv_preview).setBackgroundResource(R.drawable.shape_select_theme_bottom_btn_bg_old)
            findViewById<TextView>(R.id.tv_select).setBackgroundResource(R.drawable.shape_select_theme_bottom_btn_bg_old)
        }

        // Pages show in list order, so a pager position is an index into this list, not the
        // entity's index field. Styles 0, 1, 2, 4 and 5 come first, then 10 to 15.
        val data: MutableList<SelectThemeEntity> = ArrayList()

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_blue
            name = "极简-蓝"
            desc = "经典纯色背景，干净简洁"
            index = 1
            action = "选我"
            themeStyle = 0
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color0_alpha70)
            logoRes = R.drawable.icon_theme_water_black
            data.add(this)
        }

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_pink
            name = "极简-粉"
            desc = "经典纯色背景，干净简洁"
            index = 2
            action = "选我"
            themeStyle = 1
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color1_alpha70)
            logoRes = R.drawable.icon_theme_water_black
            data.add(this)
        }

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_green
            name = "极简-绿"
            desc = "经典纯色背景，干净简洁"
            index = 3
            action = "选我"
            themeStyle = 2
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color2_alpha70)
            logoRes = R.drawable.icon_theme_water_black
            data.add(this)
        }

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_purple
            name = "极简-紫"
            desc = "经典纯色背景，干净简洁"
            index = 4
            action = "选我"
            themeStyle = 4
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color4_alpha70)
            logoRes = R.drawable.icon_theme_water_black
            data.add(this)
        }

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_cafe
            name = "极简-咖啡"
            desc = "经典纯色背景，干净简洁"
            index = 5
            action = "选我"
            themeStyle = 5
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color5_alpha70)
            logoRes = R.drawable.icon_theme_water_black
            data.add(this)
        }

        // From here on every themeStyle is 10 or above, so showBottom plays a Lottie animation
        // instead of tinting logoRes, and dealSelect uses the black login button.
        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_page_deer
            name = "鹿奔奔"
            desc = "冬季，宜胖乎乎，减肥的事就留给春天吧"
            index = 5
            action = "会员专享"
            themeStyle = 10
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color10)
            logoRes = R.drawable.icon_deer_195
            data.add(this)
        }

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_page_cat
            name = "猫小团"
            desc = "你不要看我了，再看我，我怕忍不住又给你买小鱼干。"
            index = 6
            action = "会员专享"
            themeStyle = 11
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color11)
            logoRes = R.drawable.icon_cat_195
            data.add(this)
        }

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_page_koki
            name = "科斯基"
            desc = "白天的你：再熬夜就是狗\n凌晨四点的你：小狗应该也熬夜吧"
            index = 7
            action = "会员专享"
            themeStyle = 12
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color12)
            logoRes = R.drawable.icon_koki_195
            data.add(this)
        }

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_page_bear
            name = "波波熊"
            desc = "我要做你床头的小熊，为你打败梦里的恶龙。"
            index = 8
            action = "会员专享"
            themeStyle = 13
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color13)
            logoRes = R.drawable.icon_bear_195
            data.add(this)
        }

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_page_rabbit
            name = "卜卜兔"
            desc = "据说吃货都不会挂科…\n因为吃货太重，挂不住…"
            index = 9
            action = "会员专享"
            themeStyle = 14
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color14)
            logoRes = R.drawable.icon_rabbit_195
            data.add(this)
        }

        SelectThemeEntity().apply {
            imgRes = R.drawable.icon_select_theme_page_frog
            name = "躺平蛙"
            desc = "生活没有过不去的坎，跨不过去，试着躺过去！"
            index = 10
            action = "会员专享"
            themeStyle = 15
            needVip = false
            pageColor = ResourceUtils.getColor(R.color.main_color15)
            logoRes = R.drawable.icon_frog_195
            data.add(this)
        }

        val activity = this
        // Posting defers setup until after layout, because setupBanner sizes the adapter items
        // from the banner's measured height.
        findViewById<Banner>(R.id.banner).post {
            setupBanner(activity, data)
        }

        // Captured once and reused by both arrow buttons: halfWidth is the x where each fake drag
        // starts, and height / 5 is the fixed y for every fake touch.
        val halfWidth = ScreenUtil.getScreenWidth() / 2
        val height = ScreenUtil.getScreenHeight()

        findViewById<ImageView>(R.id.iv_left).setOnClickListener { view ->
            animateSwipeForward(halfWidth, height, activity, view)
        }

        findViewById<ImageView>(R.id.iv_right).setOnClickListener { view ->
            animateSwipeBackward(halfWidth, height, activity, view)
        }

        findViewById<TextView>(R.id.tv_select).setOnClickListener { view ->
            onSelectButtonClick(data, activity, view)
        }

        findViewById<TextView>(R.id.tv_preview).setOnClickListener { view ->
            onPreviewButtonClick(data, activity, view)
        }

    }

    override fun performDataRequest() {
        AnalyticsUtil.onEvent(Consts.StatEvents.SELECT_THEME_PAGE)
    }

    override fun provideContentView(): Int {
        return R.layout.activity_select_theme
    }

    private fun setupBanner(activity: SelectThemeActivity, data: MutableList<SelectThemeEntity>) {
        // Item height is the banner height minus 6dp. For example, a 600px banner at density 3
        // gives 600 - 18 = 582px.
        val adapter = SelectThemeAdapter(activity, data, findViewById<Banner>(R.id.banner).height - DensityUtil.dp2px(6f))
        findViewById<Banner>(R.id.banner).setAdapter(adapter)
        findViewById<Banner>(R.id.banner).setAutoPlay(false)
        // Keeps mIndex and the bottom panel in step with the page actually shown, whether it was
        // reached by a real swipe or a fake one.
        findViewById<Banner>(R.id.banner).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                activity.mIndex = position
                activity.showBottom(data[position])
            }
        })
        // The jump is made without smooth scrolling. For index 0 the panel is filled directly
        // below, since setting the item to the position already shown need not trigger
        // onPageSelected.
        findViewById<Banner>(R.id.banner).setCurrentItem(activity.mIndex, false)
        if (activity.mIndex == 0) {
            activity.showBottom(data[0])
        }
    }

    // Simulates a horizontal drag on the banner so the page flips with the swipe animation
    private fun animateSwipeForward(halfWidth: Int, height: Int, activity: SelectThemeActivity, view: View) {
        // Taps that FastClickUtils judges too quick are dropped, so two fake drags never run at
        // once.
        if (FastClickUtils.isFastClick()) return
        val duration = 200L
        // The x coordinate runs from the screen centre to one half-width past the right edge, e.g.
        // 540 to 1620 on a 1080px screen. This is a rightward drag, which in a left-to-right pager
        // reveals the preceding page.
        val animator = ValueAnimator.ofInt(halfWidth, halfWidth * 3)
        animator.duration = duration
        // One event object is obtained here and reused for the down, every move and the final up.
        // Its down time and event time are both now.
        val event = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN,
            halfWidth.toFloat(),
            height / 5f,
            0
        )
        // Going through the activity lets normal touch routing deliver the event to the banner.
        // The down has to arrive before any move for the pager to treat the moves as a drag.
        activity.dispatchTouchEvent(event)
        animator.addUpdateListener { anim ->
            updateSwipeForwardTouch(event, height, activity, anim)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Sending ACTION_UP ends the drag so the pager settles on a page. The event is
            // recycled only after this last dispatch and must not be used afterwards.
            override fun onAnimationEnd(animation: Animator?) {
                event.action = MotionEvent.ACTION_UP
                activity.dispatchTouchEvent(event)
                event.recycle()
            }
        })
        animator.start()
    }

    private fun updateSwipeForwardTouch(event: MotionEvent, height: Int, activity: SelectThemeActivity, animator: ValueAnimator) {
        // The value is an Int because the animator was built with ofInt.
        val value = animator.animatedValue as Int
        // Only x moves, so the drag stays purely horizontal.
        event.setLocation(value.toFloat(), height / 5f)
        event.action = MotionEvent.ACTION_MOVE
        activity.dispatchTouchEvent(event)
    }

    private fun animateSwipeBackward(halfWidth: Int, height: Int, activity: SelectThemeActivity, view: View) {
        if (FastClickUtils.isFastClick()) return
        val duration = 200L
        // The x coordinate runs from the centre to one half-width past the left edge, e.g. 540 to
        // -540 on a 1080px screen. That is a leftward drag of a full screen width, with the same
        // touch sequence and cleanup as the forward case.
        val animator = ValueAnimator.ofInt(halfWidth, -halfWidth)
        animator.duration = duration
        val event = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN,
            halfWidth.toFloat(),
            height / 5f,
            0
        )
        activity.dispatchTouchEvent(event)
        animator.addUpdateListener { anim ->
            updateSwipeBackwardTouch(event, height, activity, anim)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                event.action = MotionEvent.ACTION_UP
                activity.dispatchTouchEvent(event)
                event.recycle()
            }
        })
        animator.start()
    }

    /**
     * Same step as updateSwipeForwardTouch, driven by the backward animator's values.
     */
    private fun updateSwipeBackwardTouch(event: MotionEvent, height: Int, activity: SelectThemeActivity, animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        event.setLocation(value.toFloat(), height / 5f)
        event.action = MotionEvent.ACTION_MOVE
        activity.dispatchTouchEvent(event)
    }

    private fun onSelectButtonClick(data: MutableList<SelectThemeEntity>, activity: SelectThemeActivity, view: View) {
        val entity = data[activity.mIndex]
        // When the chosen style is already the saved one, there is nothing to store, so the screen
        // just closes.
        if (ThemeUtil.getSavedThemeStyle() == entity.themeStyle) {
            activity.finish()
        } else {
            // Entries marked needVip are gated. A user who is not logged in goes through
            // loginWithWx and is then checked on vipInfo.isVip == 1. A user already logged in is
            // checked with UserHelper.isEnabled. Failing either check opens PayActivity.
            if (entity.needVip) {
                if (!UserHelper.isLoggedIn()) {
                    UserHelper.loginWithWx(object : UserHelper.ILoginCallback {
                        override fun loginSuccess(userInfo: UserInfo?) {
                            if (userInfo != null) {
                                // When userInfo is null, nothing happens and the screen stays
                                // open. Otherwise the check runs through CDDayApp.mainHandler
                                // rather than directly inside the callback.
                                CDDayApp.mainHandler.post {
                                    if (userInfo.vipInfo != null && userInfo.vipInfo.isVip == 1) {
                                        activity.dealSelect(entity)
                                    } else {
                                        activity.startActivity(Intent(activity, PayActivity::class.java))
                                    }
                                }
                            }
                        }

                        // These callbacks do nothing, so a failed login leaves the screen
                        // unchanged.
                        override fun syncStart() {
                            // empty
                        }

                        override fun syncProgress(progress: Int) {
                            // empty
                        }

                        override fun loginFail() {
                            // empty
                        }
                    }, activity)
                } else {
                    if (UserHelper.isEnabled()) {
                        activity.dealSelect(entity)
                    } else {
                        activity.startActivity(Intent(activity, PayActivity::class.java))
                    }
                }
            } else {
                activity.dealSelect(entity)
            }
        }
    }

    private fun dealSelect(selectThemeEntity: SelectThemeEntity) {
        // The style is stored under THEME_STYLE first, so the reload that follows runs after the
        // new value is saved.
        PreferenceHelper.putInt(Consts.PrefKeys.THEME_STYLE, selectThemeEntity.themeStyle)
        ThemeUtil.reloadTheme()
        // Plain styles look up a login button drawable by name, e.g. style 2 resolves
        // "button_main_color2". All styles of 10 and above share button_main_color_black.
        if (selectThemeEntity.themeStyle < 10) {
            UiModel.getInstance().setUiBuilder(
                BeeLoginConfigure.UiBuilder.create()
                    .setPhoneLoginBtnBgResId(ResourceUtils.getDrawableId("button_main_color${selectThemeEntity.themeStyle}"))
            )
        } else {
            UiModel.getInstance().setUiBuilder(
                BeeLoginConfigure.UiBuilder.create()
                    .setPhoneLoginBtnBgResId(R.drawable.button_main_color_black)
            )
        }
        // The widget refresh runs after finish(), once the new style has been saved and the theme
        // reloaded.
        finish()
        DateChangeReceiver.refreshAllWidgets(false)
    }

    private fun onPreviewButtonClick(data: MutableList<SelectThemeEntity>, activity: SelectThemeActivity, view: View) {
        val entity = data[activity.mIndex]
        // Only previewThemeStyle is set and the saved preference is left alone, so previewing does
        // not apply the theme.
        ThemeUtil.previewThemeStyle = entity.themeStyle
        PreviewMainActivity.start(activity, entity)
    }

    @Subscribe
    fun onEvent(event: SelectThemeActivityFinishEvent) {
        // Any poster of SelectThemeActivityFinishEvent closes this screen, just as CloseEvent
        // does.
        finish()
    }

    private fun showBottom(entity: SelectThemeEntity) {
        findViewById<TextView>(R.id.tv_page_title).text = entity.name
        // The VIP badge and the button label follow needVip alone, not the entity's action field.
        if (entity.needVip) {
            findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_select).text = "会员专享"
        } else {
            findViewById<ImageView>(R.id.iv_vip).visibility = View.GONE
            findViewById<TextView>(R.id.tv_select).text = "选我"
        }
        // For styles 10 and up, the tint is cleared so the Lottie animation keeps its own colours.
        // Below 10, logoRes is tinted with the colour named main_color plus the style, e.g. style
        // 4 uses main_color4.
        if (entity.themeStyle >= 10) {
            findViewById<LottieAnimationView>(R.id.iv_logo).run {
                imageTintList = null
            }
            LottieHelper.setThemeAnim(
                entity.themeStyle,
                findViewById<LottieAnimationView>(R.id.iv_logo), true
            )
        } else {
            findViewById<LottieAnimationView>(R.id.iv_logo).run {
                imageTintList = ColorStateList.valueOf(ResourceUtils.getColorByName("main_color${entity.themeStyle}"))
            }
            findViewById<LottieAnimationView>(R.id.iv_logo).setImageResource(entity.logoRes)
        }
        findViewById<TextView>(R.id.tv_name).text = entity.name
        findViewById<TextView>(R.id.tv_tip).text = entity.desc
        // The page background comes from pageColor. The plain styles use the alpha70 variants of
        // their main colours.
        findViewById<RelativeLayout>(R.id.select_theme_page).setBackgroundColor(entity.pageColor)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, index: Int) {
            val starter = Intent(context, SelectThemeActivity::class.java)
                .putExtra("params_index", index)
            context.startActivity(starter)
        }
    }
}
