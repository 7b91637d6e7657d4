/*
 * Hosts the to-do list of one schedule. The ScheduleEntity arrives as a parcelable extra, is
 * placed in a ThemeTodoListFragment, and supplies the group and task ids when the add button opens
 * ThemeNewAddToDoActivity in create mode.
 */
package com.melvetro.cdday.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.widget.slow.ThemeSlowMotionView

import app.bootstrap.ScheduleDisplayHelper
import app.bootstrap.StatusBarUtil
import app.bootstrap.ThemeTodoListFragment
import app.bootstrap.ThemeUtil

class ThemeTodoListActivity : BaseThemeActivity() {
    /**
     * Assigned in onHandleArguments and read in onViewInitialized; reading it before assignment
     * throws.
     */
    private lateinit var mData: ScheduleEntity

    companion object {

        @JvmStatic
        fun start(context: Context?, data: ScheduleEntity) {
            // A null context makes the call a silent no-op.
            if (context != null) {
                val intent = Intent(context, ThemeTodoListActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("params_schedule_data", data)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }

    }

    override fun provideContentView(): Int {
        return R.layout.activity_todo_list_theme
    }

    override fun onViewInitialized() {
        onThemeStyleChange(ThemeUtil.getCurrentStyle())
        StatusBarUtil.setStatusBarMode(this, true)

        loadRootFragment(R.id.todo_container, ThemeTodoListFragment.newInstance(mData))

        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            // zeroCnt is left at its default of false, so backing out of the add screen posts no
            // CloseEvent.
            ThemeNewAddToDoActivity.start(
                this, mData.groupId, mData.taskId
            )
        }
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // A missing schedule extra throws here through the non-null assertion.
        mData = extras.getParcelable<ScheduleEntity>("params_schedule_data")!!
    }

    override fun performDataRequest() {}

    override fun onThemeStyleChange(style: Int) {
        // Applies the theme only to the slow-motion view, without calling the base implementation.
        ScheduleDisplayHelper.instance.applyTheme(findViewById<ThemeSlowMotionView>(R.id.slowMotionView), style)
    }

}
