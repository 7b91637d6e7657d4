/*
 * Provides a screen for writing one sub-task entry, or for editing or deleting an existing one.
 * The two start overloads pick the mode: passing a SubTaskDetailEntity opens edit mode, while
 * passing group and task ids opens create mode. onHandleArguments copies the intent extras into
 * the fields, and onViewInitialized then reads mEntity to set the title date, the prefilled text,
 * whether delete is shown and whether the save buttons start enabled. Saving either inserts a new
 * SubTaskEntity or updates the existing one through ScheduleRepository. On success it finishes the
 * screen and hands the result to RecordSync. Delete asks for confirmation in a dialog first.
 */
package com.melvetro.cdday.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.database.entity.SubTaskDetailEntity
import com.melvetro.cdday.database.entity.SubTaskEntity
import com.melvetro.cdday.dialog.ThemeTwoButtonDialog
import com.melvetro.cdday.event.CloseEvent
import com.melvetro.cdday.helper.UserHelper

import app.bootstrap.DateTextFormatter
import app.bootstrap.RecordSync
import app.bootstrap.ScheduleRepository
import app.bootstrap.SessionHelper
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2

import org.greenrobot.eventbus.EventBus

class ThemeNewAddToDoActivity : BaseThemeActivity() {

    /**
     * Group that a newly created sub-task is stored under; it stays empty in edit mode, which
     * reads the group from mEntity instead.
     */
    private var mGroupId = ""

    private var mTaskId = ""

    /**
     * The entry being edited; null means create mode, and the save, title and delete logic all
     * branch on this.
     */
    private var mEntity: SubTaskDetailEntity? = null

    /**
     * When true, backing out also posts a CloseEvent so another listening screen can close too.
     */
    private var zeroCnt = false

    companion object {

        /**
         * Edit-mode entry: only the entity extra is set, so mGroupId and mTaskId fall back to
         * empty strings and zeroCnt to false.
         */
        @JvmStatic
        fun start(
            context: Context, entity: SubTaskDetailEntity?
        ) {
            val intent = Intent(context, ThemeNewAddToDoActivity::class.java)
            intent.putExtra("params_sub_task_detail_entity", entity)
            context.startActivity(intent)
        }

        /**
         * 注意  这里跳转传值需要非常确定值不为空
         */
        @JvmStatic
        fun start(
            context: Context, groupId: String, taskId: String, zeroCnt: Boolean = false
        ) {
            // Create-mode entry: no entity extra is put, so mEntity resolves to null in
            // onHandleArguments.
            val intent = Intent(context, ThemeNewAddToDoActivity::class.java)
            intent.putExtra("params_parent_group_id", groupId)
            intent.putExtra("params_parent_task_id", taskId)
            intent.putExtra("params_parent_zero_cnt_n", zeroCnt)
            context.startActivity(intent)
        }

    }

    override fun provideContentView(): Int {
        return R.layout.activity_add_todo_theme
    }


    override fun onViewInitialized() {
        onThemeStyleChange(ThemeUtil.getCurrentStyle())
        // Captured once when the screen is built, so a new sub-task's createTime is the moment the
        // screen opened, not the moment of saving.
        var timeStamp = System.currentTimeMillis()
        // In edit mode the title shows the entry's original creation date rather than today's.
        findViewById<TextView>(R.id.tv_title).text = if (mEntity == null) {
            DateTextFormatter.formatDateWithWeekday(timeStamp)
        } else {
            DateTextFormatter.formatDateWithWeekday(mEntity!!.createTime)
        }
        mEntity?.let {
            findViewById<EditText>(R.id.et_content).setText(it.content)
            findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
        }
        // In create mode the field starts empty, so both save buttons begin disabled; in edit mode
        // the text is prefilled and they keep their layout state.
        if (mEntity == null) {
            findViewById<TextView>(R.id.tv_top_save).isEnabled = false
            findViewById<TextView>(R.id.tv_save).isEnabled = false
        }
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Both buttons track the text: clearing the field to zero characters disables them,
            // and typing any character enables them again.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    findViewById<TextView>(R.id.tv_top_save).isEnabled = editable.toString().isNotEmpty()
                    findViewById<TextView>(R.id.tv_save).isEnabled = editable.toString().isNotEmpty()
                }
            }
        })
        findViewById<TextView>(R.id.tv_save).setOnClickListener { onSaveClick(timeStamp, it) }
        findViewById<TextView>(R.id.tv_top_save).setOnClickListener { onTopSaveClick(it) }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener { onDeleteClick(it) }
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        mGroupId = extras.getString("params_parent_group_id", "")
        mTaskId = extras.getString("params_parent_task_id", "")
        zeroCnt = extras.getBoolean("params_parent_zero_cnt_n", false)
        // A missing key yields null through the nullable cast, which selects create mode.
        mEntity = extras.getSerializable("params_sub_task_detail_entity") as SubTaskDetailEntity?
    }

    override fun performDataRequest() {}

    override fun interceptBackPress() = true

    override fun dealCustomBack() {
        super.dealCustomBack()
        // The CloseEvent goes out only for screens started with zeroCnt = true; otherwise back
        // just finishes.
        if (zeroCnt) {
            EventBus.getDefault().post(CloseEvent())
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onThemeStyleChange(style: Int) {
        super.onThemeStyleChange(style)
    }

    private fun onSaveClick(
        timeStamp: Long, view: View
    ) {
        // Blocks an empty save with a toast and leaves the screen open.
        if (findViewById<EditText>(R.id.et_content).text.toString().isEmpty()) {
            ToastUtils2.instance.showToast("请输入内容")
            return
        }
        if (mEntity == null) {
            val subTask = SubTaskEntity().apply {
                content = findViewById<EditText>(R.id.et_content).text.toString()
                groupId = mGroupId
                userId = UserHelper.getUserId()
                // The new entry gets a fresh id from SessionHelper; its creation time is the
                // timeStamp captured in onViewInitialized.
                subTaskId = SessionHelper.generateId()
                createTime = timeStamp
            }
            // On success the screen closes and the same subTask object is synced; on error only a
            // toast is shown and the screen stays open for another try.
            ScheduleRepository.getInstance().insertSubTask(subTask).subscribe(
                {
                    finish()
                    ToastUtils2.instance.showToast("保存成功")
                    RecordSync.instance.syncSubTask(subTask)
                }
            ) { error: Throwable -> ToastUtils2.instance.showToast("保存失败") }
        } else {
            // Edit path: the current text is written for the entity's own group and sub-task ids,
            // and mGroupId is not used here.
            ScheduleRepository.getInstance().observeSubTask(
                findViewById<EditText>(R.id.et_content).text.toString(),
                UserHelper.getUserId(),
                mEntity!!.groupId,
                mEntity!!.subTaskId,
            ).subscribe(
                {
                    finish()
                    ToastUtils2.instance.showToast("保存成功")
                    // The sync record keeps the entry's original createTime along with the newly
                    // edited text.
                    RecordSync.instance.insertRecord(
                        findViewById<EditText>(R.id.et_content).text.toString(),
                        mEntity!!.createTime, mEntity!!.subTaskId, mEntity!!.groupId
                    )
                }
            ) { error: Throwable -> ToastUtils2.instance.showToast("保存失败") }
        }
    }

    private fun onTopSaveClick(view: View) {
        // The top button reuses the bottom button's handler, so both go through the same empty
        // check and save path.
        findViewById<TextView>(R.id.tv_save).performClick()
    }

    private fun onDeleteClick(view: View) {
        ThemeTwoButtonDialog.create(this).setTitle("确定").setConfirmText("确定")
            .setCancelText("取消").setContentText(
                ""
            ).setClickListener(object : ThemeTwoButtonDialog.ClickListener {
                override fun onConfirm(dialog: ThemeTwoButtonDialog?) {
                    // Does nothing when there is no entity, so in create mode confirming has no
                    // effect.
                    mEntity?.let {
                        // Removes the detail row by user, group, task and sub-task id, then
                        // removes the sub-tasks stored under that sub-task id, before closing and
                        // syncing the deleted entity.
                        ScheduleRepository.getInstance().deleteSubTaskDetailById(
                            UserHelper.getUserId(),
                            mEntity!!.groupId,
                            mEntity!!.taskId,
                            mEntity!!.subTaskId
                        )
                        ScheduleRepository.getInstance().deleteSubTasksByOwner(
                            UserHelper.getUserId(), mEntity!!.groupId, mEntity!!.subTaskId
                        )
                        finish()
                        RecordSync.instance.syncSubTaskDetail(it)
                    }
                }

                override fun onCancel(dialog: ThemeTwoButtonDialog?) {
                }
            }).show()
    }


}
