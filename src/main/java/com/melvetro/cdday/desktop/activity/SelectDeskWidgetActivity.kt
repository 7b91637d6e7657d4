/*
 * Builds a screen for picking a desktop widget style, split into three tabs that each show a list
 * of widget previews. onViewInitialized does all the work in one pass. It creates three tab
 * titles. It builds three DeskFragment pages whose items are parsed from embedded JSON into
 * SelectDesktopEntity. It gives the titles to a CommonNavigator through the nested TabAdapter and
 * the pages to the view pager, then binds the two together. Tabs and pages are matched only by
 * list position, so the title list and itemList must keep the same length and order. Tapping a
 * title moves the pager through TabAdapter.selectPage, and the title bar listener opens a help web
 * page.
 */
package com.melvetro.cdday.desktop.activity

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.browser.WebViewActivity
import com.melvetro.cdday.browser.WebViewFragment
import com.melvetro.cdday.desktop.entity.SelectDesktopEntity
import com.melvetro.cdday.main.widget.MagicLinePagerIndicator
import com.melvetro.cdday.main.widget.SelectDeskPagerTitleView

import app.bootstrap.core.support.helper.common.Consts
import app.bootstrap.core.support.helper.common.DeskFragment
import app.bootstrap.core.support.helper.common.DeskPagerAdapter
import app.bootstrap.DensityUtil
import app.bootstrap.IndicatorPagerBinder
import app.bootstrap.core.support.helper.common.JsonUtils
import app.bootstrap.MapBuilder
import app.bootstrap.ResourceUtils
import app.bootstrap.ThemeUtil

import kotlinx.android.synthetic.main.activity_select_desk_widget.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * The base theme activity supplies the lifecycle hooks overridden here; this class fills them in
 * for the widget picker.
 */
class SelectDeskWidgetActivity : BaseThemeActivity() {

    /**
     * The synthetic properties used below (tv_title, new_title_layout, magic_desktop, vp_desktop)
     * all come from this layout.
     */
    override fun provideContentView(): Int {
        return R.layout.activity_select_desk_widget
    }

    /**
     * Runs in a set order: theme, titles, navigator, pages, pager adapter, and finally the
     * binding. The binding comes last because it needs both the navigator and the pager adapter to
     * already exist.
     */
    override fun onViewInitialized() {
        // Hands the current theme style to the base class theme hook before anything else.
        // getIndicator reads the same ThemeUtil.getThemeStyle() value later.
        onThemeStyleChange(ThemeUtil.getThemeStyle())

        tv_title.text = "选择桌面小组件"

        // TabAdapter uses this list for its count and labels, and each index i is also the pager
        // page that tab selects. The entries line up one to one with the three DeskFragment pages
        // added to itemList.
        val list = ArrayList<String>()
        list.add("热门")
        list.add("倒数(小)")
        list.add("倒数(大)")

        // Whatever event the title layout reports opens the widget help page; the listener passes
        // this activity along explicitly.
        new_title_layout.setListener {
            showWidgetHelp(this@SelectDeskWidgetActivity)
        }
        // isAdjustMode set to true makes the navigator lay the three titles across its width
        // instead of a scrolling strip, and scrollPivotX keeps the library's scroll pivot at a
        // quarter of the width.
        magic_desktop.navigator = CommonNavigator(this).apply {
            scrollPivotX = 0.25f
            isAdjustMode = true
            adapter = TabAdapter(list, this@SelectDeskWidgetActivity)
        }

        // Holds one fragment per tab, in the same order as list: a mixed page first, then a page
        // of only 2×2 entries, then a page of only 3×2 entries.
        val itemList = ArrayList<DeskFragment>()
        // First page: itemType 1 groups each hold two 2×2 entries flagged isTwo, and itemType 2
        // groups each hold a single 3×2 entry. One of the 3×2 entries also carries isList.
        itemList.add(DeskFragment().apply {
            // trimIndent only strips the blank first line here, because the opening bracket sits
            // at column 0, so the common indent is 0 and no other spaces are removed. The parsed
            // result is assigned straight to items, so its type must match what DeskFragment.items
            // accepts.
            items = JsonUtils.fromJson("""
[
    {
        "itemType": 1,
        "items": [
            {
                "imgResName": "select_desktop_pink_two_two",
                "name": "极简-粉",
                "style": "2×2",
                "isVip": false,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_bear_two_two",
                "name": "波波熊",
                "style": "2×2",
                "isVip": true,
                "isTwo": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_deer_three_two_small",
                "name": "鹿奔奔",
                "style": "3×2",
                "isVip": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_blue_three_two_small",
                "name": "极简-蓝",
                "style": "3×2",
                "isVip": false
            }
        ]
    },
    {
        "itemType": 1,
        "items": [
            {
                "imgResName": "select_desktop_dog_two_two",
                "name": "科斯基",
                "style": "2×2",
                "isVip": true,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_green_two_two",
                "name": "极简-绿",
                "style": "2×2",
                "isVip": false,
                "isTwo": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_pink_three_two",
                "name": "极简-粉",
                "style": "3×2",
                "isVip": false,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_dog_three_two_small",
                "name": "科斯基",
                "style": "3×2",
                "isVip": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_cat_three_two_small",
                "name": "猫小团",
                "style": "3×2",
                "isVip": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_purple_three_two_small",
                "name": "极简-紫",
                "style": "3×2",
                "isVip": false
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_cafe_three_two_small",
                "name": "极简-咖啡",
                "style": "3×2",
                "isVip": false
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_rabbit_three_two_small",
                "name": "卜卜兔",
                "style": "3×2",
                "isVip": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_frog_three_two_small",
                "name": "躺平蛙",
                "style": "3×2",
                "isVip": true
            }
        ]
    }
]""".trimIndent(), SelectDesktopEntity::class.java)
        })
        // Second page: a single itemType 1 group holding eleven 2×2 entries, each flagged isTwo,
        // so every preview on this tab comes from one group.
        itemList.add(DeskFragment().apply {
            items = JsonUtils.fromJson("""
[
    {
        "itemType": 1,
        "items": [
            {
                "imgResName": "select_desktop_cat_two_two",
                "name": "猫小团",
                "style": "2×2",
                "isVip": true,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_blue_two_two",
                "name": "极简-蓝",
                "style": "2×2",
                "isVip": false,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_deer_two_two",
                "name": "鹿奔奔",
                "style": "2×2",
                "isVip": true,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_pink_two_two",
                "name": "极简-粉",
                "style": "2×2",
                "isVip": false,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_dog_two_two",
                "name": "科斯基",
                "style": "2×2",
                "isVip": true,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_bear_two_two",
                "name": "波波熊",
                "style": "2×2",
                "isVip": true,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_purple_two_two",
                "name": "极简-紫",
                "style": "2×2",
                "isVip": false,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_green_two_two",
                "name": "极简-绿",
                "style": "2×2",
                "isVip": false,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_cafe_two_two",
                "name": "极简-咖啡",
                "style": "2×2",
                "isVip": false,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_rabbit_two_two",
                "name": "卜卜兔",
                "style": "2×2",
                "isVip": true,
                "isTwo": true
            },
            {
                "imgResName": "select_desktop_frog_two_two",
                "name": "躺平蛙",
                "style": "2×2",
                "isVip": true,
                "isTwo": true
            }
        ]
    }
]""".trimIndent(), SelectDesktopEntity::class.java)
        })
        // Third page: 22 itemType 2 groups, each with one 3×2 entry. Each of the 11 names appears
        // twice: once with an imgResName ending in _small, and once without that suffix and marked
        // isList true.
        itemList.add(DeskFragment().apply {
            items = JsonUtils.fromJson("""
[
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_cat_three_two_small",
                "name": "猫小团",
                "style": "3×2",
                "isVip": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_blue_three_two",
                "name": "极简-蓝",
                "style": "3×2",
                "isVip": false,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_blue_three_two_small",
                "name": "极简-蓝",
                "style": "3×2",
                "isVip": false
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_deer_three_two_small",
                "name": "鹿奔奔",
                "style": "3×2",
                "isVip": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_pink_three_two",
                "name": "极简-粉",
                "style": "3×2",
                "isVip": false,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_pink_three_two_small",
                "name": "极简-粉",
                "style": "3×2",
                "isVip": false
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_bear_three_two_small",
                "name": "波波熊",
                "style": "3×2",
                "isVip": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_deer_three_two",
                "name": "鹿奔奔",
                "style": "3×2",
                "isVip": true,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_dog_three_two_small",
                "name": "科斯基",
                "style": "3×2",
                "isVip": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_cat_three_two",
                "name": "猫小团",
                "style": "3×2",
                "isVip": true,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_dog_three_two",
                "name": "科斯基",
                "style": "3×2",
                "isVip": true,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_bear_three_two",
                "name": "波波熊",
                "style": "3×2",
                "isVip": true,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_green_three_two",
                "name": "极简-绿",
                "style": "3×2",
                "isVip": false,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_green_three_two_small",
                "name": "极简-绿",
                "style": "3×2",
                "isVip": false
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_purple_three_two",
                "name": "极简-紫",
                "style": "3×2",
                "isVip": false,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_purple_three_two_small",
                "name": "极简-紫",
                "style": "3×2",
                "isVip": false
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_cafe_three_two",
                "name": "极简-咖啡",
                "style": "3×2",
                "isVip": false,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_cafe_three_two_small",
                "name": "极简-咖啡",
                "style": "3×2",
                "isVip": false
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_rabbit_three_two",
                "name": "卜卜兔",
                "style": "3×2",
                "isVip": true,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_rabbit_three_two_small",
                "name": "卜卜兔",
                "style": "3×2",
                "isVip": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_frog_three_two",
                "name": "躺平蛙",
                "style": "3×2",
                "isVip": true,
                "isList": true
            }
        ]
    },
    {
        "itemType": 2,
        "items": [
            {
                "imgResName": "select_desktop_frog_three_two_small",
                "name": "躺平蛙",
                "style": "3×2",
                "isVip": true
            }
        ]
    }
]""".trimIndent(), SelectDesktopEntity::class.java)
        })
        // The adapter receives the three fragments, so the page count is 3, which matches the
        // three titles in list.
        vp_desktop.adapter = DeskPagerAdapter(this@SelectDeskWidgetActivity, itemList)
        // Links the navigator to the pager so page changes are reflected in the tab strip. It runs
        // only after both have their adapters.
        IndicatorPagerBinder.bind(magic_desktop, vp_desktop)
    }

    /**
     * Opens WebViewActivity hosting WebViewFragment, passing a map built with the string keys URL
     * and Title. The URL comes from Consts.Help.WIDGET_URL.
     */
    private fun showWidgetHelp(activity: SelectDeskWidgetActivity) {
        WebViewActivity.start(activity, WebViewFragment::class.java, MapBuilder.create().put("URL", Consts.Help.WIDGET_URL).put("Title", "如何添加小组件").build())
    }

    /**
     * A nested class rather than an inner one, so it keeps its own reference to the activity to
     * reach vp_desktop when a title is tapped.
     */
    class TabAdapter(
        private val list: List<String>,
        private val activity: SelectDeskWidgetActivity
    ) : CommonNavigatorAdapter() {

        /**
         * Returns the number of titles, which is 3 for the list built in onViewInitialized.
         */
        override fun getCount() = list.size

        /**
         * Builds the title view for index i. The normal and selected colours are the same
         * resource, so a title's text colour does not change when it becomes selected; only the
         * indicator marks the selection.
         */
        override fun getTitleView(context: Context, i: Int): IPagerTitleView {
            return SelectDeskPagerTitleView(context).apply {
                text = list[i]
                normalColor = ResourceUtils.getColor(R.color.color_222222)
                selectedColor = ResourceUtils.getColor(R.color.color_222222)
                // Tapping a title calls selectPage with the same index the title was built for.
                setOnClickListener {
                    selectPage(activity, i, it)
                }
            }
        }

        /**
         * Builds the single line indicator for the navigator. The theme style is read once, when
         * this indicator is created, so its colour reflects the style at that moment.
         */
        override fun getIndicator(context: Context): IPagerIndicator {
            return MagicLinePagerIndicator(context).apply {
                // yOffset is zero dp after conversion, so the line is not lifted from its default
                // position.
                yOffset = DensityUtil.dpOffset(0f)
                mode = 2
                val currentTheme = ThemeUtil.getThemeStyle()
                // Indicator colour follows the theme style; other styles fall back to black
                val color = when (currentTheme) {
                    0 -> {
                        ResourceUtils.getColor(R.color.main_color0)
                    }
                    1 -> {
                        ResourceUtils.getColor(R.color.main_color1)
                    }
                    2 -> {
                        ResourceUtils.getColor(R.color.main_color2)
                    }
                    4 -> {
                        ResourceUtils.getColor(R.color.main_color4)
                    }
                    5 -> {
                        ResourceUtils.getColor(R.color.main_color5)
                    }
                    else -> -16777216
                }
                // The same colour is passed twice both as plain colours and as gradient colours,
                // so the line shows one flat colour whichever set the indicator uses.
                setColors(
                    color,
                    color
                )
                setGradientColors(
                    color,
                    color
                )
                // Each dp value is converted to pixels first and then to Float, because the
                // indicator's size properties are floats.
                lineHeight = DensityUtil.dp(4f).toFloat()
                lineWidth = DensityUtil.dp(26f).toFloat()
                roundRadius = DensityUtil.dp(4f).toFloat()
                // The two ends of the line get different interpolators, one accelerating and one
                // decelerating with factor 2.0, so during a swipe they move at different rates.
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2.0f)
            }
        }

        /**
         * Only the index matters; the tapped view argument is not used. Setting currentItem on the
         * activity's pager switches to page i.
         */
        private fun selectPage(activity: SelectDeskWidgetActivity, i: Int, it: View) {
            activity.vp_desktop.currentItem = i
        }

    }

    /**
     * Left empty: all setup for this screen happens in onViewInitialized.
     */
    override fun onSetup() {
    }

    /**
     * Left empty: there is no data to request, because every page's content is built from the
     * embedded JSON.
     */
    override fun performDataRequest() {
    }
}
