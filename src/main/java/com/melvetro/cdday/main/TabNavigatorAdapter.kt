/*
 * Supplies the MagicIndicator tab titles and the underline indicator for StarDetailActivity's
 * pager, one title per string in the list. Colors follow the theme index: below 10 uses the color
 * resource "main_color" plus the index, and 10 and above uses black. Tapping a title moves the
 * activity's vp_star pager, so that view id must exist in the activity's layout.
 */
package com.melvetro.cdday.main

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import com.melvetro.cdday.main.widget.MagicLinePagerIndicator
import com.melvetro.cdday.main.widget.StarDetailPagerTitleView
import app.bootstrap.ResourceUtils
import app.bootstrap.ThemeUtil
import app.bootstrap.DensityUtil
import app.bootstrap.DisplayUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The list order must match the pager's fragment order, because a title's index is used directly
 * as the page index.
 */
internal class TabNavigatorAdapter(private val list: List<String>, val activity: StarDetailActivity) :
    CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return list.size
    }

    override fun getTitleView(
        context: Context,
        index: Int
    ): IPagerTitleView {
        //自定义的TitleView
        val simplePagerTitleView = StarDetailPagerTitleView(context)
        simplePagerTitleView.text = list[index]
        // Unselected titles stay the same grey in every theme; only the selected color changes.
        simplePagerTitleView.normalColor = Color.parseColor("#666666")
        val currentIndex = ThemeUtil.getThemeIndex()
        if (currentIndex >= 10) {
            simplePagerTitleView.selectedColor = ResourceUtils.getColor(
                com.melvetro.cdday.R.color.black
            )
        } else {
            // For example, theme index 3 looks up the color named "main_color3".
            simplePagerTitleView.selectedColor = ResourceUtils.getColorByName("main_color$currentIndex")
        }
        simplePagerTitleView.setPadding(DisplayUtil.dipToPx(context, 15.0), 0, DisplayUtil.dipToPx(context, 15.0), 0)
        // Each listener captures its own index, so every title jumps to its matching page.
        simplePagerTitleView.setOnClickListener { onTitleClicked(activity, index, it) }
        return simplePagerTitleView
    }

    private fun onTitleClicked(activity: StarDetailActivity, index: Int, it: View) {
        // The currentItem setter scrolls smoothly, unlike the unanimated initial jump in
        // StarDetailActivity.
        activity.findViewById<ViewPager2>(com.melvetro.cdday.R.id.vp_star).currentItem = index

    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = MagicLinePagerIndicator(context)
        indicator.setYOffset(DensityUtil.dpToPxFloat(0f))
        // MODE_EXACTLY makes the line use the fixed 20dp width set below instead of the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
        val currentIndex = ThemeUtil.getThemeIndex()
        val indicatorColor = if (currentIndex < 10) {
            ResourceUtils.getColorByName("main_color$currentIndex")
        } else {
            Color.BLACK
        }
        indicator.setColors(indicatorColor, indicatorColor)
        // The solid and gradient colors are set to the same value, so the line is drawn in one
        // color.
        indicator.setGradientColors(indicatorColor, indicatorColor)
        indicator.setLineHeight(DensityUtil.dpToPx(4f).toFloat())
        indicator.setLineWidth(DensityUtil.dpToPx(20f).toFloat())
        indicator.setRoundRadius(DensityUtil.dpToPx(4f).toFloat())
        // An accelerating start edge and a decelerating end edge make the line stretch and then
        // catch up as it slides between tabs.
        indicator.setStartInterpolator(AccelerateInterpolator())
        indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
        return indicator
    }
}
