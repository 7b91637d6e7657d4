/*
 * Shows the sub-tasks of the ScheduleEntity passed in by newInstance, keeping them in step with
 * the repository while the view lives. Each result goes to showList. Before any list has been
 * shown, an empty result opens the add screen. After that, an empty result clears the list and
 * finishes the activity. While the fragment exists it is registered on the default EventBus, so a
 * CloseEvent finishes the host activity.
 */
package app.bootstrap

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.cdday.R
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.database.entity.SubTaskDetailEntity
import com.melvetro.cdday.edit.NewAddToDoActivity
import com.melvetro.cdday.event.CloseEvent
import com.melvetro.cdday.helper.UserHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The classic skins' sub-task list of one event. An empty first result opens the add screen
 * (whose back press then closes this list); a list that becomes empty later closes the screen.
 */
class TodoListFragment : BaseThemeFragment() {

    private var adapter: ThemeToDoListAdapter? = null
    private var scheduleEntity: ScheduleEntity? = null

    override fun provideLayoutId(): Int = R.layout.fragment_todo_list

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // The key must match the one newInstance writes, or scheduleEntity stays null and nothing
        // loads.
        scheduleEntity = extras.getParcelable("params_schedule_data")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so no event reaches a destroyed fragment.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any CloseEvent posted on the default bus finishes the host activity, whichever screen posts
     * it.
     */
    @Subscribe
    fun onEvent(event: CloseEvent) {
        activity.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an entity the view stays blank and no query is made.
        val entity = scheduleEntity ?: return
        // An error is passed on as a null list, so it acts like an empty result.
        ScheduleRepository.getInstance()
            .observeSubTaskDetails(UserHelper.getUserId(), entity.groupId, entity.taskId)
            .compose(bindToLifecycle())
            .subscribe({ showList(it) }) { showList(null) }
    }

    private fun showList(list: List<SubTaskDetailEntity?>?) {
        if (!list.isNullOrEmpty()) {
            // The adapter is made on the first non-empty result. Whether it exists also tells the
            // two empty branches apart: it is the mark that a list has already been shown.
            if (adapter == null) {
                adapter = ThemeToDoListAdapter(activity)
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_todo)
                recyclerView.layoutManager = LinearLayoutManager(activity)
                recyclerView.adapter = adapter
            }
            adapter?.setList(list)
        } else if (adapter == null) {
            // The activity is not finished here, so it stays under the add screen.
            scheduleEntity?.let { NewAddToDoActivity.start(activity, it.groupId, it.taskId, true) }
        } else {
            adapter?.setList(null)
            activity.finish()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(entity: ScheduleEntity): TodoListFragment {
            val fragment = TodoListFragment()
            fragment.arguments = Bundle().apply { putParcelable("params_schedule_data", entity) }
            return fragment
        }
    }
}
