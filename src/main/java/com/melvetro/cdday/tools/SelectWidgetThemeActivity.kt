/*
 * Shows a list of selectable themes for an app widget, where the widget's type decides which
 * catalogue is offered. `start` packs a widget type and an app-widget id into the launching intent
 * under the keys "widget_type" and "widget_id". `onHandleArguments` reads them back into `mType`
 * and `mAppWidgetId`. `performDataRequest` then uses `mType` to pick one of four JSON catalogues
 * embedded in the code, parses it into `SelectDesktopEntity` objects, and hands the result to a
 * `SelectWidgetThemeListFragment` placed in the `vg_container` view. The type and id remain
 * readable afterwards through two getters.
 */
package com.melvetro.cdday.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.bootstrap.JsonUtils
import app.bootstrap.SelectWidgetThemeListFragment
import app.bootstrap.ThemeUtil
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.desktop.entity.SelectDesktopEntity

/**
 * Activity on the shared themed base class; it overrides four hooks from that base: argument
 * handling, content layout, view setup and data request.
 */
class SelectWidgetThemeActivity: BaseThemeActivity() {
    /**
     * The four integer codes select the catalogue in `performDataRequest`: 0 gives the 2×2
     * catalogue, and 1, 2 and 3 give the three 3×2 variants. Any code outside 1 to 3 also ends up
     * with the 2×2 catalogue, because that is the final else branch.
     */
    companion object {
        /**
         * Also the default for `mType` and for the "widget_type" extra, so a launch without a type
         * shows the 2×2 catalogue.
         */
        const val TYPE_TWO_TWO = 0
        const val TYPE_THREE_TWO_NORMAL = 1
        /**
         * Same eleven themes as `TYPE_THREE_TWO_NORMAL`, but ordered with the six VIP entries
         * first.
         */
        const val TYPE_THREE_TWO_VIP = 2
        /**
         * Uses full-size image names (no "_small" suffix), marks each item with "isList", and
         * offers nine themes instead of eleven.
         */
        const val TYPE_THREE_TWO_LIST = 3
        /**
         * Builds an explicit intent for this activity; the extra keys used here must match the
         * keys read in `onHandleArguments`, or the activity silently falls back to type 0 and id
         * 0. For example, `start(ctx, 42, TYPE_THREE_TWO_VIP)` puts widget_type=2 and
         * widget_id=42.
         */
        @JvmStatic fun start(context: Context, appWidgetId: Int, type: Int) {
            context.startActivity(
                Intent(context, SelectWidgetThemeActivity::class.java)
                    .putExtra("widget_type", type)
                    .putExtra("widget_id", appWidgetId)
            )
        }
    }

    /**
     * Catalogue selector read by `performDataRequest`; it stays `TYPE_TWO_TWO` unless
     * `onHandleArguments` overwrites it first.
     */
    var mType = TYPE_TWO_TWO
    /**
     * App-widget id carried through from the launching intent; this class only stores and exposes
     * it, and 0 means the extra was absent.
     */
    var mAppWidgetId = 0

    /**
     * Exposes the selector set from the intent, e.g. 3 after a launch with `TYPE_THREE_TWO_LIST`.
     */
    fun getWidgetType() = mType

    /**
     * Returns the id taken from the "widget_id" extra, or 0 if none was supplied.
     */
    fun getWidgetId() = mAppWidgetId

    /**
     * Calls the base implementation first, then copies the two extras into fields. The `getInt`
     * defaults mean a missing key never throws; it just yields type 0 and id 0.
     */
    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        mType = extras.getInt("widget_type", TYPE_TWO_TWO)
        mAppWidgetId = extras.getInt("widget_id", 0)
    }

    /**
     * Supplies the layout resource; it must contain a view with id `vg_container`, since
     * `performDataRequest` places the list fragment there.
     */
    override fun provideContentView() = R.layout.activity_select_widget_theme

    /**
     * Applies the currently stored theme style to this screen, by passing `ThemeUtil`'s current
     * value to the inherited `onThemeStyleChange`.
     */
    override fun onViewInitialized() {
        onThemeStyleChange(ThemeUtil.getThemeStyle())
    }

    /**
     * Chooses the catalogue from `mType`, parses it into a list of `SelectDesktopEntity`, and
     * mounts the list fragment. The result depends on `mType` having been set beforehand; with the
     * default 0 it always shows the 2×2 catalogue.
     */
    override fun performDataRequest() {
        // An if/else-if chain used as an expression: each branch yields the parsed list, and that
        // list becomes `itemFrags`. The final else catches both `TYPE_TWO_TWO` and any
        // unrecognised code.
        val itemFrags = if (mType == TYPE_THREE_TWO_NORMAL) {
            // Normal 3×2 catalogue: eleven groups, each with `itemType` 2 and exactly one item
            // using a "_small" image name. The five non-VIP themes come first, then the six VIP
            // ones. `trimIndent` only strips the shared leading whitespace of the raw string
            // literal; the JSON content is unchanged.
            JsonUtils.fromJsonList(
                """
                [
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
                ]
            """.trimIndent(), SelectDesktopEntity::class.java
            )
        } else if(mType == TYPE_THREE_TWO_VIP) {
            // VIP-first 3×2 catalogue. It has the same eleven one-item groups and image names as
            // the normal branch, but the six entries with `isVip` true come first and the five
            // free entries last. The free entries are also in a different order than in the normal
            // branch (pink before blue).
            JsonUtils.fromJsonList(
                """
                [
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
                    }
                ]
            """.trimIndent(), SelectDesktopEntity::class.java
            )
        } else if(mType == TYPE_THREE_TWO_LIST) {
            // 3×2 list catalogue: nine one-item groups with `itemType` 2. Image names drop the
            // "_small" suffix, and each item sets `isList` true. Free and VIP entries are
            // interleaved: five have `isVip` false and four have it true. The rabbit and frog
            // themes from the other 3×2 branches are not included.
            JsonUtils.fromJsonList(
                """
                [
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
                                "imgResName": "select_desktop_cafe_three_two",
                                "name": "极简-咖啡",
                                "style": "3×2",
                                "isVip": false,
                                "isList": true
                            }
                        ]
                    }
                ]
            """.trimIndent(), SelectDesktopEntity::class.java
            )
        } else {
            // 2×2 catalogue, and also the fallback for any unrecognised type. Unlike the 3×2
            // branches, it is a single group with `itemType` 1 that holds all eleven themes as
            // items. Each item has style "2×2", a "_two_two" image name and `isTwo` true; seven
            // are VIP and four are free.
            JsonUtils.fromJsonList(
                """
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
                                "imgResName": "select_desktop_dog_two_two",
                                "name": "科斯基",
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
                                "imgResName": "select_desktop_cat_two_two",
                                "name": "猫小团",
                                "style": "2×2",
                                "isVip": true,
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
                                "imgResName": "select_desktop_bear_two_two",
                                "name": "波波熊",
                                "style": "2×2",
                                "isVip": true,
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
                            },
                            {
                                "imgResName": "select_desktop_purple_two_two",
                                "name": "极简-紫",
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
                                "imgResName": "select_desktop_green_two_two",
                                "name": "极简-绿",
                                "style": "2×2",
                                "isVip": false,
                                "isTwo": true
                            }
                        ]
                    }
                ]
            """.trimIndent(), SelectDesktopEntity::class.java
            )
        }

        // The fragment receives the parsed list through `setData` inside `apply`, before it is
        // passed to `loadRootFragment`. This means the list is already set on the fragment when it
        // is handed over for the container.
        loadRootFragment(R.id.vg_container, SelectWidgetThemeListFragment().apply {
            setData(itemFrags)
        })
    }
}
