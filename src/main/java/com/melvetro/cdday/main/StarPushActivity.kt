/*
 * Lets the user pick one of twelve signs for push messages. A tap subscribes the push SDK to a tag
 * for that sign and saves the sign as the one shown on the star pages. It then hands a callback to
 * AstroManager.post, which broadcasts StarPushChangeEvent, shows a toast and closes the screen.
 * The same SelectStarAdapter as the detail picker is reused with a different item layout and no
 * preselected cell.
 */
package com.melvetro.cdday.main

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.main.adapter.SelectStarAdapter
import com.melvetro.cdday.main.entity.SelectStarEntity
import com.melvetro.cdday.notification.NotificationDialogHelper
import com.drarorix.push.PushSDK
import app.bootstrap.AstroManager
import app.bootstrap.Consts
import org.greenrobot.eventbus.EventBus
import app.bootstrap.PreferenceHelper
import app.bootstrap.StarHelper
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2
import java.util.ArrayList
import java.util.HashSet

class StarPushActivity : BaseThemeActivity() {
    override fun provideContentView(): Int {
        return com.melvetro.cdday.R.layout.activity_star_push
    }

    override fun onViewInitialized() {
        onThemeStyleChange(ThemeUtil.getThemeIndex())
        findViewById<TextView>(com.melvetro.cdday.R.id.tv_title).text = "星座推送"
        val starDataList: MutableList<SelectStarEntity> = ArrayList()
        for (i in 0 until 12) {
            val starEntity = SelectStarEntity()
            val starName: String = StarHelper.getStarName(i)
            starEntity.name = starName
            starDataList.add(starEntity)
        }
        findViewById<RecyclerView>(com.melvetro.cdday.R.id.rv_stars).layoutManager =
            GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(com.melvetro.cdday.R.id.rv_stars).itemAnimator = null
        val starAdapter = SelectStarAdapter(
            com.melvetro.cdday.R.layout.layout_select_star_item2,
            starDataList
        ) { index ->
            NotificationDialogHelper.create().showIfNeeded(this@StarPushActivity)
            val starTags: MutableSet<String> = HashSet()
            // Tags are 1-based: index 0 gives "starTypeTag_1" and index 11 gives "starTypeTag_12".
            val starTag = "starTypeTag_" + (index + 1)
            starTags.add(starTag)
            PushSDK.setTags(starTags)
            val starName = starDataList[index].name
            // Uses the same preference key that StarDetailActivity reads, so the detail page opens
            // on this sign.
            PreferenceHelper.putString(Consts.Star.CURRENT_SHOW_STAR, starName)
            // The event, toast and finish are run through AstroManager.post instead of directly
            // inside the click callback.
            AstroManager.post {
                showPushConfirmation(starName)
            }
        }
        findViewById<RecyclerView>(com.melvetro.cdday.R.id.rv_stars).adapter = starAdapter
    }

    private fun showPushConfirmation(starName: String) {
        EventBus.getDefault().post(com.melvetro.cdday.event.StarPushChangeEvent(starName))
        ToastUtils2.show(
            "已选择" + starName + "，快去日历星座页面看看你的今日运势吧"
        )
        // The screen closes after any single choice, so each visit sets exactly one sign.
        finish()
    }

    /**
     * Nothing to load, because the sign list is built locally in onViewInitialized.
     */
    override fun performDataRequest() {

    }


}
