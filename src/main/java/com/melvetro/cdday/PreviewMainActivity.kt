/*
 * Previews a selected theme inside a copy of the home screen and lets the user apply it. The
 * static start method puts a SelectThemeEntity into the intent, and onHandleArguments reads it
 * back into mTheme. The select button passes through a VIP and login check before doSelect runs.
 * doSelect stores the theme style, updates the login button styling, closes the screen and posts a
 * finish event. Tab fragments are built the first time their tab is selected and swapped with
 * showHideFragment, while currentFragment tracks the one on screen.
 */
package com.melvetro.cdday

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.melvetro.cdday.base.BaseFragment
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.event.ChangeTabEvent
import com.melvetro.cdday.event.SelectThemeActivityFinishEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.HomeTabLayout
import com.melvetro.cdday.main.fragment.MeFragment
import com.melvetro.cdday.main.fragment.ThemeMeetFragment
import com.melvetro.cdday.theme.SelectThemeEntity
import com.melvetro.cdday.tools.DateChangeReceiver
import com.login.base.repository.BeeLoginConfigure
import com.login.base.repository.UiModel
import com.login.base.repository.bean.UserInfo

import app.bootstrap.AppConstants
import app.bootstrap.CalendarFragment
import app.bootstrap.HomePageFragment
import app.bootstrap.HomeTabs
import app.bootstrap.PreferenceHelper
import app.bootstrap.ResourceUtils
import app.bootstrap.ThemeUtil

import kotlinx.android.synthetic.main.activity_main_preview.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlin.jvm.JvmStatic

class PreviewMainActivity : BaseThemeActivity() {

    /**
     * Fragment now on screen; each switch passes it as the one to hide, so it is reassigned after
     * every showHideFragment call.
     */
    private var currentFragment: BaseFragment? = null
    private var calendarFragment: BaseFragment? = null
    private var meetFragment: BaseFragment? = null
    private var homePageFragment: BaseFragment? = null
    private var meFragment: MeFragment? = null
    /**
     * Assigned only in onHandleArguments; onSelectButtonClick and doSelect read it, and reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mTheme: SelectThemeEntity

    override fun provideContentView(): Int {
        return R.layout.activity_main_preview
    }

    @Subscribe
    fun onEvent(event: ChangeTabEvent) {
        // Lets other code switch tabs by posting a ChangeTabEvent; it is delivered only while the
        // activity is registered, between onCreate and onDestroy.
        findViewById<HomeTabLayout>(R.id.home_tab_layout).selectTabByType(event.tab)
    }

    override fun onViewInitialized() {
        // Styles below 10 get the older button background and 10 and above the newer one, the same
        // threshold doSelect uses.
        if (ThemeUtil.getThemeStyle() < 10) {
            tv_select_me.setBackgroundResource(R.drawable.shape_select_theme_bottom_btn_bg_old)
        } else {
            tv_select_me.setBackgroundResource(R.drawable.shape_select_theme_bottom_btn_bg)
        }
        home_tab_layout.setTabSelectListener(object : HomeTabLayout.ITabSelectListener {
            override fun select(type: Int) {
                if (type == HomeTabs.HOME) {
                    // Each fragment is created on its first visit and reused after that, so later
                    // switches only show and hide existing instances.
                    if (homePageFragment == null) {
                        homePageFragment = HomePageFragment()
                    }
                    showHideFragment(R.id.home_tab_container, homePageFragment, currentFragment)
                    currentFragment = homePageFragment
                    // Only the home tab changes the slow-motion view and the tab bar background,
                    // so other tabs keep whatever the last home visit set.
                    if (ThemeUtil.isSlowMotionEnabled()) {
                        slowMotionView.visibility = View.VISIBLE
                        home_tab_layout.setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        slowMotionView.visibility = View.GONE
                        ThemeUtil.applyTabBackground(home_tab_layout)
                    }
                } else if (type == HomeTabs.MEET) {
                    if (meetFragment == null) {
                        meetFragment = ThemeMeetFragment()
                    }
                    showHideFragment(R.id.home_tab_container, meetFragment, currentFragment)
                    currentFragment = meetFragment
                } else if (type == HomeTabs.CALENDAR) {
                    if (calendarFragment == null) {
                        calendarFragment = CalendarFragment()
                    }
                    showHideFragment(R.id.home_tab_container, calendarFragment, currentFragment)
                    currentFragment = calendarFragment
                } else if (type == HomeTabs.ME) {
                    if (meFragment == null) {
                        meFragment = MeFragment()
                    }
                    showHideFragment(R.id.home_tab_container, meFragment, currentFragment)
                    currentFragment = meFragment
                }
            }
        })
        // The listener is attached before the tabs are supplied, so it is already in place for any
        // selection from this point on.
        home_tab_layout.setData(HomeTabs.getTabs())
        // A tap anywhere on the preview shows or hides both overlay bars.
        vg_preview_all.setOnClickListener { toggleBars(it) }

        tv_select_me.setOnClickListener { onSelectButtonClick(it) }
    }

    override fun performDataRequest() {}

    private fun toggleBars(view: View?) {
        // The top bar's visibility decides the state of both bars, which keeps them showing and
        // hiding together.
        if (vg_preview_top.visibility == View.VISIBLE) {
            vg_preview_top.visibility = View.GONE
            vg_preview_bottom.visibility = View.GONE
        } else {
            vg_preview_top.visibility = View.VISIBLE
            vg_preview_bottom.visibility = View.VISIBLE
        }
    }

    private fun onSelectButtonClick(view: View?) {
        // Free themes apply at once. For VIP themes, a logged-out user goes through WeChat login
        // and then the vipInfo check. A logged-in user is checked with UserHelper.isEnabled. Users
        // who fail either check are sent to PayActivity.
        if (!mTheme.needVip) {
            doSelect()
        } else {
            if (!UserHelper.isLoggedIn()) {
                UserHelper.loginWithWx(object : UserHelper.ILoginCallback {
                    override fun loginSuccess(user: UserInfo?) {
                        if (user != null) {
                            // The outcome runs through CDDayApp.mainHandler. A null isVip does not
                            // equal 1, so that user is sent to the pay screen, and a null user
                            // gets no response at all.
                            CDDayApp.mainHandler.post(Runnable {
                                if (user.vipInfo?.isVip == 1) {
                                    doSelect()
                                } else {
                                    startActivity(Intent(this@PreviewMainActivity, PayActivity::class.java))
                                }
                            })
                        }
                    }

                    // A failed login is ignored and so is sync progress, so the user stays on the
                    // preview.
                    override fun loginFail() {}

                    override fun syncStart() {}

                    override fun syncProgress(progress: Int) {}
                }, this)
            } else if (UserHelper.isEnabled()) {
                doSelect()
            } else {
                startActivity(Intent(this@PreviewMainActivity, PayActivity::class.java))
            }
        }
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // The key must match the one used in start; if the extra is missing, the cast throws.
        mTheme = extras.getSerializable("params_select_theme") as SelectThemeEntity
    }

    private fun doSelect() {
        ThemeUtil.cachedTheme = null
        PreferenceHelper.putInt(AppConstants.PrefKeys.THEME_STYLE, mTheme.themeStyle)
        ThemeUtil.refresh()
        // For styles under 10, the drawable is found by name; for example, style 3 resolves
        // "button_main_color3". Styles 10 and above use the fixed black button.
        if (mTheme.themeStyle < 10) {
            UiModel.getInstance().setUiBuilder(BeeLoginConfigure.UiBuilder.create().setPhoneLoginBtnBgResId(ResourceUtils.getDrawableId("button_main_color" + mTheme.themeStyle)))
        } else {
            UiModel.getInstance().setUiBuilder(BeeLoginConfigure.UiBuilder.create().setPhoneLoginBtnBgResId(R.drawable.button_main_color_black))
        }
        finish()
        EventBus.getDefault().post(SelectThemeActivityFinishEvent())
        DateChangeReceiver.refreshAllWidgets(false)
    }

    override fun onPause() {
        super.onPause()
        ThemeUtil.cachedTheme = null
    }

    override fun onThemeStyleChange(style: Int) {
        super.onThemeStyleChange(style)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, theme: SelectThemeEntity) {
            val intent = Intent(context, PreviewMainActivity::class.java)
            intent.putExtra("params_select_theme", theme)
            context.startActivity(intent)
        }
    }

}
