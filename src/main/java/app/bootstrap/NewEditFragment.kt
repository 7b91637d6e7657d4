/*
 * Creates a new scheduled item or edits an existing one, chosen by whether a ScheduleEntity
 * arrives in the arguments. onHandleArguments fills the shared schedule and repeatRule fields and
 * snapshots the original values. onViewCreated wires the tag buttons, the date, reminder and
 * repeat pickers, and the save and delete buttons; every one of them reads or mutates those two
 * fields. Saving runs on an RxJava io thread: new items go through saveSchedule and then
 * persistSchedule, while edits either rebuild the whole group or update it in place and sync its
 * calendar events. schedule must already be set when onViewCreated runs, since nearly every line
 * dereferences it with !!.
 */
package app.bootstrap

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.database.entity.RecordEntity
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.db.CalenderEvent
import com.melvetro.cdday.dialog.RepeatRuleDialog
import com.melvetro.cdday.dialog.TwoButtonDialog
import com.melvetro.cdday.edit.interfaces.ITimePick
import com.melvetro.cdday.event.EditEvent
import com.melvetro.cdday.event.ShowSeriesPayDialogEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.entity.CalenderEntity
import com.melvetro.cdday.main.entity.RecordBgEntity
import com.melvetro.cdday.model.RepeatRule
import com.melvetro.cdday.tools.DateChangeReceiver
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView
import com.zhiying.qp.config.QpConfig
import com.zhiying.qp.config.QpUIConfig
import com.zhiying.qp.dialog.prefix.IPrefixPermissionCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.melvetro.cdday.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import io.reactivex.schedulers.Schedulers

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

import java.util.Calendar

/**
 * Fragment hosting the create/edit form; also implements ITimePick so the picker layout listeners
 * can reach its pickers and clear the reminder.
 */
class NewEditFragment : BaseFragment(), ITimePick {

    /**
     * Rebuilt on every tap of the date row, so it always reflects the current date, lunar flag and
     * allowed range.
     */
    private var datePicker: TimePickerView? = null
    /**
     * Built lazily once, on the first granted permission request, then reused for every later
     * reminder pick.
     */
    private var clockTimePicker: TimePickerView? = null
    /**
     * True only when an existing entity was passed in; it hides the tag group, blocks tag changes
     * and selects the update paths on save.
     */
    private var isEditMode: Boolean = false
    private var schedule: ScheduleEntity? = null
    /**
     * Working repeat rule edited by the dialogs and pickers; null means no repetition, and a rule
     * with freq 5 is handled like no rule when saving.
     */
    private var repeatRule: RepeatRule? = null
    /**
     * Snapshot of the original start time, compared on save both to detect a moved series and to
     * decide whether anything changed.
     */
    private var oldStartTime: Long = 0
    private var oldClockTime: Long = 0
    /**
     * Optional preset date for a new item; null falls back to the current time in
     * onHandleArguments.
     */
    private var mDefaultTime: Long? = null
    private var oldIsTop: Int = 0
    private var oldIsLunar: Int = 0
    /**
     * Stays "" when the original entity has no repeat rule, so the save logic can test it with
     * isNullOrEmpty.
     */
    private var oldRepeatRule: String? = ""
    private var oldTitle: String? = ""
    /**
     * -1 means no preset tag; only values of 0 or more overwrite the new entity's tag.
     */
    private var mDefaultTag: Int = -1

    /**
     * Clears the selected flag on all six tag buttons so they act as a single-choice group; each
     * tag click handler calls it before selecting its own button.
     */
    private fun resetTagSelection() {
        requireView().findViewById<TextView>(R.id.tag_schedule).isSelected = false
        requireView().findViewById<TextView>(R.id.tag_cdday).isSelected = false
        requireView().findViewById<TextView>(R.id.tag_anniversary).isSelected = false
        requireView().findViewById<TextView>(R.id.tag_birthday).isSelected = false
        requireView().findViewById<TextView>(R.id.tag_exam).isSelected = false
        requireView().findViewById<TextView>(R.id.tag_daily).isSelected = false
    }

    /**
     * Always goes through the permission request, even when the caller already checked
     * permissions, so the picker opens only from the granted callback.
     */
    private fun showClockPicker() {
        PermissionRequester.with(activity, Permissions.Group.CALENDAR).request(object : PermissionCallback {
            override fun onPermissionsDenied(data: List<String>?, data2: List<String>?) {
                // On denial only a toast is shown and clockTime keeps its previous value.
                ToastUtils2.instance.show("无日历权限，无法添加提醒")
            }

            override fun onPermissionsGranted(data: List<String>?) {
                if (clockTimePicker == null) {
                    // The boolean array turns on only the fourth and fifth wheels, so the picker
                    // offers a time of day and no date parts.
                    clockTimePicker = TimePickerBuilder(activity) { date, _ ->
                        val cal = Calendar.getInstance()
                        cal.timeInMillis = date.time
                        // Seconds are zeroed so a time picked at 08:30:47 is stored with 00
                        // seconds and later merges with the date on a whole minute.
                        cal.set(Calendar.SECOND, 0)
                        schedule!!.clockTime = cal.timeInMillis
                        requireView().findViewById<TextView>(R.id.tv_clock_time).text =
                            DateUtils3.formatTime(schedule!!.clockTime)
                        clockTimePicker!!.dismiss()
                    }
                        .setLayoutRes(R.layout.pickerview_custom_lunar, CalendarLayoutListener(this@NewEditFragment))
                        .setType(booleanArrayOf(false, false, false, true, true, false))
                        .isCenterLabel(false)
                        .setDividerColor(Color.parseColor("#FFd8d8d8"))
                        .setTextColorCenter(Color.parseColor("#FF000000"))
                        .setTextColorOut(Color.parseColor("#A4A4A4"))
                        .setLineSpacingMultiplier(2.3f)
                        .setBgColor(Color.WHITE)
                        .setItemVisibleCount(5)
                        .setGravity(Gravity.CENTER)
                        .isCyclic(true)
                        .isDialog(false)
                        .setDividerType(WheelView.DividerType.FILL)
                        .setOutSideCancelable(false)
                        .build(true)
                }
                // Reuses the cached picker, so its callback and layout listener are those created
                // on the first opening.
                clockTimePicker!!.show()
            }
        })
    }

    override fun provideLayoutId(): Int = R.layout.fragment_new_edit

    /**
     * Reads the three argument keys written by newInstance, decides the mode and prepares schedule
     * and repeatRule for onViewCreated.
     */
    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        schedule = extras.getParcelable("bundle_schedule_entity")
        mDefaultTime = extras.getSerializable("bundle_schedule_default_time") as Long?
        mDefaultTag = extras.getInt("bundle_schedule_default_tag", -1)
        // A missing parcelable means create mode; the snapshot below is only taken for an existing
        // entity, so in create mode the old values stay at 0 and "".
        isEditMode = schedule != null
        if (isEditMode) {
            oldTitle = schedule!!.title
            oldStartTime = schedule!!.startTime
            oldClockTime = schedule!!.clockTime
            // An empty stored rule leaves oldRepeatRule at "", which the save handler reads as
            // "had no repeat rule".
            if (!schedule!!.repeatRule.isNullOrEmpty()) {
                oldRepeatRule = schedule!!.repeatRule
            }
            oldIsTop = schedule!!.isTop
            oldIsLunar = schedule!!.isLunar
        }
        if (schedule == null) {
            schedule = ScheduleEntity()
            val defaultDate = DateUtils3.dateOf(mDefaultTime ?: System.currentTimeMillis())
            schedule!!.todoDate = defaultDate
            schedule!!.startTime = defaultDate
            // The preset tag applies only to new entities; an edited entity keeps its stored tag.
            if (mDefaultTag > -1) {
                schedule!!.tag = mDefaultTag
            }
        }
        // Runs in both modes, so an edited entity's stored JSON becomes the working repeatRule
        // that the dialogs then modify.
        if (!schedule!!.repeatRule.isNullOrEmpty()) {
            repeatRule = JsonUtil.fromJson(schedule!!.repeatRule, RepeatRule::class.java)
        }
    }

    /**
     * Previews the monthly repetition that saveSchedule creates for a REPAYMENT item without a
     * rule; it returns at once when a rule already exists or the tag differs.
     */
    private fun showBirthdayRepeatText() {
        if (repeatRule != null || schedule!!.tag != Consts.ScheduleTag.REPAYMENT) {
            return
        }
        val cal = Calendar.getInstance()
        cal.timeInMillis = schedule!!.startTime
        val tvBirthday = requireView().findViewById<TextView>(R.id.tv_repeat)
        // Uses the day of month of startTime, so a start on the 15th shows "每月15日".
        tvBirthday.text = "每月" + cal.get(Calendar.DAY_OF_MONTH) + "日"
    }

    /**
     * For BIRTHDAY items only, replaces any existing rule with a fresh yearly (freq 3) rule
     * anchored at startTime and carrying the lunar flag.
     */
    private fun applyBirthdayRepeat() {
        if (schedule!!.tag != Consts.ScheduleTag.BIRTHDAY) {
            return
        }
        repeatRule = RepeatRule()
        // Lunar birthdays get a count derived from the absolute day gap to the fixed reference
        // time divided by 366 and capped at 30; a 3660-day gap gives 10, while any gap of 10980
        // days or more hits the cap.
        if (schedule!!.isLunar()) {
            repeatRule!!.setCount(
                Math.min(Math.abs(DateUtils3.daysBetween(4101379200000L, System.currentTimeMillis())) / 366, 30)
            )
        } else {
            // Solar birthdays always get 30 occurrences.
            repeatRule!!.setCount(30)
        }
        repeatRule!!.freq = 3
        repeatRule!!.setYearly_date(schedule!!.startTime)
        repeatRule!!.setLunar(schedule!!.isLunar())
    }

    /**
     * Finalises schedule and writes the group-level RecordEntity, then uploads it; runs on the io
     * thread and must come before persistSchedule, which stores the schedule rows using the
     * taskId, tag and repeat JSON set here.
     */
    private fun saveSchedule(userId: String, groupId: String, fragment: RecordBgEntity?) {
        var dragSort = 0
        // Edits keep their sort position; new items go one past the current maximum, so a maximum
        // of 7 gives 8.
        if (isEditMode) {
            dragSort = schedule!!.dragSort
        } else {
            dragSort = ScheduleRepository.getInstance().maxDragSort2 + 1
        }
        schedule!!.title = requireView().findViewById<EditText>(R.id.text_input).text.toString()
        schedule!!.userId = userId
        schedule!!.groupId = groupId
        // A new task id is issued on every call, including when an edited group is rebuilt, so the
        // rebuilt rows never reuse the old id.
        schedule!!.taskId = SessionHelper.newTaskId()
        schedule!!.startTime = schedule!!.todoDate
        schedule!!.dragSort = dragSort
        if (schedule!!.tag != Consts.ScheduleTag.SCHEDULE) {
            // An anniversary with no rule becomes ANNIVERSARY_UPCOMING only if its date is today
            // or later; with any rule it always becomes ANNIVERSARY_UPCOMING.
            if (schedule!!.tag == Consts.ScheduleTag.ANNIVERSARY) {
                if (repeatRule == null) {
                    if (schedule!!.todoDate >= DateUtils3.todayMillis()) {
                        schedule!!.tag = Consts.ScheduleTag.ANNIVERSARY_UPCOMING
                    }
                } else {
                    schedule!!.tag = Consts.ScheduleTag.ANNIVERSARY_UPCOMING
                }
            } else if (schedule!!.tag == Consts.ScheduleTag.BIRTHDAY) {
                // Birthdays always get a freshly built yearly rule, stored as JSON on the schedule
                // as well.
                applyBirthdayRepeat()
                schedule!!.repeatRule = JsonUtil.toJson(repeatRule)
            } else if (schedule!!.tag == Consts.ScheduleTag.REPAYMENT && repeatRule == null) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = schedule!!.startTime
                repeatRule = RepeatRule()
                repeatRule!!.setCount(30)
                repeatRule!!.freq = 2
                repeatRule!!.setMonthly_num(cal.get(Calendar.DAY_OF_MONTH))
                schedule!!.repeatRule = JsonUtil.toJson(repeatRule)
            }
        }
        // With no real repetition, a date before the start of today and no reminder turns any tag
        // into ANNIVERSARY; this runs after the tag branch above, so it overrides it.
        if (repeatRule == null || repeatRule!!.freq == 5) {
            if (schedule!!.todoDate < DateUtils3.startOfDay(System.currentTimeMillis()) &&
                schedule!!.clockTime <= 0
            ) {
                schedule!!.tag = Consts.ScheduleTag.ANNIVERSARY
            }
        }
        // The record mirrors the schedule fields just finalised, so it carries the adjusted tag
        // and the shared sort position.
        val recordEntity = RecordEntity()
        recordEntity.userId = userId
        recordEntity.title = requireView().findViewById<EditText>(R.id.text_input).text.toString()
        recordEntity.startTime = schedule!!.todoDate
        recordEntity.clockTime = schedule!!.clockTime
        recordEntity.isLunar = schedule!!.isLunar
        recordEntity.tag = schedule!!.tag
        recordEntity.isTop = schedule!!.isTop
        recordEntity.groupId = groupId
        recordEntity.dragSort = dragSort
        // Only the group-rebuild path passes a background; new items get none copied.
        if (fragment != null) {
            recordEntity.localBgPath = fragment.localBgPath2
            recordEntity.serverBgPath = fragment.serverBgPath2
            recordEntity.bgData = fragment.bgData2
        }
        // A real rule is stored as JSON and a freq 5 rule as ""; with no rule the record's
        // repeatRule is left unset.
        if (repeatRule != null) {
            if (repeatRule!!.freq != 5) {
                recordEntity.repeatRule = JsonUtil.toJson(repeatRule)
            } else {
                recordEntity.repeatRule = ""
            }
        }
        // These three repository calls run before the insert below, so they act only on rows
        // already stored and not on the record being added.
        if (schedule!!.isTop()) {
            ScheduleRepository.getInstance().clearRecordTop2()
            ScheduleRepository.getInstance().moveTopRecordToFront(userId)
            ScheduleRepository.getInstance().deleteSchedules(userId)
        }
        ScheduleRepository.getInstance().insertRecord2(recordEntity)
        // Uploaded with the ADD source even when an edited group is being rebuilt.
        RecordSync.instance.upload(recordEntity, Consts.EventSource.ADD)
        MeetHelper.updateMeetData(recordEntity)
    }

    /**
     * Writes the schedule rows and returns the first one, which callers pass on as the saved
     * entity; it reads the rule and fields that saveSchedule has just set.
     */
    private fun persistSchedule(): ScheduleEntity {
        if (repeatRule != null && repeatRule!!.freq != 5) {
            // A real rule is expanded into one row per occurrence; the code then reads element 0,
            // so the built list must not be empty.
            val scheduleList = RepeatScheduleUtils.buildSchedules(repeatRule, schedule)
            ScheduleRepository.getInstance().insertSchedules(scheduleList)
            // Records the first occurrence's task id as the last saved one.
            AppFlags.lastTaskId = scheduleList[0].taskId
            return scheduleList[0]
        } else {
            // Only a single item with a reminder gets a calendar event, and only when its merged
            // date and time lie in the future, e.g. today at 08:00 gets no event if it is already
            // 09:00.
            if (schedule!!.clockTime > 0) {
                val calenderEntity = CalenderEntity()
                calenderEntity.startTime =
                    DateUtils3.mergeDateTime(schedule!!.startTime, schedule!!.clockTime)
                if (calenderEntity.startTime > System.currentTimeMillis()) {
                    calenderEntity.taskContent = schedule!!.title
                    calenderEntity.taskId = schedule!!.taskId
                    val calenderId = AlarmCanceler.addCalendarEvent(calenderEntity)
                    // The event id is kept on the schedule so later edits and deletes can update
                    // or remove the event.
                    schedule!!.calendarEventId = calenderId
                }
            }
            // A single item, including one with a freq 5 rule, is always stored with an empty
            // rule.
            schedule!!.repeatRule = ""
            ScheduleRepository.getInstance().insertSchedule(schedule)
            AppFlags.lastTaskId = schedule!!.taskId
            return schedule!!
        }
    }

    /**
     * Binds the form to schedule; it relies on onHandleArguments having already filled schedule
     * and repeatRule.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared on every opening; the save handler sets it from the top switch and the delete
        // handler clears it again.
        AppFlags.savedAsTop = false
        requireView().findViewById<TextView>(R.id.tv_title).text = if (isEditMode) "编辑事项" else "创建事项"
        requireView().findViewById<EditText>(R.id.text_input).setText(schedule!!.title)
        // Edits hide the tag group and new items hide the delete button, so deleting is only
        // possible for an existing entity.
        if (isEditMode) {
            requireView().findViewById<LinearLayout>(R.id.vg_tag_content).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_show_date).text =
            DateDisplay.formatDate(schedule!!.startTime, schedule!!.isLunar())
        // The non-black branches append this style value to resource names, so each such style
        // needs matching tag_bg, main_color, switch_top_thumb_selector and switch_top_track
        // resources.
        val style = ThemeHelper.currentStyle()
        if (ThemeHelper.isBlackStyle()) {
            requireView().findViewById<TextView>(R.id.tag_cdday).setBackgroundResource(R.drawable.tag_bg_black)
            requireView().findViewById<TextView>(R.id.tag_birthday).setBackgroundResource(R.drawable.tag_bg_black)
            requireView().findViewById<TextView>(R.id.tag_exam).setBackgroundResource(R.drawable.tag_bg_black)
            requireView().findViewById<TextView>(R.id.tag_daily).setBackgroundResource(R.drawable.tag_bg_black)
            requireView().findViewById<TextView>(R.id.tv_icon_date).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.tv_icon_tag).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.tv_icon_reminder).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.tv_icon_repeat).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.tv_icon_top).setTextColor(Color.BLACK)
        } else {
            requireView().findViewById<TextView>(R.id.tag_cdday)
                .setBackgroundResource(ResUtils.getDrawableId("tag_bg$style"))
            requireView().findViewById<TextView>(R.id.tag_birthday)
                .setBackgroundResource(ResUtils.getDrawableId("tag_bg$style"))
            requireView().findViewById<TextView>(R.id.tag_exam)
                .setBackgroundResource(ResUtils.getDrawableId("tag_bg$style"))
            requireView().findViewById<TextView>(R.id.tag_daily)
                .setBackgroundResource(ResUtils.getDrawableId("tag_bg$style"))
            requireView().findViewById<ImageView>(R.id.icon_input).imageTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.color_666666))
            requireView().findViewById<ImageView>(R.id.icon_date).imageTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.color_666666))
            requireView().findViewById<ImageView>(R.id.icon_tag).imageTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.color_666666))
            requireView().findViewById<ImageView>(R.id.icon_reminder).imageTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.color_666666))
            requireView().findViewById<ImageView>(R.id.icon_repeat).imageTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.color_666666))
            requireView().findViewById<ImageView>(R.id.icon_top).imageTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.color_666666))
        }
        requireView().findViewById<TextView>(R.id.tv_show_date).setTextColor(ThemeHelper.getTextColor(style))
        requireView().findViewById<TextView>(R.id.tv_clock_time).setTextColor(ThemeHelper.getTextColor(style))
        requireView().findViewById<TextView>(R.id.tv_repeat).setTextColor(ThemeHelper.getTextColor(style))
        requireView().findViewById<ImageView>(R.id.iv_arrow_date).setImageResource(R.drawable.icon_arrow_down_black)
        requireView().findViewById<ImageView>(R.id.iv_arrow_clock).setImageResource(R.drawable.icon_arrow_down_black)
        requireView().findViewById<ImageView>(R.id.iv_arrow_repeat).setImageResource(R.drawable.icon_arrow_down_black)
        if (!ThemeHelper.isBlackStyle()) {
            val arrowTint = ColorStateList.valueOf(ResUtils.getColorId("main_color$style"))
            requireView().findViewById<ImageView>(R.id.iv_arrow_date).imageTintList = arrowTint
            requireView().findViewById<ImageView>(R.id.iv_arrow_clock).imageTintList = arrowTint
            requireView().findViewById<ImageView>(R.id.iv_arrow_repeat).imageTintList = arrowTint
            ThemeHelper.applyStyle(requireView().findViewById<View>(R.id.edit_page_root))
        } else {
            ThemeHelper.applyBlackStyle(requireView().findViewById<View>(R.id.edit_page_root))
        }
        requireView().findViewById<RelativeLayout>(R.id.select_date).setOnClickListener {
            KeyboardHelper.hideKeyboard(activity)
            val selectedDate = Calendar.getInstance()
            selectedDate.timeInMillis = schedule!!.todoDate
            var startDate = Calendar.getInstance()
            val today = Calendar.getInstance()
            today.timeInMillis = DateUtils3.todayMillis()
            // Countdowns and exams cannot be set before today
            if (schedule!!.tag != Consts.ScheduleTag.COUNTDOWN && schedule!!.tag != Consts.ScheduleTag.EXAM) {
                // Calendar months are zero-based, so this is January 1 of 1900; the end below is
                // December 31 of 2099.
                startDate.set(1900, 0, 1)
            } else {
                startDate = today
            }
            val endDate = Calendar.getInstance()
            endDate.set(2099, 11, 31)
            // The callback reads the lunar flag from the picker itself, so switching the picker's
            // calendar mode changes how the date is later shown and how yearly rules are stored.
            val builder = TimePickerBuilder(activity) { date, _ ->
                schedule!!.isLunar = if (datePicker!!.isLunarCalendar) 1 else 0
                schedule!!.todoDate = date.time
                schedule!!.startTime = date.time
                requireView().findViewById<TextView>(R.id.tv_show_date).text =
                    DateDisplay.formatDate(schedule!!.startTime, schedule!!.isLunar())
                // Order matters: the repayment preview runs first, then the birthday rule is
                // rebuilt for the new date, then any rule is realigned, so the label ends up
                // showing the final rule.
                showBirthdayRepeatText()
                applyBirthdayRepeat()
                if (schedule!!.tag == Consts.ScheduleTag.BIRTHDAY) {
                    requireView().findViewById<TextView>(R.id.tv_repeat).text = RepeatScheduleUtils.describe(repeatRule)
                }
                val cal = Calendar.getInstance()
                cal.timeInMillis = schedule!!.todoDate
                val rule = repeatRule
                if (rule != null) {
                    // A freq 2 rule follows the new day of month (picking the 20th makes it repeat
                    // on day 20); a freq 3 rule takes the new date and lunar flag.
                    if (rule.freq == 2) {
                        rule.setMonthly_num(cal.get(Calendar.DAY_OF_MONTH))
                    } else if (rule.freq == 3) {
                        rule.setYearly_date(schedule!!.todoDate)
                        rule.setLunar(schedule!!.isLunar == 1)
                    }
                    requireView().findViewById<TextView>(R.id.tv_repeat).text = RepeatScheduleUtils.describe(rule)
                }
                datePicker!!.dismiss()
            }
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, TimePickerListener(this@NewEditFragment))
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#FFd8d8d8"))
                .setTextColorCenter(Color.parseColor("#FF000000"))
                .setTextColorOut(Color.parseColor("#A4A4A4"))
                .setLineSpacingMultiplier(2.3f)
                .setBgColor(Color.WHITE)
                .setItemVisibleCount(5)
                .setGravity(Gravity.CENTER)
                .isCyclic(true)
                .isDialog(false)
                .setDividerType(WheelView.DividerType.FILL)
                .setOutSideCancelable(false)
            // The picker opens in lunar mode when the item is lunar, so the initial selection is
            // shown in the same calendar.
            datePicker = builder.setLunarCalendar(schedule!!.isLunar()).build(false)
            datePicker!!.show()
        }
        // A clockTime of 0 or less means no reminder, the same test persistSchedule and the save
        // handler use.
        if (schedule!!.clockTime > 0L) {
            requireView().findViewById<TextView>(R.id.tv_clock_time).text =
                DateUtils3.formatTime(schedule!!.clockTime)
        } else {
            requireView().findViewById<TextView>(R.id.tv_clock_time).text = "无提醒"
        }
        // Every tag handler returns early when its button is already selected or the item is being
        // edited; because of the edit check, the performClick calls below select nothing in edit
        // mode, where the group is hidden anyway.
        requireView().findViewById<TextView>(R.id.tag_schedule).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tag_schedule).isSelected) {
                return@setOnClickListener
            }
            if (isEditMode) {
                return@setOnClickListener
            }
            resetTagSelection()
            requireView().findViewById<TextView>(R.id.tag_schedule).isSelected = true
            schedule!!.tag = Consts.ScheduleTag.SCHEDULE
            requireView().findViewById<LinearLayout>(R.id.vg_tip).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tag_daily).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tag_daily).isSelected) {
                return@setOnClickListener
            }
            if (isEditMode) {
                return@setOnClickListener
            }
            resetTagSelection()
            requireView().findViewById<TextView>(R.id.tag_daily).isSelected = true
            schedule!!.tag = Consts.ScheduleTag.DAILY
            requireView().findViewById<LinearLayout>(R.id.vg_tip).visibility = View.GONE
        }
        // Besides the tip, choosing anniversary turns the top switch off; on a user tap the switch
        // listener then writes isTop 0.
        requireView().findViewById<TextView>(R.id.tag_anniversary).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tag_anniversary).isSelected) {
                return@setOnClickListener
            }
            if (isEditMode) {
                return@setOnClickListener
            }
            resetTagSelection()
            requireView().findViewById<TextView>(R.id.tag_anniversary).isSelected = true
            schedule!!.tag = Consts.ScheduleTag.ANNIVERSARY
            // During the initial performClick the switch listener is not yet attached, and the
            // switch is later set from schedule.isTop, so a stored top anniversary stays on.
            requireView().findViewById<Switch>(R.id.switch_top).isChecked = false
            requireView().findViewById<LinearLayout>(R.id.vg_tip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_tip).text = "过去的日子，是正数。如：和他在一起已经100天"
            val params = requireView().findViewById<ImageView>(R.id.iv_tip).layoutParams as LinearLayout.LayoutParams
            // Points the tip arrow at 1.5 button widths, e.g. 180 px for a 120 px tag; before the
            // first layout pass the width is 0, so the initial performClick gives a margin of 0.
            params.leftMargin = (requireView().findViewById<TextView>(R.id.tag_anniversary).width * 1.5f).toInt()
            requireView().findViewById<ImageView>(R.id.iv_tip).layoutParams = params
        }
        requireView().findViewById<TextView>(R.id.tag_birthday).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tag_birthday).isSelected) {
                return@setOnClickListener
            }
            if (isEditMode) {
                return@setOnClickListener
            }
            resetTagSelection()
            requireView().findViewById<TextView>(R.id.tag_birthday).isSelected = true
            schedule!!.tag = Consts.ScheduleTag.BIRTHDAY
            requireView().findViewById<LinearLayout>(R.id.vg_tip).visibility = View.GONE
            // Choosing birthday immediately builds the yearly rule and shows its description,
            // replacing any rule picked earlier.
            applyBirthdayRepeat()
            requireView().findViewById<TextView>(R.id.tv_repeat).text = RepeatScheduleUtils.describe(repeatRule)
        }
        requireView().findViewById<TextView>(R.id.tag_cdday).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tag_cdday).isSelected) {
                return@setOnClickListener
            }
            if (isEditMode) {
                return@setOnClickListener
            }
            resetTagSelection()
            requireView().findViewById<TextView>(R.id.tag_cdday).isSelected = true
            schedule!!.tag = Consts.ScheduleTag.COUNTDOWN
            requireView().findViewById<LinearLayout>(R.id.vg_tip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_tip).text = "未来的日子，是倒数。如：距离高考还有100天。"
            val params = requireView().findViewById<ImageView>(R.id.iv_tip).layoutParams as LinearLayout.LayoutParams
            // Here the arrow goes to half a button width, e.g. 60 px for a 120 px tag.
            params.leftMargin = (requireView().findViewById<TextView>(R.id.tag_cdday).width * 0.5f).toInt()
            requireView().findViewById<ImageView>(R.id.iv_tip).layoutParams = params
        }
        requireView().findViewById<TextView>(R.id.tag_exam).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tag_exam).isSelected) {
                return@setOnClickListener
            }
            if (isEditMode) {
                return@setOnClickListener
            }
            resetTagSelection()
            requireView().findViewById<TextView>(R.id.tag_exam).isSelected = true
            schedule!!.tag = Consts.ScheduleTag.EXAM
            requireView().findViewById<LinearLayout>(R.id.vg_tip).visibility = View.GONE
        }
        // Selects the button matching the stored tag; a tag matching no branch leaves every button
        // unselected.
        if (schedule!!.tag == Consts.ScheduleTag.SCHEDULE) {
            requireView().findViewById<TextView>(R.id.tag_schedule).performClick()
        } else if (TagUtils.isAnniversary(schedule!!.tag)) {
            requireView().findViewById<TextView>(R.id.tag_anniversary).performClick()
        } else if (schedule!!.tag == Consts.ScheduleTag.BIRTHDAY) {
            requireView().findViewById<TextView>(R.id.tag_birthday).performClick()
        } else if (schedule!!.tag == Consts.ScheduleTag.COUNTDOWN) {
            requireView().findViewById<TextView>(R.id.tag_cdday).performClick()
        } else if (schedule!!.tag == Consts.ScheduleTag.EXAM) {
            requireView().findViewById<TextView>(R.id.tag_exam).performClick()
        } else if (schedule!!.tag == Consts.ScheduleTag.COUNTDOWN) {
            requireView().findViewById<TextView>(R.id.tag_cdday).performClick()
        } else if (schedule!!.tag == Consts.ScheduleTag.DAILY) {
            requireView().findViewById<TextView>(R.id.tag_daily).performClick()
        }
        // With both calendar permissions already held the picker opens directly; otherwise an
        // explanation dialog is shown first and only its positive button continues to the picker.
        requireView().findViewById<RelativeLayout>(R.id.select_clock_time).setOnClickListener {
            KeyboardHelper.hideKeyboard(activity)
            if (PermissionChecker.hasPermissions(
                    activity,
                    "android.permission.WRITE_CALENDAR",
                    "android.permission.READ_CALENDAR"
                )
            ) {
                showClockPicker()
            } else {
                val config = QpConfig()
                val uiConfig = QpUIConfig()
                uiConfig.title = "日历权限使用说明"
                uiConfig.setContent("允许访问日历，可以方便您设置提醒时间，避免错过重要纪念日")
                config.qpUIConfig = uiConfig
                uiConfig.setIconRes(R.drawable.ic_prefix_permission_notice)
                PermissionRequester.showPrefixDialog(
                    activity as FragmentActivity,
                    config,
                    object : IPrefixPermissionCallback {
                        override fun onPositive(dialog: Dialog?) {
                            dialog?.dismiss()
                            showClockPicker()
                        }

                        // Dismissing or refusing the explanation dialog does nothing, so no
                        // reminder is set.
                        override fun onDismiss() {}

                        override fun onNegative() {}
                    })
            }
        }
        // An item without stored rule shows the repayment preview for REPAYMENT and "无重复"
        // otherwise; a stored rule is parsed and described.
        if (schedule!!.repeatRule.isNullOrEmpty()) {
            if (schedule!!.tag == Consts.ScheduleTag.REPAYMENT) {
                showBirthdayRepeatText()
            } else {
                requireView().findViewById<TextView>(R.id.tv_repeat).text = "无重复"
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_repeat).text =
                RepeatScheduleUtils.describe(JsonUtil.fromJson(schedule!!.repeatRule, RepeatRule::class.java))
        }
        requireView().findViewById<RelativeLayout>(R.id.select_repeat).setOnClickListener {
            KeyboardHelper.hideKeyboard(activity)
            // Birthday items keep their generated yearly rule; the dialog is not shown for them.
            if (schedule!!.tag == Consts.ScheduleTag.BIRTHDAY) {
                ToastUtils2.instance.show("生日类事项不允许修改重复周期")
                return@setOnClickListener
            }
            val dialog = RepeatRuleDialog(activity, null, schedule!!.todoDate)
            dialog.setOnRepeatListener(object : RepeatRuleDialog.OnRepeatListener {
                // The chosen rule is aligned with the current date before being stored; a null
                // rule clears repeatRule so the item saves as non-repeating.
                override fun onRepeat(rule: RepeatRule?) {
                    if (rule != null) {
                        if (rule.freq == 2) {
                            val cal = Calendar.getInstance()
                            cal.timeInMillis = schedule!!.todoDate
                            rule.setMonthly_num(cal.get(Calendar.DAY_OF_MONTH))
                        } else if (rule.freq == 3) {
                            rule.setYearly_date(schedule!!.todoDate)
                            rule.setLunar(schedule!!.isLunar == 1)
                        }
                    }
                    repeatRule = rule
                    requireView().findViewById<TextView>(R.id.tv_repeat).text = RepeatScheduleUtils.describe(rule)
                }

                // Cancelling keeps the previous rule and label.
                override fun onCancel() {}
            })
            dialog.show()
        }
        if (ThemeHelper.isBlackStyle()) {
            requireView().findViewById<Switch>(R.id.switch_top).setThumbResource(R.drawable.switch_thumb_selector_theme)
            requireView().findViewById<Switch>(R.id.switch_top).setTrackResource(R.drawable.switch_track_theme)
        } else {
            requireView().findViewById<Switch>(R.id.switch_top)
                .setThumbResource(ResUtils.getDrawableId("switch_top_thumb_selector$style"))
            requireView().findViewById<Switch>(R.id.switch_top)
                .setTrackResource(ResUtils.getDrawableId("switch_top_track$style"))
        }
        // The initial state is set before the listener is attached, so it does not write back to
        // the schedule.
        requireView().findViewById<Switch>(R.id.switch_top).isChecked = schedule!!.isTop()
        requireView().findViewById<Switch>(R.id.switch_top).setOnCheckedChangeListener { _, _ ->
            schedule!!.isTop = if (requireView().findViewById<Switch>(R.id.switch_top).isChecked) 1 else 0
        }
        requireView().findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // An empty title stops the save before any data or dialog is touched.
            if (requireView().findViewById<EditText>(R.id.text_input).text.toString().isEmpty()) {
                ToastUtils2.instance.show("请输入事项名称")
                return@setOnClickListener
            }
            Analytics.onEvent("richeng_save_s")
            if (schedule!!.tag == Consts.ScheduleTag.EXAM) {
                // Exams are checked on the merged date and time even when no reminder is set;
                // anything before today's time value is refused.
                if (DateUtils3.mergeDateTime(schedule!!.todoDate, schedule!!.clockTime) < DateUtils3.todayMillis()) {
                    ToastUtils2.instance.show("考试不能小于当前日期")
                    return@setOnClickListener
                }
            }
            if (schedule!!.tag == Consts.ScheduleTag.COUNTDOWN) {
                // Countdowns use the merged time only when a reminder exists, otherwise the bare
                // date, e.g. a date of today with no reminder passes.
                val targetTime = if (schedule!!.clockTime > 0L) {
                    DateUtils3.mergeDateTime(schedule!!.todoDate, schedule!!.clockTime)
                } else {
                    schedule!!.todoDate
                }
                if (targetTime < DateUtils3.todayMillis()) {
                    ToastUtils2.instance.show("倒数不能小于当前日期")
                    return@setOnClickListener
                }
            }
            // Set before saving so code run after the activity closes can see whether the saved
            // item is on top.
            AppFlags.savedAsTop = schedule!!.isTop()
            if (isEditMode) {
                var repeatChanged = false
                // No old rule with any new rule counts as changed; an identical JSON text counts
                // as changed only when the start time moved; any other JSON text counts as
                // changed.
                if (oldRepeatRule.isNullOrEmpty()) {
                    if (repeatRule != null) {
                        repeatChanged = true
                    }
                } else if (oldRepeatRule == JsonUtil.toJson(repeatRule)) {
                    if (oldStartTime != schedule!!.startTime) {
                        repeatChanged = true
                    }
                } else {
                    repeatChanged = true
                }
                if (repeatChanged) {
                    // A changed repeat rule rebuilds the whole series
                    TwoButtonDialog.create(activity).setConfirmText("确定").setCancelText("取消")
                        .setContentText("改动将对所有重复日程生效哦！")
                        .setClickListener(object : TwoButtonDialog.ClickListener {
                            // Confirming rebuilds the whole group; cancelling saves nothing, since
                            // the handler returns right after showing the dialog.
                            override fun onConfirm(dialog: TwoButtonDialog?) {
                                showLoadingDialog("保存中...")
                                if (!schedule!!.isTop()) {
                                    PrefUtils.putBoolean(Consts.PrefKey.NON_TOP_RECORD_SAVED, true)
                                }
                                Observable.create(object : ObservableOnSubscribe<ScheduleEntity> {
                                    override fun subscribe(emitter: ObservableEmitter<ScheduleEntity>) {
                                        val userId = UserHelper.getUserId()
                                        // The background is read before deleteAllOldData runs, so
                                        // it is captured before the group's data is removed and
                                        // can be copied into the new record.
                                        val recordBg = ScheduleRepository.getInstance()
                                            .getRecordBg(userId, schedule!!.groupId)
                                        val groupId = schedule!!.groupId
                                        // Rows are deleted before the new ones are written, and
                                        // the new record is stored under the session's group id,
                                        // so the rebuilt series may get a new group.
                                        deleteAllOldData(userId, groupId)
                                        saveSchedule(userId, SessionHelper.getGroupId(), recordBg)
                                        // persistSchedule's first row is emitted and becomes the
                                        // entity that the success callback uses for the widget and
                                        // the event.
                                        emitter.onNext(persistSchedule())
                                        emitter.onComplete()
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                                    .subscribe(Consumer<ScheduleEntity> { entity ->
                                        dismissLoadingDialog()
                                        ToastUtils2.instance.show("修改成功")
                                        // A pending widget key means a widget is waiting on this
                                        // item; its stored JSON is re-pointed to the new group and
                                        // tag, and the key is cleared so only one save updates it.
                                        if (!TextUtils.isEmpty(WidgetHelper.pendingWidgetKey)) {
                                            val widget = WidgetHelper.parseWidget(
                                                PrefUtils.getString(WidgetHelper.pendingWidgetKey, "")
                                            )
                                            widget.groupId = entity.groupId
                                            widget.tag = entity.tag
                                            PrefUtils.putString(WidgetHelper.pendingWidgetKey, JsonUtil.toJson(widget))
                                            WidgetHelper.pendingWidgetKey = ""
                                        }
                                        // The event carries the rebuilt entity, unlike the delete
                                        // path, which posts an empty event.
                                        val event = EditEvent()
                                        event.entity = entity
                                        EventBus.getDefault().post(event)
                                        DateChangeReceiver.refreshAllWidgets(false)
                                        activity.finish()
                                    }, Consumer<Throwable> {
                                        dismissLoadingDialog()
                                        ToastUtils2.instance.show("修改失败，请重试")
                                    })
                            }

                            override fun onCancel(dialog: TwoButtonDialog?) {}
                        }).show()
                    return@setOnClickListener
                }
            }
            // Reached for every new item and for edits whose repeat rule did not change.
            showLoadingDialog("保存中...")
            Observable.create(object : ObservableOnSubscribe<String> {
                override fun subscribe(emitter: ObservableEmitter<String>) {
                    val userId = UserHelper.getUserId()
                    if (isEditMode) {
                        if (!schedule!!.isTop()) {
                            PrefUtils.putBoolean(Consts.PrefKey.NON_TOP_RECORD_SAVED, true)
                        }
                        val groupId = schedule!!.groupId
                        // Nothing changed: skip the update
                        if (oldTitle == requireView().findViewById<EditText>(R.id.text_input).text.toString() &&
                            oldClockTime == schedule!!.clockTime &&
                            oldIsTop == schedule!!.isTop &&
                            oldIsLunar == schedule!!.isLunar &&
                            oldStartTime == schedule!!.startTime
                        ) {
                            // Unchanged edits still emit, so the subscriber shows the success
                            // toast and closes the screen; tag and rule are not compared, since
                            // edits cannot change the tag and rule changes take the rebuild path.
                            emitter.onNext("")
                            emitter.onComplete()
                            return
                        }
                        // The values are copied once so the repository calls below all use the
                        // same snapshot.
                        val title = requireView().findViewById<EditText>(R.id.text_input).text.toString()
                        val clockTime = schedule!!.clockTime
                        val isTop = schedule!!.isTop
                        val isLunar = schedule!!.isLunar
                        val startTime = schedule!!.startTime
                        // Top is cleared for the group when the switch was turned off, and the
                        // other top markers are cleared when it was turned on.
                        if (oldIsTop == 1 && isTop == 0) {
                            ScheduleRepository.getInstance().cancelTop(groupId)
                        }
                        if (oldIsTop == 0 && isTop == 1) {
                            ScheduleRepository.getInstance().clearRecordTop2()
                            ScheduleRepository.getInstance().moveTopRecordToFront(userId)
                        }
                        // Anniversaries are reclassified from the start time: today or later gives
                        // ANNIVERSARY_UPCOMING, an earlier date ANNIVERSARY; every other tag is
                        // kept.
                        val tag = if (schedule!!.tag == Consts.ScheduleTag.ANNIVERSARY) {
                            if (startTime >= DateUtils3.todayMillis()) {
                                Consts.ScheduleTag.ANNIVERSARY_UPCOMING
                            } else {
                                Consts.ScheduleTag.ANNIVERSARY
                            }
                        } else {
                            schedule!!.tag
                        }
                        ScheduleRepository.getInstance()
                            .updateRecord(title, clockTime, isTop, isLunar, startTime, tag, userId, groupId)
                        // The uploaded record reflects the edited values and the schedule's stored
                        // rule, with a missing rule sent as "".
                        val record = RecordEntity()
                        record.groupId = groupId
                        record.userId = userId
                        record.startTime = startTime
                        record.isTop = isTop
                        record.isLunar = isLunar
                        record.title = title
                        record.clockTime = clockTime
                        record.tag = tag
                        record.repeatRule = if (schedule!!.repeatRule.isNullOrEmpty()) "" else schedule!!.repeatRule
                        RecordSync.instance.upload(record, Consts.EventSource.UPDATE)
                        // Without a rule, a newly added reminder in the future creates one
                        // calendar event whose id is written with the update; every other case
                        // updates the rows without a new event.
                        if (repeatRule == null) {
                            if (oldClockTime == 0L && clockTime > 0L) {
                                val calenderEntity = CalenderEntity()
                                calenderEntity.startTime = DateUtils3.mergeDateTime(schedule!!.todoDate, clockTime)
                                if (calenderEntity.startTime > System.currentTimeMillis()) {
                                    calenderEntity.taskContent = title
                                    val eventId = AlarmCanceler.addCalendarEvent(calenderEntity)
                                    ScheduleRepository.getInstance().updateSchedulesWithEvent(
                                        title, clockTime, isTop, isLunar, startTime, startTime, eventId, tag, userId, groupId
                                    )
                                } else {
                                    ScheduleRepository.getInstance().updateSchedules(
                                        title, clockTime, isTop, isLunar, startTime, startTime, tag, userId, groupId
                                    )
                                }
                            } else {
                                ScheduleRepository.getInstance().updateSchedules(
                                    title, clockTime, isTop, isLunar, startTime, startTime, tag, userId, groupId
                                )
                            }
                        } else if (oldClockTime == 0L && clockTime > 0L) {
                            for (item in ScheduleRepository.getInstance().getSchedules(userId, groupId)) {
                                val calenderEntity = CalenderEntity()
                                calenderEntity.startTime = DateUtils3.mergeDateTime(item.todoDate, clockTime)
                                if (calenderEntity.startTime > System.currentTimeMillis()) {
                                    calenderEntity.taskContent = title
                                    val eventId = AlarmCanceler.addCalendarEvent(calenderEntity)
                                    // The shared fields of the whole group are updated once per
                                    // visited occurrence, whether or not it gets an event.
                                    ScheduleRepository.getInstance()
                                        .updateScheduleFields(title, clockTime, isTop, isLunar, tag, userId, groupId)
                                    ScheduleRepository.getInstance().updateScheduleEventId(item.id, eventId)
                                    continue
                                }
                                ScheduleRepository.getInstance()
                                    .updateScheduleFields(title, clockTime, isTop, isLunar, tag, userId, groupId)
                            }
                        } else {
                            ScheduleRepository.getInstance()
                                .updateScheduleFields(title, clockTime, isTop, isLunar, tag, userId, groupId)
                        }
                        if (PermissionChecker.hasPermissions(
                                CDDayApp.appContext,
                                "android.permission.READ_CALENDAR",
                                "android.permission.WRITE_CALENDAR"
                            )
                        ) {
                            // This is the opposite of the newly-added case above, so each group
                            // runs either the event creation above or this event update, not both.
                            if (oldClockTime != 0L || clockTime <= 0L) {
                                for (calendarEvent in ScheduleRepository.getInstance().getCalendarEvents(userId, groupId)) {
                                    val eventId = calendarEvent.eventId
                                    // Occurrences without an event (id 0) are skipped; with a
                                    // reminder the event is moved to the new time and title, and
                                    // once the reminder is removed it is deleted.
                                    if (eventId != 0L) {
                                        if (clockTime != 0L) {
                                            val calenderEvent = CalenderEvent()
                                            calenderEvent.setTaskContent(title)
                                            calenderEvent.setEventId(calendarEvent.eventId.toString())
                                            calenderEvent.setStartTime(
                                                DateUtils3.mergeDateTime(calendarEvent.calendarTodoTime, clockTime)
                                            )
                                            AlarmCanceler.updateCalendarEvent(calenderEvent)
                                            continue
                                        }
                                        AlarmCanceler.deleteCalendarEvent(eventId.toString())
                                    }
                                }
                            }
                        }
                        // The posted entity gets the new title here; the other edited fields were
                        // already set on schedule by the form.
                        schedule!!.title = title
                        val event = EditEvent()
                        event.entity = schedule
                        EventBus.getDefault().post(event)
                    } else {
                        // New items get no background, then persistSchedule writes the schedule
                        // rows using the fields saveSchedule has just set.
                        saveSchedule(userId, SessionHelper.getGroupId(), null)
                        persistSchedule()
                    }
                    emitter.onNext("")
                    emitter.onComplete()
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .subscribe(Consumer<String> {
                    dismissLoadingDialog()
                    if (!isEditMode) {
                        // The count is read before it is incremented: the first save reads 0 and
                        // posts nothing, while the second save reads 1 and posts the event after 5
                        // seconds.
                        val saveCount = PrefUtils.getLong(Consts.PrefKey.SAVE_COUNT, 0L)
                        PrefUtils.putLong(Consts.PrefKey.SAVE_COUNT, saveCount + 1L)
                        if (saveCount >= 1L) {
                            CDDayApp.mainHandler.postDelayed({ EventBus.getDefault().post(ShowSeriesPayDialogEvent()) }, 5000L)
                        }
                    }
                    ToastUtils2.instance.show(if (isEditMode) "修改成功" else "添加成功")
                    // Widgets are refreshed after every successful save so they show the new or
                    // edited item.
                    DateChangeReceiver.refreshAllWidgets(false)
                    activity.finish()
                }, Consumer<Throwable> {
                    dismissLoadingDialog()
                    // On failure the loading dialog closes and the screen stays open, so the user
                    // can try again.
                    ToastUtils2.instance.show(if (isEditMode) "修改失败，请重试" else "添加失败，请重试")
                })
        }
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            TwoButtonDialog.create(activity).setConfirmText("确定").setCancelText("取消")
                .setContentText("确认要删除该事项？")
                .setClickListener(object : TwoButtonDialog.ClickListener {
                    // Deletion removes the whole group through deleteAllOldData and clears the top
                    // flag first if this item was on top.
                    override fun onConfirm(dialog: TwoButtonDialog?) {
                        showLoadingDialog("删除中...")
                        Observable.create(object : ObservableOnSubscribe<String> {
                            override fun subscribe(emitter: ObservableEmitter<String>) {
                                val userId = UserHelper.getUserId()
                                val groupId = schedule!!.groupId
                                if (schedule!!.isTop()) {
                                    AppFlags.savedAsTop = false
                                }
                                deleteAllOldData(userId, groupId)
                                emitter.onNext("")
                                emitter.onComplete()
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                            .subscribe(Consumer<String> {
                                dismissLoadingDialog()
                                ToastUtils2.instance.show("删除成功")
                                // The event has no entity attached, unlike the edit paths, which
                                // post the saved entity.
                                EventBus.getDefault().post(EditEvent())
                                DateChangeReceiver.refreshAllWidgets(false)
                                activity.finish()
                            }, Consumer<Throwable> {
                                dismissLoadingDialog()
                                ToastUtils2.instance.show("删除失败，请重试")
                            })
                    }

                    override fun onCancel(dialog: TwoButtonDialog?) {}
                }).show()
        }
    }

    /**
     * Exposed through ITimePick so the picker layout listeners created with this fragment can
     * reach the current pickers.
     */
    override fun getDatePicker(): TimePickerView? = datePicker

    override fun getClockTimePicker(): TimePickerView? = clockTimePicker

    /**
     * Removes the reminder: clockTime 0 is what the save paths read as no reminder, so no calendar
     * event is created and existing ones are deleted on an edit save.
     */
    override fun clearClock() {
        schedule!!.clockTime = 0L
        requireView().findViewById<TextView>(R.id.tv_clock_time).text = "无提醒"
    }

    companion object {
        /**
         * Shared by the rebuild and delete paths; it lives in the companion object so it needs no
         * fragment instance.
         */
        fun deleteAllOldData(userId: String, groupId: String) {
            // Calendar events are removed only while both calendar permissions are held; the
            // database deletions below run either way.
            if (PermissionChecker.hasPermissions(CDDayApp.appContext, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")) {
                val calendarEventIds = ScheduleRepository.getInstance().getTodoTimes(userId, groupId)
                if (calendarEventIds != null && calendarEventIds.isNotEmpty()) {
                    for (calendarEventId in calendarEventIds) {
                        // Every value returned by getTodoTimes is passed as an event id to delete.
                        AlarmCanceler.deleteCalendarEvent(calendarEventId.toString())
                    }
                }
            }
            ScheduleRepository.getInstance().deleteSchedule(userId, groupId)
            ScheduleRepository.getInstance().deleteSubTasks(userId, groupId)
            ScheduleRepository.getInstance().deleteSubTaskDetails(userId, groupId)
            // The group deletion is also handed to the sync layer after the local rows are gone.
            RecordSync.instance.deleteGroup(groupId)
        }

        /**
         * The bundle keys must match those read in onHandleArguments; a null entity opens create
         * mode and a defaultTag of -1 keeps the new entity's default tag.
         */
        fun newInstance(entity: ScheduleEntity?, defaultTime: Long? = null, defaultTag: Int): NewEditFragment {
            val fragment = NewEditFragment()
            val bundle = Bundle()
            bundle.putParcelable("bundle_schedule_entity", entity)
            // A null defaultTime is stored as null, and onHandleArguments then falls back to the
            // current time.
            bundle.putSerializable("bundle_schedule_default_time", defaultTime)
            bundle.putInt("bundle_schedule_default_tag", defaultTag)
            fragment.arguments = bundle
            return fragment
        }
    }
}
