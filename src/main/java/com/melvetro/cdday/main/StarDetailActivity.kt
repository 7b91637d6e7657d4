/*
 * Shows one star sign's daily, monthly and yearly pages in a ViewPager2 under a tab strip, and
 * lets the user switch sign from a drop-down grid. The launch extras set the first page and
 * whether the tab strip shows. onHandleArguments stores them, and onViewInitialized then builds
 * the theme colors, header, tabs and pager from them. IndicatorPagerBinder ties the tab strip to
 * the pager, while TabNavigatorAdapter reaches the pager through this activity by id. Picking a
 * sign updates the header and mSelectStarName and broadcasts a StarChangeEvent over EventBus.
 */
package com.melvetro.cdday.main

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.event.StarChangeEvent
import com.melvetro.cdday.main.adapter.SelectStarAdapter
import com.melvetro.cdday.main.entity.SelectStarEntity
import app.bootstrap.AnalyticsUtil
import app.bootstrap.BaseFragment2
import app.bootstrap.CommonPopupWindow
import app.bootstrap.Consts
import org.greenrobot.eventbus.EventBus
import app.bootstrap.FragmentListAdapter
import app.bootstrap.IndicatorPagerBinder
import app.bootstrap.PreferenceHelper
import app.bootstrap.ResourceUtils
import app.bootstrap.StarDayFragment
import app.bootstrap.StarHelper
import app.bootstrap.StarMonthFragment
import app.bootstrap.StarYearFragment
import app.bootstrap.StatusBarUtil
import app.bootstrap.ThemeUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import java.util.ArrayList

class StarDetailActivity : BaseActivity() {

    /**
     * Holds the name shown in the header. It is filled from preferences on init and replaced by
     * picker choices, and the picker compares against it to mark the current cell.
     */
    private var mSelectStarName = ""
    /**
     * Holds the page to open first, used as the pager index, so it is expected to be 0 (day), 1
     * (month) or 2 (year).
     */
    private var mIndex: Int = 0
    /**
     * When false, the tab strip is hidden after setup and pages can only be changed by swiping.
     */
    private var mShowMagic:Boolean = true

    companion object {
        @JvmStatic
        fun start(context: Context, index: Int = 0, showMagic: Boolean = true) {
            val intent = Intent(context, StarDetailActivity::class.java).putExtra(
                "params_index",
                index
            ).putExtra("params_show_magic", showMagic)
            context.startActivity(intent)
        }

    }

    override fun onConfigWindowFeatureAndStatusBar() {
        // Dark status bar text is used only for theme index 10 and above, the same threshold that
        // decides the header styling in onViewInitialized.
        StatusBarUtil.setDarkFont(this, ThemeUtil.getThemeIndex() >= 10)
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        mIndex = extras.getInt("params_index", 0)
        mShowMagic=extras.getBoolean("params_show_magic",true)
    }

    override fun provideContentView(): Int {
        return com.melvetro.cdday.R.layout.activity_star_detail
    }

    override fun onViewInitialized() {
        // Theme index 10 and above uses the theme's own background and keeps the layout's default
        // header look. Lower indexes get a flat theme color, so the title, arrow and back icon are
        // switched to white to stay visible on it.
        if (ThemeUtil.getThemeIndex() >= 10) {
            ThemeUtil.setThemeBackground(findViewById<LinearLayout>(com.melvetro.cdday.R.id.star_page))
        } else {
            findViewById<LinearLayout>(com.melvetro.cdday.R.id.star_page).setBackgroundColor(
                ThemeUtil.getThemeColor(
                    ThemeUtil.getThemeIndex()
                )
            )
            findViewById<TextView>(com.melvetro.cdday.R.id.tv_title).setTextColor(
                ResourceUtils.getColor(
                    com.melvetro.cdday.R.color.white
                )
            )
            findViewById<TextView>(com.melvetro.cdday.R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            findViewById<ImageView>(com.melvetro.cdday.R.id.iv_star_arrow).setImageResource(com.melvetro.cdday.R.drawable.icon_star_arrow_down_white)
            findViewById<ImageView>(com.melvetro.cdday.R.id.iv_back).imageTintList =
                ColorStateList.valueOf(Color.WHITE)
        }
        mSelectStarName = PreferenceHelper.getString(Consts.Star.CURRENT_SHOW_STAR, "处女座")
        val titleList: MutableList<String> = ArrayList()
        titleList.add("日运")
        titleList.add("月运")
        titleList.add("年运")
        //星座id
        val starId = StarHelper.getStarId(
            PreferenceHelper.getString(
                Consts.Star.CURRENT_SHOW_STAR,
                "处女座"
            )
        )
        // Page order must match titleList and the tab adapter: index 0 is day, 1 is month and 2 is
        // year, so tab i and page i show the same period.
        val pageList: MutableList<BaseFragment2> = ArrayList()
        pageList.add(StarDayFragment())
        pageList.add(StarMonthFragment())
        pageList.add(StarYearFragment())

        findViewById<TextView>(com.melvetro.cdday.R.id.tv_title).text = mSelectStarName
        // The icon drawable is found by name, "star" plus the id; for example, id 6 looks up
        // "star6".
        findViewById<ImageView>(com.melvetro.cdday.R.id.iv_star).setImageResource(
            ResourceUtils.getDrawableIdByName(
                "star$starId"
            )
        )
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setScrollPivotX(0.25f)
        val commonNavigatorAdapter: CommonNavigatorAdapter = TabNavigatorAdapter(titleList, this@StarDetailActivity)
        commonNavigator.setAdapter(commonNavigatorAdapter)
        findViewById<MagicIndicator>(com.melvetro.cdday.R.id.magic_star).setNavigator(commonNavigator)
        val collectionAdapter = FragmentListAdapter(this, pageList)
        findViewById<ViewPager2>(com.melvetro.cdday.R.id.vp_star).adapter = collectionAdapter
        // A limit of 3 on a three-page pager keeps every fragment alive while switching tabs.
        findViewById<ViewPager2>(com.melvetro.cdday.R.id.vp_star).setOffscreenPageLimit(3)
        IndicatorPagerBinder.bind(
            findViewById<MagicIndicator>(com.melvetro.cdday.R.id.magic_star),
            findViewById<ViewPager2>(com.melvetro.cdday.R.id.vp_star)
        )
        // Passing false jumps straight to the page without animating, so opening on page 2 does
        // not slide through page 1.
        findViewById<ViewPager2>(com.melvetro.cdday.R.id.vp_star).setCurrentItem(mIndex, false)
        findViewById<LinearLayout>(com.melvetro.cdday.R.id.vg_title).setOnClickListener(View.OnClickListener { v: View ->
            showStarPicker(v)
        })
        // The tab strip is hidden only after binding, so the pager setup is the same whether or
        // not it is visible.
        if(!mShowMagic){
            findViewById<MagicIndicator>(com.melvetro.cdday.R.id.magic_star).setVisibility(View.GONE)
        }
    }

    override fun performDataRequest() {
        // Only records an analytics event; this activity itself requests no data.
        AnalyticsUtil.onEvent("star_detail")
    }

    private fun showStarPicker(v: View) {
        // Inflated with a null parent because the view is placed in a popup window, not in the
        // activity's layout.
        val navView = LayoutInflater.from(this).inflate(
            com.melvetro.cdday.R.layout.layout_select_star,
            null
        )
        val starList: MutableList<SelectStarEntity> = ArrayList()
        // Builds twelve cells from StarHelper indices 0 to 11. A cell is preselected only when its
        // name equals mSelectStarName exactly, so a name not in the list leaves no cell selected.
        for (i in 0 until 12) {
            val starEntity = SelectStarEntity()
            val starName: String = StarHelper.getStarName(i)
            starEntity.name = starName
            if (mSelectStarName == starName) {
                starEntity.selected = true
            }
            starList.add(starEntity)
        }
        // Declared before the adapter so the click lambda can capture the variable. It is assigned
        // below before the popup is shown, so dismiss reaches the real window on any click.
        var popupWindow: CommonPopupWindow? = null
        val rvStarSelect = navView.findViewById<RecyclerView>(com.melvetro.cdday.R.id.rv_stars)
        rvStarSelect.layoutManager = GridLayoutManager(this@StarDetailActivity, 3)
        rvStarSelect.itemAnimator = null
        val rvAdapter = SelectStarAdapter(
            starList
        ) { position ->
            popupWindow?.dismiss()
            // The name is looked up again from the clicked position, so positions must follow the
            // same 0 to 11 order used to build starList.
            val cnName: String = StarHelper.getStarName(position)
            mSelectStarName = cnName
            findViewById<TextView>(com.melvetro.cdday.R.id.tv_title).text = mSelectStarName
            findViewById<ImageView>(com.melvetro.cdday.R.id.iv_star).setImageResource(
                ResourceUtils.getDrawableIdByName(
                    "star" + StarHelper.getStarId(
                        mSelectStarName
                    )
                )
            )
            // Other screens learn of the change only through this event, which carries the new
            // name.
            EventBus.getDefault().post(StarChangeEvent(cnName))
        }
        rvStarSelect.adapter = rvAdapter
        // Uses the PopupWindow width and height constants: -1 is match-parent width and -2 is
        // wrap-content height.
        popupWindow = CommonPopupWindow(navView, -1, -2, true)
        popupWindow?.bindActivity(this)
        navView.measure(0, 0)
        // Outside touches dismiss the popup; the background drawable set next is what PopupWindow
        // relies on for that on older platforms.
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        // Anchored under the title row, so the grid drops down from the header that was tapped to
        // open it.
        popupWindow?.showAsDropDown(findViewById<LinearLayout>(com.melvetro.cdday.R.id.vg_title))
    }


}
