/*
 * Lets the user choose a birth date and an expected lifespan in years, then saves both to
 * preferences for the life clock. onViewInitialized loads the saved values, or defaults when none
 * are stored, into birthDate and liveAge. Tapping a field builds a fresh wheel picker whose
 * callback writes back into those fields. Save checks that birth date plus lifespan is still in
 * the future. It then either notifies an already configured screen through EventBus or opens
 * DLActivity on first setup, and closes.
 */
package com.melvetro.cdday.ld.activity

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import app.bootstrap.AnalyticsUtil
import app.bootstrap.AppConstants
import app.bootstrap.DateUtils3
import org.greenrobot.eventbus.EventBus
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import app.bootstrap.PreferenceHelper
import app.bootstrap.ResourceUtils
import app.bootstrap.ThemeUtil
import app.bootstrap.TimePickerListener
import com.bigkoo.pickerview.builder.TimePickerBuilder
import app.bootstrap.ToastUtils2
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.edit.interfaces.ITimePick
import com.melvetro.cdday.ld.event.DLSettingEvent
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView
import kotlinx.android.synthetic.main.activity_dl_setting.*
import java.util.ArrayList
import java.util.Calendar

class DLSettingActivity : BaseThemeActivity(), ITimePick {

    /**
     * Rebuilt on every tap of the birth date field and kept here so the select callback can
     * dismiss it.
     */
    private var timePickerView: TimePickerView? = null
    private var agePickerView: OptionsPickerView<Int>? = null

    /**
     * -1 until onViewInitialized fills it from preferences or the default; epoch milliseconds.
     */
    private var birthDate: Long = -1

    /**
     * Lifespan in years; the age wheel only offers 10 through 134.
     */
    private var liveAge: Int = -1

    override fun provideContentView(): Int {
        return R.layout.activity_dl_setting
    }

    /**
     * Returns null until the birth date field has been tapped once.
     */
    override fun getDatePicker(): TimePickerView? {
        return timePickerView
    }

    /**
     * No clock picker, because the date picker shows no hour or minute columns.
     */
    override fun getClockTimePicker(): TimePickerView? {
        return null
    }

    override fun clearClock() {
    }

    override fun onViewInitialized() {
        findViewById<TextView>(R.id.tv_title).text = "生命时钟"
        val currentThemeVal = ThemeUtil.getThemeStyle()
        onThemeStyleChange(currentThemeVal)
        // Styles below 10 use a fixed light grey; higher styles look up the colour resource named
        // main_color plus the style number, e.g. main_color12.
        if (currentThemeVal < 10) {
            root_page.setBackgroundColor(Color.parseColor("#f2f2f2"))
        } else {
            root_page.setBackgroundColor(ResourceUtils.getColorByName("main_color$currentThemeVal"))
        }
        // -1L means nothing has been saved yet; isModify records this so Save knows whether a life
        // clock screen already exists.
        val lastDate = PreferenceHelper.getLong(AppConstants.PrefKeys.KEY_LIVE_BIRTH_DATE, -1L)
        var isModify = false
        if (lastDate == -1L) {
            tv_birth_date.setText("2000-01-01")
            // 2000-01-01 00:00 (UTC+8)
            birthDate = 946656000000L
        } else {
            isModify = true
            birthDate = lastDate
            tv_birth_date.setText(DateUtils3.formatDate(birthDate))
        }
        val lastAge = PreferenceHelper.getInt(AppConstants.PrefKeys.KEY_LIVE_AGE, -1)
        // 134 is the default, the top of the age wheel.
        liveAge = if (lastAge == -1) 134 else lastAge
        tv_live_age.setText("" + liveAge)

        tv_birth_date.setOnClickListener {
            val startDate = Calendar.getInstance()
            startDate.set(1900, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.timeInMillis = DateUtils3.currentTimeMillis()
            val tmpDate = Calendar.getInstance()
            tmpDate.timeInMillis = birthDate
            // Opens on the current birthDate, limited to 1900-01-01 up to now, with year, month
            // and day columns only.
            timePickerView = TimePickerBuilder(this@DLSettingActivity, { date, _ ->
                birthDate = date.time
                tv_birth_date.setText(DateUtils3.formatDate(birthDate))
                timePickerView!!.dismiss()
            })
                    .setDate(tmpDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(
                        R.layout.pickerview_custom_lunar,
                        TimePickerListener(this@DLSettingActivity, false)
                    )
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
                    .setLunarCalendar(false)
                    .build(false)
            // Shown on every tap; each tap builds a fresh picker.
            timePickerView!!.show()
        }

        tv_live_age.setOnClickListener {
            val ages = ArrayList<Int>()
            // The callback reads ages later, after the loop below has filled it, so index options1
            // matches age 10 + options1.
            agePickerView = OptionsPickerBuilder(this@DLSettingActivity) { options1, _, _, _ ->
                liveAge = ages[options1]
                tv_live_age.setText("$liveAge")
                agePickerView!!.dismiss()
            }
                    .setLayoutRes(R.layout.pickerview_options_custom) { v, _ ->
                        val tv = v.findViewById(R.id.tv_finish) as TextView
                        tv.setTextColor(ResourceUtils.getColorByName("main_color" + ThemeUtil.getThemeStyle()))
                        tv.setOnClickListener {
                            // Hands the current wheel selection to the select callback above,
                            // which stores it and dismisses the picker.
                            agePickerView!!.returnData()
                        }
                    }
                    .isCenterLabel(false)
                    .setDividerColor(Color.parseColor("#FFd8d8d8"))
                    .setTextColorCenter(Color.parseColor("#FF000000"))
                    .setTextColorOut(Color.parseColor("#A4A4A4"))
                    .setLineSpacingMultiplier(2.3f)
                    .setBgColor(Color.WHITE)
                    .setItemVisibleCount(5)
                    .setGravity(Gravity.CENTER)
                    .setCyclic(true)
                    .isDialog(false)
                    .setDividerType(WheelView.DividerType.FILL)
                    .build()
            for (i in 10..134) {
                ages.add(i)
            }
            agePickerView!!.setPicker(ages)
            // Index is age minus 10 because the list starts at 10; the default 134 selects index
            // 124, the last entry.
            agePickerView!!.setSelectOptions(liveAge - 10)
            agePickerView!!.show()
        }

        tv_save.setOnClickListener {
            val endCalendar = Calendar.getInstance()
            endCalendar.timeInMillis = birthDate
            // End of life = birth date plus liveAge years. Born 2000-01-01 with lifespan 20 gives
            // 2020-01-01; that is in the past, so the toast shows and nothing is saved.
            endCalendar.add(Calendar.YEAR, liveAge)

            if (endCalendar.timeInMillis <= System.currentTimeMillis()) {
                ToastUtils2.show("设置错误，请重新设置")
                return@setOnClickListener
            }
            PreferenceHelper.putLong(AppConstants.PrefKeys.KEY_LIVE_BIRTH_DATE, birthDate)
            PreferenceHelper.putInt(AppConstants.PrefKeys.KEY_LIVE_AGE, liveAge)
            ToastUtils2.show("保存成功")
            // Only a date that was already stored leads to the event; a first save opens
            // DLActivity instead. Both paths then finish this screen.
            if (isModify) {
                EventBus.getDefault().post(DLSettingEvent(birthDate, liveAge))
            } else {
                this@DLSettingActivity.startActivity(Intent(this@DLSettingActivity, DLActivity::class.java))
            }
            this@DLSettingActivity.finish()
        }

        clock.start()

    }

    fun onDataChanged() {

    }

    override fun performDataRequest() {
        // Records an analytics event each time the base class asks for data.
        AnalyticsUtil.onEvent("live_page_setting")
    }

}
