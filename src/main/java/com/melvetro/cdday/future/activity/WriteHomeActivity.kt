/*
 * Hosts two pages in one container, a letter-writing home and the user's letter list, and swaps
 * between them through a popup menu opened from the page title. showPage records which page is
 * showing (1 or 2). Both swaps use replace, so the container holds one fragment at a time. The
 * writing page is rebuilt on each swap from the title and start date read in onHandleArguments.
 */
package com.melvetro.cdday.future.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.helper.UserHelper

import app.bootstrap.AnalyticsUtil
import app.bootstrap.DensityUtil
import app.bootstrap.MyLetterListFragment
import app.bootstrap.StatusBarUtil
import app.bootstrap.ThemeUtil
import app.bootstrap.WriteHomeFragment

class WriteHomeActivity : BaseActivity() {
    private var title: String = ""
    /**
     * Stays 0 when the extra is missing; start() always supplies one.
     */
    private var startDate: Long = 0
    private var showPage = 1

    override fun provideContentView(): Int {
        return R.layout.activity_write_home
    }

    override fun onConfigWindowFeatureAndStatusBar() {
        StatusBarUtil.setStatusBarStyle(this, false)
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        title = extras.getString("params_schedule_title", "")
        startDate = extras.getLong("params_schedule_start_date", 0)
    }

    override fun onViewInitialized() {
        findViewById<TextView>(R.id.tv_page_title).setOnClickListener {
            val theme = ThemeUtil.getThemeStyle()
            // Themes below 10 use the solid popup layout and all others the cartoon one.
            val layout = if (theme < 10) {
                R.layout.layout_write_change_title_solid
            } else {
                R.layout.layout_write_change_title_cartoon
            }
            val mDSView: View = LayoutInflater.from(this).inflate(layout, null)
            val pop = PopupWindow(mDSView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            mDSView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            val location = IntArray(2)
            // The popup is placed at the title's screen position, 41 dp lower. For example, a
            // title at y=100 px on a density-2 screen puts the popup at y=182 px.
            findViewById<TextView>(R.id.tv_page_title).getLocationOnScreen(location)

            pop.isOutsideTouchable = true
            // Together with isOutsideTouchable, setting a background drawable lets taps outside
            // the popup dismiss it.
            pop.setBackgroundDrawable(BitmapDrawable())

            pop.showAtLocation(findViewById<TextView>(R.id.tv_page_title), Gravity.NO_GRAVITY, location[0], location[1] + DensityUtil.dp2px(41f))

            // The popup is dismissed before the page check, so choosing the page already shown
            // only closes the menu.
            mDSView.findViewById<TextView>(R.id.tv_write_letter).setOnClickListener {
                pop.dismiss()
                if (showPage == 1) return@setOnClickListener
                showPage = 1
                findViewById<TextView>(R.id.tv_page_title).text = "给未来写封信"
                findViewById<LinearLayout>(R.id.page_root).setBackgroundResource(R.drawable.icon_write_home_bg2)
                showWriteHomeFragment()
            }

            mDSView.findViewById<TextView>(R.id.tv_my_letter).setOnClickListener {
                pop.dismiss()
                if (showPage == 2)
                    return@setOnClickListener

                // The letter list needs a logged-in user. Otherwise loginWithWx is called, and the
                // page, the title and showPage stay unchanged.
                if (!UserHelper.isLoggedIn()) {
                    UserHelper.loginWithWx(null,this)
                    return@setOnClickListener
                }

                showPage = 2
                findViewById<TextView>(R.id.tv_page_title).text = "我的信箱"
                findViewById<LinearLayout>(R.id.page_root).setBackgroundResource(R.drawable.icon_write_home_bg1)
                showMyLetterListFragment()
            }
        }

        // The writing page is shown first, matching showPage's starting value of 1.
        showWriteHomeFragment()
    }

    private fun showMyLetterListFragment() {
        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.vg_letter_content, MyLetterListFragment())
            commit()
        }
    }

    private fun showWriteHomeFragment() {
        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.vg_letter_content, WriteHomeFragment.newInstance(title, startDate))
            commit()
        }
    }

    override fun performDataRequest() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, title: String = "", startDate: Long) {
            // The analytics event is logged on every call, before the activity is started.
            AnalyticsUtil.onEvent("write_letter_home")
            context.startActivity(Intent(context, WriteHomeActivity::class.java)
                .putExtra("params_schedule_title", title)
                .putExtra("params_schedule_start_date", startDate))
        }
    }
}
