/*
 * Shows app skins in a four-column grid, marks the one matching the stored theme style, and
 * switches skins on tap. onViewInitialized builds a fixed list of ThemeEntity rows, records the
 * selected row's index in mLastSelectPos, and wires the adapter's click listener. A tap stores the
 * row's themeType under AppConstants.PrefKeys.THEME_STYLE, calls ThemeUtil.refreshTheme, restyles
 * the login button through UiModel, refreshes home-screen widgets and moves the selection flag.
 * Types 10 and above first need UserHelper.isEnabled to return true; otherwise PayActivity opens.
 * onThemeStyleChange toggles the SlowMotionView and reapplies the page background for a style.
 */
package com.melvetro.cdday.theme

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.AppConstants
import app.bootstrap.PreferenceHelper
import app.bootstrap.ResourceUtils
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2
import app.bootstrap.ThemeAdapter
import app.bootstrap.ThemeItemDecoration
import com.melvetro.cdday.PayActivity
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.theme.entity.ThemeEntity
import com.melvetro.cdday.tools.DateChangeReceiver
import com.melvetro.cdday.widget.slow.SlowMotionView
import com.login.base.repository.BeeLoginConfigure
import com.login.base.repository.UiModel

class MergeThemeActivity : BaseThemeActivity() {

    /**
     * Index of the row currently flagged as selected. Each switch clears that row's flag and then
     * overwrites this with the tapped position, so it has to track the row drawn as selected.
     */
    private var mLastSelectPos = 0

    override fun provideContentView(): Int {
        return R.layout.activity_merge_theme
    }

    override fun onViewInitialized() {
        // The stored style is read once here. It both sets up the page and decides which row
        // starts out selected.
        val currentThemeType = ThemeUtil.getThemeStyle()
        onThemeStyleChange(currentThemeType)

        findViewById<TextView>(R.id.tv_title).text = "个性换肤"

        val list = ArrayList<ThemeEntity>()

        // Rows are added in display order and fill the grid left to right: themeType 15 down to
        // 10, then 5, 4, 2, 1 and 0, with no row of type 3. isVip is false on every row, so the
        // click handler gates on themeType, not on isVip.
        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "躺平蛙"
            resId = R.drawable.icon_frog_195
            themeType = 15
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "卜卜兔"
            resId = R.drawable.icon_rabbit_195
            themeType = 14
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "波波熊"
            resId = R.drawable.icon_bear_195
            themeType = 13
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "科斯基"
            resId = R.drawable.icon_koki_195
            themeType = 12
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "猫小团"
            resId = R.drawable.icon_cat_195
            themeType = 11
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "鹿奔奔"
            resId = R.drawable.icon_deer_195
            themeType = 10
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "极简-咖啡"
            resId = R.drawable.icon_theme_water_black
            themeType = 5
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "极简-紫"
            resId = R.drawable.icon_theme_water_black
            themeType = 4
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "极简-绿"
            resId = R.drawable.icon_theme_water_black
            themeType = 2
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "极简-粉"
            resId = R.drawable.icon_theme_water_black
            themeType = 1
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        ThemeEntity().apply {
            isEnable = true
            isVip = false
            name = "极简-蓝"
            resId = R.drawable.icon_theme_water_black
            themeType = 0
            isSelected = themeType == currentThemeType
            list.add(this)
        }

        // This last row is disabled and gets no themeType or isSelected assignment, so it keeps
        // ThemeEntity's defaults. Tapping it only shows the toast below.
        ThemeEntity().apply {
            isEnable = false
            isVip = false
            name = "敬请期待"
            resId = R.drawable.icon_theme_wait
            list.add(this)
        }

        // return@forEach only moves on to the next element, so the whole list is scanned. Each
        // enabled row has a distinct themeType, so at most one enabled row matches. If the stored
        // style matches no row (for example 3), mLastSelectPos stays 0 and no row starts selected.
        list.forEach {
            if (it.isSelected) {
                mLastSelectPos = list.indexOf(it)
                return@forEach
            }
        }

        findViewById<RecyclerView>(R.id.rv_theme).apply {
            layoutManager = GridLayoutManager(this@MergeThemeActivity, 4)
            // With no item animator, notifyDataSetChanged redraws the changed tiles without
            // RecyclerView's default change animation.
            itemAnimator = null
            addItemDecoration(ThemeItemDecoration(1))
            adapter = ThemeAdapter(list).apply {
                setOnItemClickListener { _, _, position ->
                    val item = list[position]
                    // Disabled rows only show a toast, and a tap on the already selected row does
                    // nothing. Otherwise themeType picks the branch: below 10 switches at once,
                    // while 10 and above needs UserHelper.isEnabled to return true.
                    if (item.isEnable) {
                        if (item.isSelected) {
                            return@setOnItemClickListener
                        }
                        if (item.themeType < 10) {
                            // The style is stored before ThemeUtil.refreshTheme runs. The login
                            // button drawable name is built from the type, so type 4 looks up
                            // "button_main_color4" through ResourceUtils.getDrawableId.
                            PreferenceHelper.putInt(AppConstants.PrefKeys.THEME_STYLE, item.themeType) //换肤
                            ThemeUtil.refreshTheme()

                            UiModel.getInstance().setUiBuilder(
                                    BeeLoginConfigure.UiBuilder.create()
                                            .setPhoneLoginBtnBgResId(
                                                    ResourceUtils.getDrawableId("button_main_color${item.themeType}")
                                            )
                            )

                            // Widgets are refreshed only after the new style is saved. The adapter
                            // redraws once both flags and mLastSelectPos have been updated.
                            DateChangeReceiver.refreshAllWidgets(false)
                            list[position].isSelected = true
                            list[mLastSelectPos].isSelected = false
                            mLastSelectPos = position
                            notifyDataSetChanged()
                        } else {
                            // Types 10 and above use one fixed black button drawable instead of a
                            // per-type name. Here the button is set before the style is stored,
                            // the reverse of the branch above.
                            if (UserHelper.isEnabled()) {
                                UiModel.getInstance()
                                        .setUiBuilder(
                                                BeeLoginConfigure.UiBuilder.create()
                                                        .setPhoneLoginBtnBgResId(
                                                                R.drawable.button_main_color_black
                                                        )
                                        )
                                PreferenceHelper.putInt(AppConstants.PrefKeys.THEME_STYLE, item.themeType) //换肤
                                ThemeUtil.refreshTheme()

                                DateChangeReceiver.refreshAllWidgets(false)
                                list[position].isSelected = true
                                list[mLastSelectPos].isSelected = false
                                mLastSelectPos = position
                                notifyDataSetChanged()
                            } else {
                                // When UserHelper.isEnabled returns false, nothing is stored, so
                                // the selection flags and mLastSelectPos stay as they were.
                                startActivity(
                                        Intent(this@MergeThemeActivity, PayActivity::class.java)
                                )
                            }
                        }
                    } else {
                        ToastUtils2.show("更多精彩皮肤正在制作中，敬请期待...")
                    }
                }
            }
        }
    }

    /**
     * Styles below 10 hide the SlowMotionView and 10 or above show it, the same threshold the
     * click handler uses for the PayActivity check. The background of theme_page_root is reapplied
     * after the base class has handled the style.
     */
    override fun onThemeStyleChange(style: Int) {
        super.onThemeStyleChange(style)
        if (style < 10) {
            findViewById<SlowMotionView>(R.id.slowMotionView).visibility = View.GONE
        } else {
            findViewById<SlowMotionView>(R.id.slowMotionView).visibility = View.VISIBLE
        }
        ThemeUtil.applyBackground(findViewById<RelativeLayout>(R.id.theme_page_root))
    }

    override fun performDataRequest() {

    }

}
