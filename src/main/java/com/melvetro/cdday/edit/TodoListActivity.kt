package com.melvetro.cdday.edit

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.database.entity.ScheduleEntity

import app.bootstrap.ResourceUtils
import app.bootstrap.ThemeUtil
import app.bootstrap.TodoListFragment

class TodoListActivity : BaseThemeActivity() {
    /**
     * Set in onHandleArguments before any view code uses it; the extra must be present, because
     * the !! throws otherwise.
     */
    private lateinit var mData: ScheduleEntity

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        mData = extras.getParcelable("params_schedule_data")!!
    }

    override fun provideContentView(): Int {
        return R.layout.activity_todo_list
    }

    override fun onThemeStyleChange(style: Int) {
        super.onThemeStyleChange(style)
        val parent = findViewById<RelativeLayout>(R.id.root)
        // Styles 1, 4 and 5 each get their own background; every other value, such as 2, falls
        // through to the repeating wood drawable.
        when (style) {
            1 -> parent.setBackgroundResource(R.drawable.bg_pink)
            4 -> parent.setBackgroundResource(R.drawable.bg_purple)
            5 -> parent.setBackgroundResource(R.drawable.bg_cafe)
            else -> parent.setBackgroundResource(R.drawable.bg_wood_repeat)
        }
        val titleLayout = findViewById<LinearLayout>(R.id.detail_title_layout_parent)
        // The title bar follows the same three styles; for any other value it is transparent, so
        // the root background shows through.
        when (style) {
            1 -> titleLayout.setBackgroundColor(ResourceUtils.getColor(R.color.main_color1))
            4 -> titleLayout.setBackgroundColor(ResourceUtils.getColor(R.color.main_color4))
            5 -> titleLayout.setBackgroundColor(ResourceUtils.getColor(R.color.main_color5))
            else -> titleLayout.setBackgroundColor(Color.TRANSPARENT)
        }
        // The title text gets the same size, colour and visibility whatever the style.
        findViewById<TextView>(R.id.tv_detail_title).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
        findViewById<TextView>(R.id.tv_detail_title).setTextColor(ResourceUtils.getColor(R.color.white))
        findViewById<TextView>(R.id.tv_detail_title).visibility = View.VISIBLE
    }

    override fun onViewInitialized() {
        // Applied before the fragment is loaded, so the screen opens in the current theme style.
        onThemeStyleChange(ThemeUtil.getThemeStyle())

        loadRootFragment(R.id.todo_container, TodoListFragment.newInstance(mData))
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            // Only the group and task ids are passed on, not the whole entity.
            NewAddToDoActivity.start(this, mData.groupId, mData.taskId)
        }
    }

    override fun performDataRequest() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, data: ScheduleEntity) {
            // With a null context nothing is started.
            context?.let {
                val intent = Intent(it, TodoListActivity::class.java)
                val bd = Bundle()
                bd.putParcelable("params_schedule_data", data)
                intent.putExtras(bd)
                it.startActivity(intent)
            }
        }
    }
}
