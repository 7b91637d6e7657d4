/*
 * Lists a schedule's sub-task details. The schedule arrives through the arguments set by
 * newInstance, onViewCreated queries its sub-tasks by user, group and task id, and showToDoList
 * builds the adapter on the first non-empty result. An empty result or a load error goes to
 * handleBottomButton, which opens the add-to-do screen if no list was shown yet, or otherwise
 * clears the list and finishes the activity. The fragment stays registered on the default EventBus
 * from onCreate to onDestroy, so a CloseEvent also finishes the activity.
 */
package app.bootstrap

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvetro.cdday.R
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.database.entity.SubTaskDetailEntity
import com.melvetro.cdday.edit.ThemeNewAddToDoActivity
import com.melvetro.cdday.event.CloseEvent
import com.melvetro.cdday.helper.UserHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.fragment_todo_list_theme.*

class ThemeTodoListFragment : BaseThemeFragment() {
    // Stays null until the first non-empty result, and handleBottomButton uses this to tell
    // whether a list was ever shown.
    private var toDoListAdapter: ThemeToDoListAdapter? = null

    private var scheduleEntity: ScheduleEntity? = null

    private fun handleBottomButton() {
        if (toDoListAdapter == null) {
            if (scheduleEntity != null) {
                ThemeNewAddToDoActivity.start(
                    activity,
                    scheduleEntity!!.groupId,
                    scheduleEntity!!.taskId,
                    true
                )
            }
        } else {
            // Reached when a list that was shown becomes empty or fails to reload; the list is
            // cleared before the host activity closes.
            toDoListAdapter?.setList(null)
            activity.finish()
        }
    }

    private fun showToDoList(subTaskDetailEntities: List<SubTaskDetailEntity?>?) {
        if (subTaskDetailEntities != null && subTaskDetailEntities.size > 0) {
            if (toDoListAdapter == null) {
                toDoListAdapter = ThemeToDoListAdapter(activity)
                rv_todo.layoutManager = LinearLayoutManager(activity)
                rv_todo.adapter = toDoListAdapter
                // With no item animator, list changes appear without animations.
                rv_todo.itemAnimator = null
            }
            toDoListAdapter?.setList(subTaskDetailEntities)
        } else {
            handleBottomButton()
        }
    }

    private fun onLoadError(throwable: Throwable) {
        handleBottomButton()
    }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_todo_list_theme
    }

    override fun onThemeStyleChange(style: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: CloseEvent) {
        activity.finish()
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // The key must match the one newInstance writes; without it scheduleEntity stays null and
        // no query runs.
        scheduleEntity = extras.getParcelable("params_schedule_data")
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (rv_todo.layoutParams as RelativeLayout.LayoutParams).topMargin =
            ScreenUtils.getStatusBarHeight(activity) + DensityUtil.dpToPx(70f)

        // Without a schedule neither callback fires, so the list stays empty and
        // handleBottomButton is never called.
        if (scheduleEntity != null) {
            ScheduleRepository.getInstance()
                .observeSubTaskDetails(UserHelper.getUserId(), scheduleEntity!!.groupId, scheduleEntity!!.taskId)
                .compose(bindToLifecycle())
                .subscribe({ showToDoList(it) }) { onLoadError(it) }
        }

    }

    companion object {
        fun newInstance(day: ScheduleEntity): ThemeTodoListFragment {
            val bundle = Bundle()
            bundle.putParcelable("params_schedule_data", day)
            val toDoListFragment = ThemeTodoListFragment()
            toDoListFragment.arguments = bundle
            return toDoListFragment
        }
    }
}
