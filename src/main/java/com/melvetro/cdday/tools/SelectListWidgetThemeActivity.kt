/*
 * Lets the user pick a theme for a list-style home-screen widget, identified by the appWidgetId
 * extra. onHandleArguments stores the id and at once sets RESULT_OK carrying it. onCreate closes
 * the screen immediately when the preference saved under that id parses to a style other than -1.
 * performDataRequest parses a built-in JSON list of eleven theme choices into SelectDesktopEntity
 * objects and hands them to a SelectWidgetThemeFragment that fills R.id.vg_container.
 * getAppWidgetId exposes the stored id to other code.
 */
package com.melvetro.cdday.tools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.bootstrap.JsonUtil
import app.bootstrap.PreferenceHelper
import app.bootstrap.ThemeUtil
import app.bootstrap.WidgetCache
import app.bootstrap.SelectWidgetThemeFragment
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.desktop.entity.SelectDesktopEntity

class SelectListWidgetThemeActivity : BaseThemeActivity() {

    /**
     * Widget id taken from the launching intent. In this class only onHandleArguments assigns it,
     * so it is 0 until that runs, and also when the extra is missing.
     */
    var mAppWidgetId = 0

    fun getAppWidgetId() = mAppWidgetId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preference key is the widget id as text, for example "42" for id 42, so each widget
        // has its own saved entry. The lookup uses whatever mAppWidgetId holds once super.onCreate
        // has returned.
        val widgetConfig = WidgetCache.parse(
            PreferenceHelper.getString(
                mAppWidgetId.toString(),
                ""
            )
        )
        // Any parsed style other than -1 ends the activity right away. The caller then receives
        // whatever result onHandleArguments last set.
        if (widgetConfig.style != -1) {
            finish()
        }
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // "appWidgetId" is the string value of AppWidgetManager.EXTRA_APPWIDGET_ID, which tells
        // the widget host which widget is being configured. A missing extra yields 0.
        mAppWidgetId = extras.getInt("appWidgetId", 0)
        val data = Intent()
        data.putExtra("appWidgetId", mAppWidgetId)
        // The result is set as soon as the id is known. Every later finish, including the early
        // one in onCreate or a back press, therefore returns RESULT_OK with the id instead of
        // Android's default RESULT_CANCELED.
        setResult(Activity.RESULT_OK, data)
    }

    override fun onViewInitialized() {
        // Applies the app's current theme style to this screen through the base class.
        onThemeStyleChange(ThemeUtil.getThemeStyle())
    }

    override fun performDataRequest() {
        val constructor = SelectWidgetThemeFragment()
        // Each of the eleven array entries is a group with itemType 2 holding exactly one item:
        // the preview drawable name in imgResName, a display name, the size label "3×2", an isVip
        // flag and isList true. The six entries with isVip true share their names with the rows of
        // themeType 10 to 15 in the skin picker, and the five plain entries are false. The order
        // differs from that picker.
        val rxLocalData = JsonUtil.fromJsonList("[\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_green_three_two\",\n" +
                "                \"name\": \"极简-绿\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": false,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_pink_three_two\",\n" +
                "                \"name\": \"极简-粉\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": false,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_dog_three_two\",\n" +
                "                \"name\": \"科斯基\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": true,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_blue_three_two\",\n" +
                "                \"name\": \"极简-蓝\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": false,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_purple_three_two\",\n" +
                "                \"name\": \"极简-紫\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": false,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_cafe_three_two\",\n" +
                "                \"name\": \"极简-咖啡\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": false,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_cat_three_two\",\n" +
                "                \"name\": \"猫小团\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": true,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_deer_three_two\",\n" +
                "                \"name\": \"鹿奔奔\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": true,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_bear_three_two\",\n" +
                "                \"name\": \"波波熊\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": true,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_rabbit_three_two\",\n" +
                "                \"name\": \"卜卜兔\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": true,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"itemType\": 2,\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"imgResName\": \"select_desktop_frog_three_two\",\n" +
                "                \"name\": \"躺平蛙\",\n" +
                "                \"style\": \"3×2\",\n" +
                "                \"isVip\": true,\n" +
                "                \"isList\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "]", SelectDesktopEntity::class.java)
        // The parsed list is handed over before loadRootFragment adds the fragment to
        // R.id.vg_container, so the fragment already holds its items when it is attached.
        constructor.setData(rxLocalData)
        loadRootFragment(
            R.id.vg_container,
            constructor
        )
    }

    /**
     * This layout has to provide R.id.vg_container, the view that performDataRequest loads the
     * fragment into.
     */
    override fun provideContentView(): Int {
        return R.layout.activity_select_widget_theme
    }
}
