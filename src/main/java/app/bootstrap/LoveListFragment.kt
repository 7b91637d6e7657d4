/*
 * Shows a three-column grid of list items for a meet and lets the user filter it by all, finished
 * or unfinished items. allList holds every item, and finishedList and unFinishedList are rebuilt
 * from it with isFinish. The adapter is given whichever of the three curShowType selects.
 * Logged-in data comes through initAndLoad, which runs an init request once per user id
 * (remembered in a preference flag) and then fetches the list; logged-out users get a default
 * list. Edits and deletions come back from dialogs by callback, new items arrive as an EventBus
 * event, and loading, error and normal states are switched by posting to the main handler.
 */
package app.bootstrap

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.base.BaseFragment
import com.melvetro.cdday.base.BaseEntity
import com.melvetro.cdday.dialog.AddLoveListDialog
import com.melvetro.cdday.dialog.LoveListEditDialog
import com.melvetro.cdday.dialog.LoveListPreviewDialog
import com.melvetro.cdday.event.AddLoveListSuccessEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.fragment.ThemeMeetFragment
import com.melvetro.cdday.manager.MeetApiManager
import com.melvetro.cdday.meet.entity.ServerDiaryItem
import com.melvetro.cdday.meet.entity.ServerDiaryResp
import com.login.base.repository.bean.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LoveListFragment : BaseFragment() {

    /**
     * Set through setParentFragment; it is told when the view is created and is asked to reload
     * when tv_reload is clicked.
     */
    private var parentFragment: ThemeMeetFragment? = null
    private var adapter: LoveListAdapter? = null
    /**
     * When true, showLoadingView returns early and showErrorView does nothing, so a refresh leaves
     * the current screen in place. It is set by initAndLoad and forced to true after a login.
     */
    private var isRefresh = false
    /**
     * meetId and targetUuid are passed to every API call and dialog. They stay empty until
     * initAndLoad runs.
     */
    private var meetId = ""
    private var targetUuid = ""
    /**
     * Reassigned in applyServerList to the server's list; the two subsets below are then rebuilt
     * from it and matched back to it by doId.
     */
    private var allList = mutableListOf<ServerDiaryItem>()
    private var finishedList = mutableListOf<ServerDiaryItem>()
    private var unFinishedList = mutableListOf<ServerDiaryItem>()

    // 1 = all items, 2 = finished items, 3 = unfinished items
    private var curShowType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // fragment's whole life, not only while its view exists; onEvent reaches the RecyclerView
        // through the nullable view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: AddLoveListSuccessEvent) {
        allList.add(0, event.item)
        unFinishedList.add(0, event.item)
        if (curShowType == 1 || curShowType == 3) {
            adapter?.notifyItemInserted(0)
            view?.findViewById<RecyclerView>(R.id.rv_love_list)?.scrollToPosition(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentFragment?.onChildViewCreated()
        val gridLayoutManager = GridLayoutManager(activity, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_love_list).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_love_list).itemAnimator = null
        adapter = LoveListAdapter(activity as BaseActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_love_list).adapter = adapter
        // position is an index into the list currently shown, so updateItemInList and removeItemAt
        // read it against curShowType. Unfinished items open the edit dialog and finished ones
        // open the preview dialog; both report back through the same callback interface.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (!UserHelper.isLoggedIn()) {
                requestLogin()
                return@setOnItemClickListener
            }
            // The lambda's own adapter parameter shadows the field, so the field is reached
            // through this.
            val item: ServerDiaryItem = this.adapter!!.data[position]
            if (!item.isFinish()) {
                val dialog = LoveListEditDialog(activity as BaseActivity, item, targetUuid, meetId, allList.size)
                dialog.setCallback(object : LoveListEditDialog.ILoveListEditCallback {
                    override fun onDakaSuccess(newItem: ServerDiaryItem) {
                        // position is the one captured when the item was clicked.
                        updateItemInList(position, newItem)
                    }

                    override fun onDeleteSuccess() {
                        removeItemAt(position)
                    }
                })
                dialog.show()
            } else {
                val dialog = LoveListPreviewDialog(activity as BaseActivity, item, targetUuid, meetId, allList.size)
                dialog.setCallback(object : LoveListEditDialog.ILoveListEditCallback {
                    override fun onDakaSuccess(newItem: ServerDiaryItem) {
                        updateItemInList(position, newItem)
                    }

                    override fun onDeleteSuccess() {
                        removeItemAt(position)
                    }
                })
                dialog.show()
            }
        }
        // Opens a focusable popup with the three filter options, placed below the status label at
        // the label's position on screen. isOutsideTouchable and a background drawable let a touch
        // outside the popup close it.
        requireView().findViewById<android.widget.TextView>(R.id.tv_select_status).setOnClickListener {
            if (!UserHelper.isLoggedIn()) {
                requestLogin()
                return@setOnClickListener
            }
            val layoutInflater = LayoutInflater.from(CDDayApp.appContext)
            val contentView = layoutInflater.inflate(R.layout.layout_love_list_select_status, null)
            val popWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            val location = IntArray(2)
            requireView().findViewById<android.widget.TextView>(R.id.tv_select_status).getLocationOnScreen(location)

            popWindow.isOutsideTouchable = true
            popWindow.setBackgroundDrawable(BitmapDrawable())
            // y is the label's top plus its height plus 10dp. For example, a label at y=300px with
            // a height of 40px, at a density of 2 (10dp = 20px), puts the popup at y=360.
            popWindow.showAtLocation(
                requireView().findViewById<View>(R.id.tv_select_status),
                Gravity.NO_GRAVITY,
                location[0],
                location[1] + requireView().findViewById<android.widget.TextView>(R.id.tv_select_status).height + DensityUtil.dp2px(10f)
            )

            val tvAll = contentView.findViewById<android.widget.TextView>(R.id.tv_all)
            val tvFinished = contentView.findViewById<android.widget.TextView>(R.id.tv_finished)
            val tvUnFinished = contentView.findViewById<android.widget.TextView>(R.id.tv_unfinished)

            // Each option closes the popup first and then returns if that view is already
            // selected. Otherwise it sets curShowType, relabels the status text and hands the
            // adapter the matching list.
            tvAll.setOnClickListener {
                popWindow.dismiss()
                if (curShowType == 1) {
                    return@setOnClickListener
                }
                curShowType = 1
                requireView().findViewById<android.widget.TextView>(R.id.tv_select_status).text = "全部清单"
                adapter!!.setNewInstance(allList)
            }
            tvFinished.setOnClickListener {
                popWindow.dismiss()
                if (curShowType == 2) {
                    return@setOnClickListener
                }
                curShowType = 2
                requireView().findViewById<android.widget.TextView>(R.id.tv_select_status).text = "已完成"
                adapter!!.setNewInstance(finishedList)
            }
            tvUnFinished.setOnClickListener {
                popWindow.dismiss()
                if (curShowType == 3) {
                    return@setOnClickListener
                }
                curShowType = 3
                requireView().findViewById<android.widget.TextView>(R.id.tv_select_status).text = "未完成"
                adapter!!.setNewInstance(unFinishedList)
            }
        }

        // Nothing is added here: the list grows only when an AddLoveListSuccessEvent reaches
        // onEvent.
        requireView().findViewById<android.widget.TextView>(R.id.tv_add_list).setOnClickListener {
            if (!UserHelper.isLoggedIn()) {
                requestLogin()
                return@setOnClickListener
            }
            AddLoveListDialog(activity as BaseActivity, targetUuid, meetId).show()
        }

        // Logged-out users get the default list straight away. Logged-in users get data only when
        // initAndLoad is called.
        if (!UserHelper.isLoggedIn()) {
            getDataInNoLogin()
        }

        requireView().findViewById<android.widget.TextView>(R.id.tv_reload).setOnClickListener {
            parentFragment?.loadData("", false, true)
        }
    }

    fun setParentFragment(parent: ThemeMeetFragment) {
        parentFragment = parent
    }

    /**
     * The ids and isRefresh are stored before loading because loadLoveList and the view-state
     * methods read them.
     */
    fun initAndLoad(meetId: String, uuid_operator: String, isRefresh: Boolean) {
        this.meetId = meetId
        this.targetUuid = uuid_operator
        this.isRefresh = isRefresh
        // The current user id is the prefix of the preference key that records whether init has
        // run.
        val s = UserHelper.getUserId()
        loadLoveList(s)
    }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_love_list
    }

    /**
     * On a successful login with non-null info, isRefresh is set so the reload skips the loading
     * screen, and the list is loaded for the new uuid. A failed login and the sync callbacks are
     * ignored.
     */
    private fun requestLogin() {
        UserHelper.loginWithWx(object : UserHelper.ILoginCallback {
            override fun loginSuccess(info: UserInfo?) {
                if (info != null) {
                    isRefresh = true
                    loadLoveList(info.uuid)
                }
            }

            override fun loginFail() {}
            override fun syncStart() {}
            override fun syncProgress(progress: Int) {}
        }, activity as BaseActivity)
    }

    /**
     * In view 1, position indexes allList directly. In views 2 and 3 it indexes the filtered list,
     * so the matching allList entry is found by doId instead.
     */
    private fun updateItemInList(position: Int, item: ServerDiaryItem) {
        if (curShowType == 1) {
            allList[position] = item
        } else {
            var index = 0
            for (i in allList.indices) {
                if (item.doId == allList[i].doId) {
                    index = i
                    break
                }
            }
            allList[index] = item
        }
        // Both subsets are rebuilt from allList, so an item whose state changed moves between
        // them. For example, an item at position 2 of view 3 that becomes finished leaves
        // unFinishedList and joins finishedList. The lists are cleared and refilled in place, so
        // the same list objects stay in the fields.
        finishedList.clear()
        unFinishedList.clear()
        for (item1 in allList) {
            if (item1.isFinish()) {
                finishedList.add(item1)
            } else {
                unFinishedList.add(item1)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Takes the item from the list the current view shows and removes it there by position, then
     * removes the first entry with the same doId from the other side. In view 1 that is the subset
     * picked by the item's isFinish; in views 2 and 3 it is allList.
     */
    private fun removeItemAt(position: Int) {
        var item: ServerDiaryItem? = null
        when (curShowType) {
            1 -> {
                item = allList[position]
            }
            2 -> {
                item = finishedList[position]
            }
            3 -> {
                item = unFinishedList[position]
            }
        }

        // item is null only when curShowType is outside 1 to 3, and then nothing is removed.
        if (item != null) {
            when (curShowType) {
                1 -> {
                    allList.removeAt(position)
                    val removeList = if (item.isFinish()) finishedList else unFinishedList
                    // Removing through the iterator lets the list change during the loop without a
                    // ConcurrentModificationException.
                    val it = removeList.iterator()
                    while (it.hasNext()) {
                        val item1 = it.next()
                        if (item1.doId == item.doId) {
                            it.remove()
                            break
                        }
                    }
                }

                2 -> {
                    finishedList.removeAt(position)
                    val it = allList.iterator()
                    while (it.hasNext()) {
                        val item1 = it.next()
                        if (item1.doId == item.doId) {
                            it.remove()
                            break
                        }
                    }
                }

                3 -> {
                    unFinishedList.removeAt(position)
                    val it = allList.iterator()
                    while (it.hasNext()) {
                        val item1 = it.next()
                        if (item1.doId == item.doId) {
                            it.remove()
                            break
                        }
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The preference key is the user id plus a suffix. If its flag is set, the list is fetched
     * directly; otherwise initLoveList runs first and the fetch follows only if it succeeds. Both
     * paths end in applyServerList or showErrorView, and bindToLifecycle ties each subscription to
     * the fragment's lifecycle.
     */
    private fun loadLoveList(s: String) {
        if (PreferenceHelper.getBoolean(s + AppConstants.PrefKeys.USER_FLAG_SUFFIX, false)) {
            showLoadingView()
            val map = MeetApiManager.getLoveList(targetUuid, meetId, 0, "2", "")
            map.compose(bindToLifecycle()).subscribe({ signDataResp ->
                if (signDataResp.code == AppConstants.ApiCode.SUCCESS) {
                    applyServerList(signDataResp)
                } else {
                    showErrorView()
                }
            }, { showErrorView() })
        } else {
            showLoadingView()
            val map = MeetApiManager.initLoveList(meetId, targetUuid)
            map.compose(bindToLifecycle()).subscribe({ entity ->
                if (entity.code == AppConstants.ApiCode.SUCCESS) {
                    // The flag is saved before the fetch, so a later load skips init even if this
                    // fetch fails.
                    PreferenceHelper.putBoolean(s + AppConstants.PrefKeys.USER_FLAG_SUFFIX, true)
                    val map = MeetApiManager.getLoveList(targetUuid, meetId, 0, "2", "")
                    map.compose(bindToLifecycle()).subscribe({ signDataResp ->
                        if (signDataResp.code == AppConstants.ApiCode.SUCCESS) {
                            applyServerList(signDataResp)
                        } else {
                            showErrorView()
                        }
                    }, { showErrorView() })
                } else {
                    showErrorView()
                }
            }, { showErrorView() })
        }
    }

    /**
     * The local lists are cleared and the adapter is given the server's default list directly, so
     * allList and the two subsets stay empty while logged out.
     */
    fun getDataInNoLogin() {
        showLoadingView()
        val map = MeetApiManager.getDefaultLoveList()
        map.compose(bindToLifecycle()).subscribe({ entity ->
            if (entity.code == AppConstants.ApiCode.SUCCESS) {
                showNormalView()
                allList.clear()
                finishedList.clear()
                unFinishedList.clear()

                adapter?.setNewInstance(entity.data.dataMeetingDoList)
            } else {
                showErrorView()
            }
        }, { showErrorView() })
    }

    /**
     * Replaces allList with the server's list, drops locally deleted items, then rebuilds the
     * subsets. The adapter gets the list for the current curShowType, so a reload keeps the chosen
     * filter.
     */
    private fun applyServerList(entity: BaseEntity<ServerDiaryResp>) {
        showNormalView()
        allList = entity.data.dataMeetingDoList

        if (allList.size > 0) {
            // ids of deleted items, joined with "|"
            val deletedIds = PreferenceHelper.getString(AppConstants.PrefKeys.DELETED_LIST, "")
            if (deletedIds.isNotEmpty()) {
                val split = deletedIds.split("|")
                // Only items with a non-empty doId found in the stored ids are dropped. For
                // example, with "a|b" stored, items with the doIds a, c and null leave c and the
                // null item.
                allList.removeAll { !it.doId.isNullOrEmpty() && split.contains(it.doId) }
            }
        }

        finishedList.clear()
        unFinishedList.clear()
        for (item in allList) {
            if (item.isFinish()) {
                finishedList.add(item)
            } else {
                unFinishedList.add(item)
            }
        }
        adapter?.setNewInstance(when (curShowType) { 2 -> finishedList; 3 -> unFinishedList; else -> allList })
    }

    /**
     * The work is posted to the main handler so it can be called from network callbacks on any
     * thread. isRefresh is read when the posted block runs, and if the view is gone by then, each
     * lookup is null and nothing changes.
     */
    fun showErrorView() {
        CDDayApp.mainHandler.post {
            if (!isRefresh) {
                view?.findViewById<View>(R.id.loading_layout)?.visibility = View.GONE
                view?.findViewById<com.melvetro.cdday.widget.loading.LoadingWheel>(R.id.loading_wheel)?.hide()
                view?.findViewById<LinearLayout>(R.id.vg_net_error)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.vg_love_list_top)?.visibility = View.GONE
            }
        }
    }

    /**
     * Unlike showErrorView, this checks isRefresh before posting, so nothing is queued during a
     * refresh.
     */
    fun showLoadingView() {
        if (isRefresh) {
            return
        }
        CDDayApp.mainHandler.post {
            view?.findViewById<View>(R.id.loading_layout)?.visibility = View.VISIBLE
            view?.findViewById<com.melvetro.cdday.widget.loading.LoadingWheel>(R.id.loading_wheel)?.show()
            view?.findViewById<LinearLayout>(R.id.vg_net_error)?.visibility = View.GONE
            view?.findViewById<View>(R.id.vg_love_list_top)?.visibility = View.GONE
        }
    }

    /**
     * Ignores isRefresh: it always hides the loading and error views and shows the top bar.
     */
    fun showNormalView() {
        CDDayApp.mainHandler.post {
            view?.findViewById<View>(R.id.loading_layout)?.visibility = View.GONE
            view?.findViewById<com.melvetro.cdday.widget.loading.LoadingWheel>(R.id.loading_wheel)?.hide()
            view?.findViewById<LinearLayout>(R.id.vg_net_error)?.visibility = View.GONE
            view?.findViewById<View>(R.id.vg_love_list_top)?.visibility = View.VISIBLE
        }
    }
}
