/*
 * Shows two toggles that default to on and a row that opens PersonalInfoActivity. Each toggle's
 * state lives in a Ref.BooleanRef that its click listener captures. A tap flips the value, writes
 * it to preferences, then sets the SwitchButton, so the stored value and the view change together.
 */
package com.melvetro.cdday.main.fragment

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.main.PersonalInfoActivity
import com.melvetro.cdday.main.widget.SwitchButton

import app.bootstrap.PreferenceHelper
import app.bootstrap.ThemeUtil

import kotlin.jvm.internal.Ref

class AdSettingActivity : BaseThemeActivity() {

    override fun provideContentView(): Int = R.layout.activity_ad_setting

    override fun performDataRequest() {}

    override fun onViewInitialized() {
        onThemeStyleChange(ThemeUtil.getStyle())
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "隐私设置"

        // The value falls back to true when the key was never written, so the switch starts
        // checked on first use. Later taps flip the BooleanRef instead of reading the
        // SwitchButton, so the ref is the single source of the state.
        val programSwitchState = Ref.BooleanRef()
        programSwitchState.element = PreferenceHelper.getBoolean("ad_setting_program_switch", true)
        findViewById<SwitchButton>(R.id.ad_setting_program_switch).setChecked(programSwitchState.element)
        findViewById<RelativeLayout>(R.id.ad_setting_program).setOnClickListener {
            programSwitchState.element = !programSwitchState.element
            PreferenceHelper.putBoolean("ad_setting_program_switch", programSwitchState.element)
            findViewById<SwitchButton>(R.id.ad_setting_program_switch).setChecked(programSwitchState.element)
        }

        // This follows the same pattern as the program toggle, with its own key and its own
        // BooleanRef. The two toggles share no state.
        val pushSwitchState = Ref.BooleanRef()
        pushSwitchState.element = PreferenceHelper.getBoolean("ad_setting_push_switch", true)
        findViewById<SwitchButton>(R.id.ad_setting_push_switch).setChecked(pushSwitchState.element)
        findViewById<RelativeLayout>(R.id.ad_setting_push).setOnClickListener {
            pushSwitchState.element = !pushSwitchState.element
            PreferenceHelper.putBoolean("ad_setting_push_switch", pushSwitchState.element)
            findViewById<SwitchButton>(R.id.ad_setting_push_switch).setChecked(pushSwitchState.element)
        }

        val activity = this
        findViewById<RelativeLayout>(R.id.vg_personal_info).setOnClickListener {
            activity.startActivity(Intent(activity, PersonalInfoActivity::class.java))
        }

    }
}
