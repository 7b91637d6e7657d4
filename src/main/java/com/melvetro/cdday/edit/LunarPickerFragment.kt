/*
 * Shows a dialog with three number pickers for a lunar year, month and day, keeps a LunarCalendar
 * in step with every pick, and hands the matching solar Calendar to a listener on confirm. The
 * starting date reaches the fragment as a serialized Calendar in its arguments, set by newInstance
 * and read in onCreate before any view exists. The month list holds a leap month placed right
 * after the regular month it repeats, so applyMonth and updateMonths convert between picker index
 * and month number plus leap flag. The day list is rebuilt whenever the year or month changes,
 * because month length varies.
 */
package com.melvetro.cdday.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.melvetro.cdday.R
import app.bootstrap.LunarCalendar
import com.melvetro.cdday.helper.leapMonthNames
import java.util.Calendar

class LunarPickerFragment : DialogFragment() {
    var lunarCalendar: LunarCalendar? = null
    var calendar: Calendar? = null
    /**
     * Number of the month repeated as a leap month in the shown year, or 0 when the year has none;
     * the month index mapping depends on it.
     */
    var leapMonth = 0
    var dayInMonth = 0
    private var months: MutableList<String>? = null
    private var days: MutableList<String>? = null
    private var confirmListener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Without arguments lunarCalendar stays null, the pickers keep their defaults and
            // confirming hands nothing to the listener.
            calendar = args.getSerializable(BUNDLE_CALENDAR) as Calendar
            lunarCalendar = LunarCalendar(calendar)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (dialog != null) {
            // The dialog is null when the fragment is embedded rather than shown as a dialog, so
            // the title bar is only removed in the dialog case.
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        return inflater.inflate(R.layout.fragment_lunar_picker_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<NumberPicker>(R.id.lunar_year).minValue = 1901
        requireView().findViewById<NumberPicker>(R.id.lunar_year).maxValue = 2099
        if (lunarCalendar != null) {
            requireView().findViewById<NumberPicker>(R.id.lunar_year).value = lunarCalendar!!.year
        }
        // The year and leapMonth are stored first, so the month list and day count are rebuilt for
        // the new year.
        requireView().findViewById<NumberPicker>(R.id.lunar_year)
            .setOnValueChangedListener { picker: NumberPicker?, oldVal: Int, newVal: Int ->
                applyYear(newVal)
                updateMonths(newVal)
                if (lunarCalendar != null) {
                    updateDays(newVal, lunarCalendar!!.month)
                }
            }
        if (lunarCalendar != null) {
            updateMonths(lunarCalendar!!.year)
        }
        requireView().findViewById<NumberPicker>(R.id.lunar_month)
            .setOnValueChangedListener { picker: NumberPicker?, oldVal: Int, newVal: Int ->
                val month = newVal + 1
                applyMonth(month)
                if (lunarCalendar != null) {
                    updateDays(lunarCalendar!!.year, lunarCalendar!!.month)
                }
            }
        requireView().findViewById<NumberPicker>(R.id.lunar_month).descendantFocusability =
            NumberPicker.FOCUS_BLOCK_DESCENDANTS
        requireView().findViewById<NumberPicker>(R.id.lunar_day).descendantFocusability =
            NumberPicker.FOCUS_BLOCK_DESCENDANTS
        if (lunarCalendar != null) {
            updateDays(lunarCalendar!!.year, lunarCalendar!!.month)
            // The day picker index is the day minus one.
            requireView().findViewById<NumberPicker>(R.id.lunar_day).value =
                lunarCalendar!!.day - 1
        }
        requireView().findViewById<NumberPicker>(R.id.lunar_day)
            .setOnValueChangedListener { picker: NumberPicker?, oldVal: Int, newVal: Int ->
                val day = newVal + 1
                applyDay(day)
            }
        requireView().findViewById<Button>(R.id.confirm_button).setOnClickListener { v: View? ->
            if (lunarCalendar != null && confirmListener != null) {
                confirmListener?.onConfirmClick(
                        LunarCalendar.lunarToSolar(
                                lunarCalendar!!.year, lunarCalendar!!.month,
                                lunarCalendar!!.day, lunarCalendar!!.leap
                        )
                )
            }
            fragmentManager?.beginTransaction()?.remove(this@LunarPickerFragment)?.commit()
        }
    }

    /**
     * Rebuilds the day labels for the given month's length and narrows the picker range to match.
     */
    private fun updateDays(year: Int, month: Int) {
        dayInMonth = LunarCalendar.daysInMonth(year, month)
        if (days == null) {
            days = ArrayList()
        } else {
            days!!.clear()
        }
        days!!.addAll(LunarCalendar.days)
        if (dayInMonth == 30) {
            days!!.add("三十")
        }
        val dayPicker = requireView().findViewById<NumberPicker>(R.id.lunar_day)
        // Clearing the labels before changing the range keeps the picker from reading a label
        // array shorter than its new range.
        dayPicker.displayedValues = null
        dayPicker.minValue = 0
        dayPicker.maxValue = dayInMonth - 1
        // A day beyond the new month's length is clamped, e.g. day 30 moving to a 29-day month
        // becomes day 29.
        if ((lunarCalendar?.day ?: 0) > dayInMonth) {
            applyDay(dayInMonth)
        }
        dayPicker.displayedValues = days!!.toTypedArray()
        dayPicker.invalidate()
    }

    /**
     * Rebuilds the month labels for the year and selects the index for the calendar's current
     * month and leap flag.
     */
    private fun updateMonths(year: Int) {
        leapMonth = LunarCalendar.leapMonth(year)
        if (months == null) {
            months = ArrayList()
        } else {
            months!!.clear()
        }
        months!!.addAll(LunarCalendar.months)
        // the leap month is shown right after the regular month it repeats
        if (leapMonth != 0) {
            months!!.add(leapMonth, leapMonthNames()[leapMonth - 1])
        }
        val monthPicker = requireView().findViewById<NumberPicker>(R.id.lunar_month)
        monthPicker.displayedValues = null
        monthPicker.minValue = 0
        monthPicker.maxValue = months!!.size - 1
        monthPicker.displayedValues = months!!.toTypedArray()
        if (lunarCalendar != null) {
            // With leap month 4 the list reads 1, 2, 3, 4, leap 4, 5 and so on, so months before 4
            // and a regular 4 sit at month minus one, while leap 4 and any later month, e.g. 6,
            // sit at index month.
            if (leapMonth > lunarCalendar?.month ?: 0 || leapMonth == 0) {
                monthPicker.value = lunarCalendar?.month?.minus(1) ?: 0
            } else if (lunarCalendar?.leap == false &&
                leapMonth == lunarCalendar?.month ?: 0
            ) {
                monthPicker.value = lunarCalendar?.month?.minus(1) ?: 0
            } else {
                monthPicker.value = lunarCalendar?.month ?: 0
            }
        }
    }

    /**
     * Reverses the index mapping: with leap month 4, index 4 gives 5, stepped down to 4 and marked
     * leap; index 5 gives 6, stepped down to 5, not leap; index 3 gives 4, not leap.
     */
    private fun applyMonth(month: Int) {
        var month = month
        if (leapMonth != 0) {
            if (month > leapMonth) {
                month--
                lunarCalendar?.setLeap(month == leapMonth)
            } else {
                lunarCalendar?.setLeap(false)
            }
        } else {
            lunarCalendar?.setLeap(false)
        }
        lunarCalendar?.month = month
    }

    /**
     * Only the year and leapMonth change here; month and day keep their values until the pickers
     * are rebuilt.
     */
    private fun applyYear(year: Int) {
        lunarCalendar?.year = year
        leapMonth = LunarCalendar.leapMonth(year)
    }

    private fun applyDay(day: Int) {
        lunarCalendar?.day = day
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        confirmListener = listener
    }

    interface OnConfirmClickListener {
        fun onConfirmClick(calendar: Calendar?)
    }

    companion object {
        private const val BUNDLE_CALENDAR = "bundle_calendar"

        /**
         * The Calendar is stored as a Serializable under BUNDLE_CALENDAR and read back in
         * onCreate.
         */
        fun newInstance(calendar: Calendar): LunarPickerFragment {
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_CALENDAR, calendar)
            val fragment = LunarPickerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
