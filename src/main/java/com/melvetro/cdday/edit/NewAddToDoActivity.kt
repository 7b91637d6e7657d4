/*
 * A screen for adding or editing one to-do sub-item under a parent group. The two start overloads
 * choose the mode: passing an entity opens edit mode, and passing group and task ids opens add
 * mode. onViewInitialized relies on onHandleArguments having stored the extras, because it
 * branches on whether mEntity is non-null. In add mode it inserts a new SubTaskEntity, and in edit
 * mode it updates the existing item or deletes it, all through ScheduleRepository. Each successful
 * change closes the screen and reports to RecordSync, while back presses go through
 * dealCustomBack.
 */
package com.melvetro.cdday.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.database.entity.SubTaskDetailEntity
import com.melvetro.cdday.database.entity.SubTaskEntity
import com.melvetro.cdday.dialog.TwoButtonDialog
import com.melvetro.cdday.event.CloseEvent
import com.melvetro.cdday.helper.UserHelper
import app.bootstrap.DensityUtil
import app.bootstrap.RecordSync
import app.bootstrap.ScheduleRepository
import app.bootstrap.SessionHelper
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2
import org.greenrobot.eventbus.EventBus

class NewAddToDoActivity : BaseThemeActivity() {
    private var mGroupId = ""
    private var mTaskId = ""
    private var mEntity: SubTaskDetailEntity? = null
    /**
     * Read only in dealCustomBack; when true, leaving by back also posts a CloseEvent.
     */
    private var zeroCnt = false

    companion object {
        /**
         * 启动待办编辑页（通过实体传参）
         */
        @JvmStatic
        fun start(context: Context, entity: SubTaskDetailEntity?) {
            val intent = Intent(context, NewAddToDoActivity::class.java)
            // The entity travels as a Serializable extra; a null entity leaves no group or task
            // extras, so the screen opens in add mode with an empty group id.
            intent.putExtra("params_sub_task_detail_entity", entity)
            context.startActivity(intent)
        }

        /**
         * 启动新增待办页（通过父任务信息传参；zeroCnt 默认为 false）
         */
        @JvmStatic
        fun start(
            context: Context,
            groupId: String,
            taskId: String,
            zeroCnt: Boolean = false
        ) {
            // No entity extra is written, so mEntity stays null and the screen opens in add mode.
            val intent = Intent(context, NewAddToDoActivity::class.java)
            intent.putExtra("params_parent_group_id", groupId)
            intent.putExtra("params_parent_task_id", taskId)
            intent.putExtra("params_parent_zero_cnt", zeroCnt)
            context.startActivity(intent)
        }
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // Missing keys fall back to empty strings and false, so an edit-mode launch leaves these
        // at their defaults.
        mGroupId = extras.getString("params_parent_group_id", "")
        mTaskId = extras.getString("params_parent_task_id", "")
        zeroCnt = extras.getBoolean("params_parent_zero_cnt", false)
        // The nullable cast turns an absent extra into null rather than throwing, which is what
        // selects add mode.
        mEntity =
            extras.getSerializable("params_sub_task_detail_entity") as SubTaskDetailEntity?
    }

    override fun performDataRequest() {
    }

    override fun provideContentView(): Int {
        return R.layout.activity_add_todo
    }

    override fun onViewInitialized() {
        // Applies the current theme style to the buttons before their listeners and visibility are
        // set.
        onThemeStyleChange(ThemeUtil.getThemeStyle())
        ThemeUtil.applyThemeBackground(findViewById<LinearLayout>(R.id.add_todo_root_bg))
        val isEdit = mEntity != null
        findViewById<TextView>(R.id.tv_title).text =
            if (isEdit) "编辑待办" else "添加待办"
        findViewById<EditText>(R.id.et_content).hint =
            "为了这一天，我要做哪些准备。（最多200字）"
        // The delete button is made visible only in edit mode, prefilled with the stored content.
        mEntity?.let { e ->
            findViewById<EditText>(R.id.et_content).setText(e.content)
            findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Only a completely empty string is rejected; text made of spaces passes.
            if (findViewById<EditText>(R.id.et_content).text.toString().isEmpty()) {
                ToastUtils2.showShort("请输入内容")
                return@setOnClickListener
            }
            if (mEntity == null) {
                val subTaskEntity = SubTaskEntity()
                subTaskEntity.content = findViewById<EditText>(R.id.et_content).text.toString()
                subTaskEntity.groupId = mGroupId
                subTaskEntity.userId = UserHelper.getUserId()
                // The new item gets a fresh id from SessionHelper and the current wall-clock time
                // as its creation time.
                subTaskEntity.subTaskId = SessionHelper.generateId()
                subTaskEntity.createTime = System.currentTimeMillis()
                ScheduleRepository.getInstance().insertSubTask(
                    subTaskEntity
                ).subscribe({
                    // The screen closes first, then the toast shows and the created entity
                    // captured by this lambda is recorded.
                    finish()
                    ToastUtils2.showShort("保存成功")
                    RecordSync.recordSubTaskCreated(subTaskEntity)
                }) {
                    ToastUtils2.showShort("保存失败")
                }
            } else {
                // The update is keyed by the current user plus the original entity's group and
                // sub-task ids, with the content read fresh from the input.
                ScheduleRepository.getInstance().observeSubTask(
                    findViewById<EditText>(R.id.et_content).text.toString(),
                    UserHelper.getUserId(),
                    mEntity!!.groupId,
                    mEntity!!.subTaskId
                ).subscribe({
                    finish()
                    ToastUtils2.showShort("保存成功")
                    // The update record reuses the original createTime and reads the text again
                    // from the input after finish.
                    RecordSync.recordSubTaskUpdated(
                        findViewById<EditText>(R.id.et_content).text.toString(),
                        mEntity!!.createTime,
                        mEntity!!.subTaskId,
                        mEntity!!.groupId
                    )
                }) {
                    ToastUtils2.showShort("保存失败")
                }
            }
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            TwoButtonDialog.create(this)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setContentText("确定？")
                .setClickListener(object : TwoButtonDialog.ClickListener {
                    override fun onConfirm(dialog: TwoButtonDialog?) {
                        // Two deletions run: the detail keyed by user, group, task and sub-task
                        // ids, and the sub-tasks keyed by user, group and sub-task id. The screen
                        // then closes without waiting for their results.
                        mEntity?.let { e ->
                            ScheduleRepository.getInstance().deleteSubTaskDetailById(
                                UserHelper.getUserId(),
                                e.groupId,
                                e.taskId,
                                e.subTaskId
                            )
                            ScheduleRepository.getInstance()
                                .deleteSubTasksByOwner(UserHelper.getUserId(), e.groupId, e.subTaskId)
                            finish()
                            RecordSync.recordSubTaskDeleted(e)
                        }
                    }

                    override fun onCancel(dialog: TwoButtonDialog?) {
                    }
                }).show()
        }
    }

    /**
     * Returning true routes every back press to dealCustomBack instead of the default handling.
     */
    override fun interceptBackPress(): Boolean {
        return true
    }

    override fun dealCustomBack() {
        super.dealCustomBack()
        // For example, a launch with zeroCnt = true posts a CloseEvent before finishing, while the
        // default false only finishes.
        if (zeroCnt) {
            EventBus.getDefault().post(CloseEvent())
        }
        finish()
    }

    override fun onThemeStyleChange(style: Int) {
        super.onThemeStyleChange(style)
        // For any style other than 3, both buttons get drawable backgrounds, a fixed 45dp height
        // and zero padding; style 3 keeps the layout's own settings.
        if (style != 3) {
            findViewById<TextView>(R.id.tv_save).setBackgroundResource(R.drawable.button_save_bg)
            findViewById<TextView>(R.id.tv_delete).setBackgroundResource(R.drawable.button_delete_bg)
            findViewById<TextView>(R.id.tv_save).layoutParams.height = DensityUtil.dp2px(45f)
            findViewById<TextView>(R.id.tv_save).setPadding(0, 0, 0, 0)
            findViewById<TextView>(R.id.tv_delete).layoutParams.height = DensityUtil.dp2px(45f)
            findViewById<TextView>(R.id.tv_delete).setPadding(0, 0, 0, 0)
        }
    }
}
