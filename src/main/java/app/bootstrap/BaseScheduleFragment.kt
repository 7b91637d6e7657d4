/*
 * Shows a list of schedules either as a single-column list or as a two-column grid, picked by the
 * STYLE preference, with an optional pinned item drawn in a separate header above them. Subclasses
 * supply startGetData and appBackToFront. Loaded lists come in through updateData, which takes a
 * leading top item off for dealTopView and hands the rest to both adapters through dealAdapter.
 * While the fragment is not resumed, the list waits in tempData until onResume or onHiddenChanged
 * applies it. In MainScheduleFragment, drag moves reorder the adapters' lists, and on finger-up a
 * descending sort value for each group id is written to ScheduleRepository. EventBus registration
 * runs from onCreate to onDestroy and triggers reloads on login, logout and style change.
 */
package app.bootstrap

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.MainActivity
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.database.entity.ScheduleExtra1Entity
import com.melvetro.cdday.edit.NewDetailActivity
import com.melvetro.cdday.event.AddScheduleEvent
import com.melvetro.cdday.event.BackToFrontEvent
import com.melvetro.cdday.event.LoginSucEvent
import com.melvetro.cdday.event.LogoutEvent
import com.melvetro.cdday.event.StyleChangeEvent
import com.melvetro.cdday.interfaces.HomeItemClickListener
import com.melvetro.cdday.main.HistoryActivity
import com.melvetro.cdday.main.adapter.HomeGridAdapterNew
import com.melvetro.cdday.main.adapter.HomeListAdapterNew
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemMovementListener

import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Collections

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every view lookup goes through requireView, which throws when no view exists, so these methods
 * need the fragment's view to be created.
 */
abstract class BaseScheduleFragment : BaseThemeFragment() {
    /**
     * Both adapters are built in onViewCreated, and the later `!!` uses rely on that having run.
     */
    private var listAdapter: HomeListAdapterNew? = null
    private var gridAdapter: HomeGridAdapterNew? = null
    /**
     * Holds the single header countdown. dealTopView replaces it, and updateData,
     * onThemeStyleChange and onDestroy cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The pinned item taken off the front of the loaded list. openDetail and openDetailFromTop put
     * it back at index 0 of the list they pass on.
     */
    private var topSchedule: ScheduleEntity? = null
    private var intervalDisposable: Disposable? = null
    /**
     * Set only by the cartoon header layout. It stays null for solid themes and between header
     * rebuilds.
     */
    private var ivTopMascot: LottieAnimationView? = null
    /**
     * Set by a grid move and cleared at the next ACTION_UP once the new order has been saved, so
     * each drag is saved once.
     */
    private var hasGridMoveItem = false
    private var hasListMoveItem = false
    var btfDispose: Disposable? = null
    var startGetDataDispose: Disposable? = null
    /**
     * True while tempData holds a list that arrived when the fragment was not resumed and has not
     * been shown yet.
     */
    private var needDealTempData = false
    /**
     * The list behind both adapters, without the top item. updateData may replace it with the
     * caller's own list object.
     */
    private var data: MutableList<ScheduleEntity> = ArrayList()
    private var tempData: MutableList<ScheduleEntity> = ArrayList()
    abstract fun startGetData()
    abstract fun appBackToFront()
    override fun provideLayoutId(): Int = R.layout.fragment_home

    /**
     * Styles below 10 tint the empty-result image with a per-style colour, for example style 3
     * reads "main_color3". Higher styles clear the tint.
     */
    private fun applyThemeStyle(style: Int) {
        if (style < 10) {
            val color = ResourceUtils.getColorId("main_color" + style)
            requireView().findViewById<ImageView>(R.id.iv_no_result).imageTintList = ColorStateList.valueOf(color)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_no_result).imageTintList = null
        }
        LottieHelper.setThemeAnim(style, ivTopMascot, false)
    }

    private fun scrollToPendingTask() {
        try {
            // The pending task id is cleared after the search even when no row matches, so a later
            // refresh does not scroll again.
            if (!AppFlags.scrollTaskId.isNullOrEmpty()) {
                val size = data.size
                if (size > 0) {
                    for (idx in 0 until size) {
                        if (AppFlags.scrollTaskId == data[idx].taskId) {
                            // Both lists are scrolled because either one may be the visible one,
                            // and both hold the same order as data.
                            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list)
                                .smoothScrollToPosition(idx)
                            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid)
                                .smoothScrollToPosition(idx)
                            // Runs after the smooth scroll has had 500 ms to move. It marks the
                            // task's row, if it is still there, in whichever adapter the current
                            // STYLE shows.
                            val taskId = data[idx].taskId
                            CDDayApp.mainHandler.postDelayed({ markShowAnimation(taskId) }, 500)
                            break
                        }
                    }
                }
                AppFlags.scrollTaskId = ""
            }
        } catch (_: Exception) {
        }
    }

    private fun markShowAnimation(taskId: String?) {
        // STYLE 0 means the list is shown and anything else means the grid, the same mapping that
        // updateListVisibility uses.
        if (PreferenceHelper.getInt(Consts.PrefKeys.STYLE, 0) == 0) {
            // The row is looked up by taskId again, not by the earlier index, because the adapter
            // list may have changed during the 500 ms delay.
            val scrollPos = listAdapter!!.data.indexOfFirst { it.taskId == taskId }
            if (scrollPos < 0) return
            val listAdapterItem = listAdapter!!.getItem(scrollPos) as ScheduleEntity
            listAdapterItem.showAnimation = true
            listAdapter!!.notifyItemChanged(scrollPos)
        } else {
            val scrollPos = gridAdapter!!.data.indexOfFirst { it.taskId == taskId }
            if (scrollPos < 0) return
            val gridAdapterItem = gridAdapter!!.getItem(scrollPos) as ScheduleEntity
            gridAdapterItem.showAnimation = true
            gridAdapter!!.notifyItemChanged(scrollPos)
        }
    }

    /**
     * Each adapter gets its own new copy of data, so the two adapters and data are never handed
     * the same list object, and drag swaps on an adapter's list leave data's order unchanged.
     */
    private fun dealAdapter() {
        var copy = arrayListOf<ScheduleEntity>()
        copy.addAll(data)
        gridAdapter?.setList(copy)
        copy = arrayListOf()
        copy.addAll(data)
        listAdapter?.setList(copy)
    }

    /**
     * Disposes the current load subscription and clears the field before starting a new load, so
     * two loads are not left running side by side.
     */
    private fun dealStartGetDataDispose(){
        LoadingDialogHelper.dispose(startGetDataDispose)
        startGetDataDispose = null
        startGetData()
    }

    private fun dealTopView(schedule: ScheduleEntity) {
        // The old header view is removed and the mascot reference dropped first, so onResume and
        // onHiddenChanged never replay a detached animation.
        requireView().findViewById<FrameLayout>(R.id.top_layout_container).removeAllViews()
        ivTopMascot = null
        val topView: View
        if (ThemeUtil.isCartoonTheme()) {
            topView = LayoutInflater.from(activity).inflate(R.layout.include_cartoon_top_layout, null)
        } else {
            topView = LayoutInflater.from(activity).inflate(R.layout.include_solid_top_layout, null)
        }
        requireView().findViewById<FrameLayout>(R.id.top_layout_container).addView(topView)
        if (ThemeUtil.isCartoonTheme()) {
            topView.findViewById<View>(R.id.top_layout).setBackgroundResource(R.drawable.home_top_bg_cartoon)
        } else {
            topView.setBackgroundResource(ResourceUtils.getDrawableId("home_top_bg" + ThemeUtil.getThemeStyle()))
        }

        topSchedule = schedule

        // The signed day distance from now to the due date. A negative value means the date has
        // passed, and a failure counts as 0, meaning today.
        val day = try {
            DateUtils3.daysBetween(System.currentTimeMillis(), schedule.todoDate)
        } catch (e: Exception) {
            0
        }
        val isBefore = day < 0
        if (ThemeUtil.isCartoonTheme()) {
            ivTopMascot = topView.findViewById(R.id.iv_top_mascot)
            val cdDay = topView.findViewById<View>(R.id.vg_day)
            val cdTime = topView.findViewById<TextView>(R.id.tv_top_cd)
            val textTitle = topView.findViewById<TextView>(R.id.tv_top_title)
            val textValue = topView.findViewById<TextView>(R.id.tv_top_value)
            val textDate = topView.findViewById<TextView>(R.id.tv_top_date)
            LottieHelper.setThemeAnim(ThemeUtil.getThemeStyle(), ivTopMascot, true)
            // Due today: if a clock time is set and still ahead, a live countdown is shown.
            // Otherwise fixed text is shown.
            if (day == 0) {
                cdDay.visibility = View.GONE
                cdTime.visibility = View.VISIBLE
                // A clockTime of 0 or less means no time of day is set, so only the date counts.
                if (schedule.clockTime > 0L) {
                    val targetTime = DateUtils3.combineDateAndTime(schedule.todoDate, schedule.clockTime)
                    if (targetTime > System.currentTimeMillis()) {
                        textTitle.text = DateTextFormatter.formatTillText(schedule.title)
                        // For example, a due time 30 000 ms ahead gives a timer that ticks about
                        // every second for 30 seconds, then switches to the same fixed text as the
                        // branch below.
                        val diff = targetTime - System.currentTimeMillis()
                        cdTime.text = DurationFormatter.formatHtml(diff)
                        countDownTimer =
                            TopCountDownTimer(cdTime, textTitle, schedule, diff)
                        countDownTimer?.start()
                    } else {
                        textTitle.text = schedule.title + "就是"
                        cdTime.text = "今天"
                    }
                } else {
                    textTitle.text = schedule.title + "就是"
                    cdTime.text = "今天"
                }
            } else {
                if (isBefore) {
                    textTitle.text = schedule.title + "已经"
                } else {
                    textTitle.text = schedule.title + "还有"
                }
                // The display level defaults to whole days. It is replaced only when extra1 is
                // non-empty and parses to an entity, so a parse that returns null keeps days.
                var extra1 = DurationFormatter.SHOW_LEVEL_DAY
                if (!TextUtils.isEmpty(schedule.extra1)) {
                    val extra1Entity = JsonUtils.fromJson(schedule.extra1, ScheduleExtra1Entity::class.java)
                    if (null != extra1Entity) {
                        extra1 = extra1Entity.showLevel
                    }
                }
                // Levels other than days get a text built from the earlier and later of the due
                // time and now. For day = -5 the due date is the earlier value, and the day count
                // passed is 5.
                if(extra1 !=  DurationFormatter.SHOW_LEVEL_DAY){
                    cdDay.visibility = View.GONE
                    cdTime.visibility = View.VISIBLE
                    val nowTime = System.currentTimeMillis()
                    cdTime.text = DurationFormatter.buildPlainDateText(min(schedule.todoDate,nowTime),max(schedule.todoDate,nowTime),abs(day).toLong(),extra1).text
                }else {
                    cdDay.visibility = View.VISIBLE
                    cdTime.visibility = View.GONE
                    // The day count is shown without its sign. Past or future is carried by the
                    // title suffix chosen above.
                    textValue.text = Math.abs(day).toString()
                }
            }
            textDate.text = schedule.getShowDate()
        } else {
            // The solid layout uses separate today, out and countdown views and switches their
            // visibility, where the cartoon layout only swaps text.
            val tvTopToday = topView.findViewById<TextView>(R.id.tv_top_today)
            val tvTopOut = topView.findViewById<TextView>(R.id.tv_top_out)
            val cdTime = topView.findViewById<TextView>(R.id.tv_top_cd)
            val textTitle = topView.findViewById<TextView>(R.id.tv_top_title)
            val textDate = topView.findViewById<TextView>(R.id.tv_top_date)
            val tvTopDay = topView.findViewById<TextView>(R.id.tv_top_day)
            val textValue = topView.findViewById<TextView>(R.id.tv_top_value)
            if (day == 0) {
                if (schedule.clockTime > 0L) {
                    val targetTime = DateUtils3.combineDateAndTime(schedule.todoDate, schedule.clockTime)
                    if (targetTime > System.currentTimeMillis()) {
                        tvTopToday.visibility = View.GONE
                        tvTopOut.visibility = View.GONE
                        cdTime.visibility = View.VISIBLE
                        textTitle.text = DateTextFormatter.formatTillText(schedule.title)
                        val diff = targetTime - System.currentTimeMillis()
                        cdTime.text = DurationFormatter.formatHtml(diff)
                        countDownTimer =
                            TopLayoutCountDownTimer(
                                cdTime,
                                tvTopToday,
                                tvTopOut,
                                textTitle,
                                schedule,
                                textDate,
                                diff
                            )
                        countDownTimer?.start()
                    } else {
                        tvTopToday.visibility = View.GONE
                        tvTopOut.visibility = View.VISIBLE
                        cdTime.visibility = View.GONE
                        textTitle.text = schedule.title
                        textTitle.setTextColor(ResourceUtils.getColor(R.color.color_999999))
                        textDate.setTextColor(ResourceUtils.getColor(R.color.color_999999))
                    }
                } else {
                    // Due today without a clock time: the today label is shown, and the title is
                    // built with the day count, here 0.
                    tvTopToday.visibility = View.VISIBLE
                    tvTopOut.visibility = View.GONE
                    cdTime.visibility = View.GONE
                    textTitle.text = DateTextFormatter.formatDayStatus(schedule.title,isBefore,Math.abs(day).toLong())
                }
                // Today states hide the day number and its unit in every branch above.
                tvTopDay.visibility = View.GONE
                textValue.visibility = View.GONE
            } else {
                var extra1 = DurationFormatter.SHOW_LEVEL_DAY
                if (!TextUtils.isEmpty(schedule.extra1)) {
                    val extra1Entity = JsonUtils.fromJson(schedule.extra1, ScheduleExtra1Entity::class.java)
                    if (null != extra1Entity) {
                        extra1 = extra1Entity.showLevel
                    }
                }
                if(extra1 !=  DurationFormatter.SHOW_LEVEL_DAY){
                    textValue.visibility = View.GONE
                    cdTime.visibility = View.VISIBLE
                    tvTopDay.visibility = View.GONE
                    val nowTime = System.currentTimeMillis()
                    cdTime.text = DurationFormatter.buildPlainDateText(min(schedule.todoDate,nowTime),max(schedule.todoDate,nowTime),abs(day).toLong(),extra1).text
                } else {
                    textValue.visibility = View.VISIBLE
                    cdTime.visibility = View.GONE
                    tvTopDay.visibility = View.VISIBLE
                }
                tvTopToday.visibility = View.GONE
                tvTopOut.visibility = View.GONE
                textTitle.text =  DateTextFormatter.formatDayStatus(schedule.title,isBefore,Math.abs(day).toLong())
            }
            // Set in both solid branches, even when textValue is hidden, so it always matches the
            // current item.
            textValue.text = Math.abs(day).toString()
            textDate.text = schedule.getShowDate()
        }
    }

    /**
     * Ticks every 1000 ms and shows the remaining time. When it finishes, it writes the same fixed
     * title and day text that dealTopView uses when no countdown is needed.
     */
    private class TopCountDownTimer(
        private val dayView: TextView,
        private val titleView: TextView,
        private val schedule: ScheduleEntity,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            titleView.text = schedule.title + "就是"
            dayView.text = "今天"
        }

        override fun onTick(millisUntilFinished: Long) {
            dayView.text = DurationFormatter.formatHtml(millisUntilFinished)
        }
    }

    /**
     * Ticks every 1000 ms. When it finishes, it switches the solid header to the greyed,
     * passed-time look, like the branch in dealTopView for a due time that has already passed.
     */
    private class TopLayoutCountDownTimer(
        private val cdView: TextView,
        private val todayView: TextView,
        private val outView: TextView,
        private val titleView: TextView,
        private val schedule: ScheduleEntity,
        private val dateView: TextView,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            todayView.visibility = View.GONE
            outView.visibility = View.VISIBLE
            cdView.visibility = View.GONE
            titleView.text = schedule.title
            titleView.setTextColor(ResourceUtils.getColor(R.color.color_999999))
            dateView.setTextColor(ResourceUtils.getColor(R.color.color_999999))
        }

        override fun onTick(millisUntilFinished: Long) {
            cdView.text = DurationFormatter.formatHtml(millisUntilFinished)
        }
    }

    /**
     * The detail screen opens at index 0, which is the top item when one exists and otherwise the
     * first list item.
     */
    private fun openDetailFromTop(view: View) {
        val tempList = ArrayList<ScheduleEntity>()
        if (null != topSchedule) {
            tempList.add(topSchedule as ScheduleEntity)
        }
        if (data.size > 0) tempList.addAll(data)
        NewDetailActivity.start(activity, tempList, 0)
    }

    /**
     * Adding is not done here. It is posted as an event for another subscriber to handle.
     */
    private fun openAddSchedule(view: View) {
        EventBus.getDefault().post(AddScheduleEvent())
    }

    /**
     * Shows exactly one of the two lists, based on STYLE.
     */
    private fun updateListVisibility(isDataChanged: Boolean) {
        val style = PreferenceHelper.getInt(Consts.PrefKeys.STYLE, 0)
        if (style == 0) {
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).visibility =
                View.VISIBLE
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).visibility =
                View.GONE
        } else {
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).visibility =
                View.GONE
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).visibility =
                View.VISIBLE
        }
        // Every shown caller passes false. Since onStyleChangeEvent calls this with false, posting
        // from here would not loop.
        if (isDataChanged) {
            EventBus.getDefault().post(StyleChangeEvent())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateListVisibility(false)
        // The `?.` skips the listener when the layout has no add button.
        val fab = view.findViewById<View>(R.id.fab_add_schedule)
        fab?.setOnClickListener { view1: View -> openAddSchedule(view1) }
        applyThemeStyle(ThemeUtil.getThemeStyle())

        // The list adapter gets its RecyclerView passed in, while the grid adapter does not.
        listAdapter = HomeListAdapterNew(
            requireView().findViewById(R.id.date_card_small_list),
            activity as BaseActivity,
            object : HomeItemClickListener {
                override fun onItemClick(position: Int) {
                    openDetail(position)
                }
            }
        )
        gridAdapter = HomeGridAdapterNew(
            activity as BaseActivity,
            object : HomeItemClickListener {
                override fun onItemClick(position: Int) {
                    openDetail(position)
                }
            }
        )
        // footer spacer; its tag keeps it out of dragging
        val footView = View(CDDayApp.appContext)
        footView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dp2px(80f)
        )
        // This tag must equal the one given to FootTagMovementListener, or the footer becomes
        // draggable.
        footView.tag = "foot"
        requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).addFooterView(footView)
        requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).setOnItemMovementListener(
            FootTagMovementListener("foot")
        )
        requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).layoutManager =
            LinearLayoutManager(getActivity())
        // Item animators are turned off on both lists, so changes from notifyItemChanged and
        // setList redraw without the default animation.
        requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).itemAnimator = null
        requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).layoutManager =
            GridLayoutManager(getActivity(), 2)
        requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).itemAnimator = null
        // Only the grid reports drag start to DragFeedback, while both touch handlers report drag
        // end.
        requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).setOnItemStateChangedListener { viewHolder, actionState ->
            handleDragState(viewHolder, actionState)
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).setAdapter(gridAdapter)
        requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).setAdapter(listAdapter)
        // Long-press dragging and saving the order are enabled only for MainScheduleFragment.
        // Other subclasses show fixed lists.
        if (this is MainScheduleFragment) {
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).setLongPressDragEnabled(true)
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).setLongPressDragEnabled(true)
            // This touch listener only watches for ACTION_UP to save the order, and onGridTouch
            // returns false, so the RecyclerView still handles the touch.
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).setOnTouchListener { v, event ->
                onGridTouch(v, event)
            }
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).setOnItemMoveListener(object :
                OnItemMoveListener {
                override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
                    try {
                        val data = gridAdapter!!.data
                        val fromPosition = srcHolder.adapterPosition
                        val toPosition = targetHolder.adapterPosition
                        // Neighbouring swaps move one item and shift those in between. From 1 to 4
                        // the swaps are (1,2), (2,3), (3,4): the item ends at 4, and the old items
                        // at 2, 3 and 4 move to 1, 2 and 3.
                        if (fromPosition < toPosition) {
                            //分别把中间所有的item的位置重新交换
                            for (i in fromPosition until toPosition) {
                                Collections.swap(data, i, i + 1)
                            }
                        } else {
                            for (i in fromPosition downTo toPosition + 1) {
                                Collections.swap(data, i, i - 1)
                            }
                        }
                        gridAdapter!!.notifyItemMoved(fromPosition, toPosition)
                        hasGridMoveItem = true
                        // Records that the user changed the order by hand. The new order is saved
                        // to the repository later, on ACTION_UP.
                        PreferenceHelper.putBoolean(Consts.PrefKeys.SORT_CHANGED, true)
                        return true
                    } catch (e: Exception) {
                        return false
                    }
                }

                override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
                }
            })
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).setOnTouchListener { v, event ->
                onListTouch(v, event)
            }
            requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).setOnItemMoveListener(object :
                OnItemMoveListener {
                override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
                    try {
                        val data = listAdapter!!.data
                        val fromPosition = srcHolder.adapterPosition
                        val toPosition = targetHolder.adapterPosition
                        // Only the two positions trade places. For neighbouring rows this equals a
                        // move, but for rows further apart the items in between stay where they
                        // are.
                        Collections.swap(data, fromPosition, toPosition)
                        listAdapter!!.notifyItemMoved(fromPosition, toPosition)
                        hasListMoveItem = true
                        PreferenceHelper.putBoolean(Consts.PrefKeys.SORT_CHANGED, true)
                        return true
                    } catch (e: Exception) {
                        return false
                    }
                }

                override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
                }
            })
        }
        // Tapping the header opens the detail screen at the top item.
        requireView().findViewById<FrameLayout>(R.id.top_layout_container).setOnClickListener { v: View ->
            openDetailFromTop(
                v
            )
        }
    }

    private fun handleDragState(holder: RecyclerView.ViewHolder?, actionState: Int) {
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            //drag
            DragFeedback.onDragStart()
        }
    }

    private fun onGridTouch(v: View, event: MotionEvent): Boolean {
        // The order is saved once, at finger-up after at least one move, never on each
        // intermediate move.
        if (MotionEvent.ACTION_UP == event.action && hasGridMoveItem) {
            DragFeedback.onDragEnd()
            hasGridMoveItem = false
            val dataList: List<ScheduleEntity> = gridAdapter!!.data
            val dataSize = dataList.size
            val dataIds: MutableList<String> = ArrayList()
            val values: MutableList<Int> = ArrayList()
            // Values count down from the size, so earlier rows get higher values: 3 items give 3,
            // 2, 1. Entries are keyed by groupId, not taskId.
            if (dataSize > 0) {
                for (i in 0 until dataSize) {
                    dataIds.add(dataList[i].groupId)
                    values.add(dataSize - i)
                }
            }
            ScheduleRepository.getInstance().updateSortOrder(dataIds, values)
        }
        // Returning false leaves the event to the RecyclerView's own touch handling.
        return false
    }

    private fun onListTouch(v: View, event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_UP == event.action && hasListMoveItem) {
            hasListMoveItem = false
            DragFeedback.onDragEnd()
            val dataList: List<ScheduleEntity> = listAdapter!!.data
            val dataSize = dataList.size
            val dataIds: MutableList<String> = ArrayList()
            val values: MutableList<Int> = ArrayList()
            if (dataSize > 0) {
                for (i in 0 until dataSize) {
                    dataIds.add(dataList[i].groupId)
                    values.add(dataSize - i)
                }
            }
            ScheduleRepository.getInstance().updateSortOrder(dataIds, values)
        }
        return false
    }

    private class FootTagMovementListener(private val mFooterTag: String) :
        OnItemMovementListener {
        override fun onDragFlags(recyclerView: RecyclerView?, srcHolder: RecyclerView.ViewHolder?): Int {
            // The footer returns no drag directions, so it can't be picked up. Every other row can
            // be dragged in all four directions.
            if (srcHolder?.itemView != null && mFooterTag == srcHolder.itemView.tag) {
                return 0
            }
            return (ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT
                    or ItemTouchHelper.RIGHT)
        }

        /**
         * Swiping is always off.
         */
        override fun onSwipeFlags(recyclerView: RecyclerView?, srcHolder: RecyclerView.ViewHolder?): Int {
            return 0
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, a pending list is applied. Otherwise the current data is handed to the
        // adapters again.
        if (!hidden) {
            if (needDealTempData) {
                data.clear()
                data.addAll(tempData)
                dealAdapter()
                tempData.clear()
                needDealTempData = false
                scrollToPendingTask()
            } else {
                dealAdapter()
            }
            // The mascot exists only in the cartoon header. It is restarted only if it is not
            // already playing.
            if (null != ivTopMascot) {
                if (!ivTopMascot!!.isAnimating) {
                    ivTopMascot!!.playAnimation()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new load is started on every resume. Any list parked earlier is shown now and may be
        // replaced when that load calls updateData.
        startGetData()
        if (needDealTempData) {
            data.clear()
            data.addAll(tempData)
            dealAdapter()
            tempData.clear()
            needDealTempData = false
            scrollToPendingTask()
        }
        if (null != ivTopMascot) {
            if (!ivTopMascot!!.isAnimating) {
                ivTopMascot!!.playAnimation()
            }
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onBackToFront(event: BackToFrontEvent?) {
        appBackToFront()
    }

    override fun onThemeStyleChange(mod: Int) {
        // The timer is cancelled before the header is rebuilt, because the old timer would
        // otherwise keep writing into views that were just removed.
        listAdapter?.notifyDataSetChanged()
        gridAdapter?.notifyDataSetChanged()
        countDownTimer?.cancel()
        if (null != topSchedule) dealTopView(topSchedule!!)
        applyThemeStyle(mod)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSucEvent) {
        dealStartGetDataDispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        dealStartGetDataDispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, so login, logout and style events can
        // arrive before onViewCreated.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the header timer from writing to views after destruction.
        countDownTimer?.cancel()
        LoadingDialogHelper.dispose(intervalDisposable)
        LoadingDialogHelper.dispose(startGetDataDispose)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onStyleChangeEvent(event: StyleChangeEvent?) {
        updateListVisibility(false)
    }

    /**
     * Takes the freshly loaded list. The caller's list may be changed, because its first item can
     * be removed, and it may be kept as data without being copied.
     */
    fun updateData(tempData: MutableList<ScheduleEntity>?) {
        countDownTimer?.cancel()
        // Set again by dealTopView when the new data has a top item; else the detail list drops it.
        topSchedule = null
        data.clear()
        LoadingDialogHelper.dispose(intervalDisposable)
        // Null and empty are handled the same way: the header and both lists are hidden, and the
        // empty view is shown.
        if (tempData == null || tempData.size == 0) {
            requireView().findViewById<FrameLayout>(R.id.top_layout_container).visibility = View.GONE
            if (activity is MainActivity && this is MainScheduleFragment) {
                requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).visibility = View.GONE
                requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                val fragment = this
                if (fragment.isResumed) {
                    dealAdapter()
                } else {
                    // data was cleared above, so the parked copy is empty, and showing it later
                    // empties the adapters.
                    this.tempData.clear()
                    this.tempData.addAll(data)
                    needDealTempData = true
                }
            } else {
                requireView().findViewById<SwipeRecyclerView>(R.id.date_card_small_list).visibility = View.GONE
                requireView().findViewById<SwipeRecyclerView>(R.id.date_card_grid).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
            }
        } else {
            if (activity is HistoryActivity) {
                requireView().findViewById<FrameLayout>(R.id.top_layout_container).visibility = View.GONE
            } else {
                // Only the first item is checked for the top flag, and a top item is removed from
                // the list shown below the header.
                val topTask0 = tempData[0]
                if (topTask0.isTop()) {
                    requireView().findViewById<FrameLayout>(R.id.top_layout_container).visibility = View.VISIBLE
                    tempData.removeAt(0)
                    dealTopView(topTask0)
                } else {
                    requireView().findViewById<FrameLayout>(R.id.top_layout_container).visibility = View.GONE
                }
            }
            // Plain assignment, so data now refers to the caller's list object.
            data = tempData
            requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
            // When not resumed, only a copy is parked. onResume or onHiddenChanged later applies
            // it and runs scrollToPendingTask.
            if (isResumed) {
                dealAdapter()
                scrollToPendingTask()
            } else {
                this@BaseScheduleFragment.tempData.clear()
                this@BaseScheduleFragment.tempData.addAll(data)
                needDealTempData = true
            }
            updateListVisibility(false)
        }
    }

    /**
     * The position is relative to the adapter list, which has no top item, while the detail list
     * puts the top item first.
     */
    fun openDetail(position: Int) {
        val tempList = ArrayList<ScheduleEntity>()
        if (null != topSchedule) tempList.add(topSchedule!!)
        if (data.size > 0) tempList.addAll(data)
        var index = position
        // For example, with a top item, position 2 opens index 3 in the detail list.
        if (null != topSchedule) index += 1
        if (activity !is HistoryActivity) {
            NewDetailActivity.start(activity, tempList, index)
        } else {
            // In HistoryActivity, updateData clears topSchedule and never calls dealTopView, so
            // after a load position already equals index here.
            NewDetailActivity.start(activity, tempList, position, 0, false)
        }
    }

}
