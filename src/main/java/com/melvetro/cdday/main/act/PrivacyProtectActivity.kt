/*
 * Lets the user turn a password lock and a fingerprint lock on or off, and stores each choice as a
 * boolean preference. Tapping a row first puts a SetProtectCallback into the shared
 * AppFlags.protectCallback slot. It then launches LockActivity or FingerprintActivity with DISABLE
 * if that row's switch is checked, or ENABLE if it is not. When the callback gets a matching code,
 * it updates the switch, the preference and a toast together. Each tap overwrites the shared slot,
 * so only the callback from the last row tapped is held. The switch drawables are swapped
 * according to the theme style number.
 */
package com.melvetro.cdday.main.act

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.lock.FingerprintActivity
import com.melvetro.cdday.lock.LockActivity
import com.melvetro.cdday.lock.SetProtectCallback
import com.melvetro.cdday.widget.slow.SlowMotionView

import app.bootstrap.AppFlags
import app.bootstrap.Consts.LockMode
import app.bootstrap.Consts.PrefKeys
import app.bootstrap.FingerprintUtil
import app.bootstrap.PreferenceHelper
import app.bootstrap.ResourceUtils
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2

class PrivacyProtectActivity : BaseThemeActivity() {

    override fun provideContentView(): Int = R.layout.activity_privacy_protect
    override fun performDataRequest() {}

    /**
     * The theme is applied first, and then both switches are set from preferences, which count as
     * false when never written. The click listeners below decide between ENABLE and DISABLE from
     * these switch states.
     */
    override fun onViewInitialized() {
        onThemeStyleChange(ThemeUtil.getStyle())
        if (ThemeUtil.shouldShowSlowMotion()) {
            findViewById<SlowMotionView>(R.id.slowMotionView).visibility = View.VISIBLE
        }

        ThemeUtil.applyPageBackground(findViewById<FrameLayout>(R.id.protect_page_root))
        findViewById<TextView>(R.id.tv_title).text = "密码保护"
        val passwordEnabled = PreferenceHelper.getBoolean(PrefKeys.PASSWORD_PROTECT, false)
        val fingerprintEnabled = PreferenceHelper.getBoolean(PrefKeys.FINGER_PROTECT, false)
        val switchPassword = findViewById<Switch>(R.id.switch_password)
        val switchFinger = findViewById<Switch>(R.id.switch_finger)
        switchPassword.isChecked = passwordEnabled
        switchFinger.isChecked = fingerprintEnabled

        val activity = this
        // The callback is stored before the launch call, so it is already in the shared slot when
        // the lock screen starts.
        findViewById<RelativeLayout>(R.id.vg_password).setOnClickListener {
            AppFlags.protectCallback = object : SetProtectCallback {
                override fun onSuccess(code: Int) {
                    // Any code other than ENABLE or DISABLE leaves the switch, the preference and
                    // the toast untouched. The switch and the preference are always written
                    // together, so they stay the same.
                    if (code == LockMode.ENABLE) {
                        ToastUtils2.show("已开启密码保护")
                        switchPassword.isChecked = true
                        PreferenceHelper.putBoolean(PrefKeys.PASSWORD_PROTECT, true)
                    } else if (code == LockMode.DISABLE) {
                        ToastUtils2.show("已关闭密码保护")
                        switchPassword.isChecked = false
                        PreferenceHelper.putBoolean(PrefKeys.PASSWORD_PROTECT, false)
                    }
                }
            }
            // The mode is taken from the switch and not read again from preferences. A checked
            // switch asks to turn protection off, and an unchecked one asks to turn it on.
            if (switchPassword.isChecked) {
                LockActivity.launch(activity, LockMode.DISABLE)
            } else {
                LockActivity.launch(activity, LockMode.ENABLE)
            }
        }

        findViewById<RelativeLayout>(R.id.vg_finger).setOnClickListener {
            // With no enrolled fingerprint the tap only shows a toast and returns before touching
            // AppFlags.protectCallback. Whatever callback was set earlier, for example by the
            // password row, stays in place.
            if (!FingerprintUtil.hasEnrolled(applicationContext)) {
                ToastUtils2.show("请先在系统设置添加一个指纹")
                return@setOnClickListener
            }
            AppFlags.protectCallback = object : SetProtectCallback {
                override fun onSuccess(code: Int) {
                    if (code == LockMode.ENABLE) {
                        ToastUtils2.show("已开启指纹保护")
                        switchFinger.isChecked = true
                        PreferenceHelper.putBoolean(PrefKeys.FINGER_PROTECT, true)
                    } else if (code == LockMode.DISABLE) {
                        ToastUtils2.show("已关闭指纹保护")
                        switchFinger.isChecked = false
                        PreferenceHelper.putBoolean(PrefKeys.FINGER_PROTECT, false)
                    }
                }
            }
            if (switchFinger.isChecked) {
                FingerprintActivity.launch(activity, LockMode.DISABLE)
            } else {
                FingerprintActivity.launch(activity, LockMode.ENABLE)
            }
        }

        // When fingerprint hardware is not available, the fingerprint row and its divider line are
        // set to GONE. The listener above stays attached, but a GONE row cannot be tapped.
        if (FingerprintUtil.isAvailable(applicationContext)) {
            findViewById<RelativeLayout>(R.id.vg_finger).visibility = View.VISIBLE
            findViewById<View>(R.id.vg_line).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.vg_finger).visibility = View.GONE
            findViewById<View>(R.id.vg_line).visibility = View.GONE
        }
    }

    /**
     * Styles below 10 look up drawables by name with the style number as a suffix. For example,
     * style 3 uses switch_top_thumb_selector3 and switch_top_track3. Style 10 and above use the
     * fixed theme drawables for both switches.
     */
    override fun onThemeStyleChange(style: Int) {
        super.onThemeStyleChange(style)
        if (style < 10) {
            findViewById<Switch>(R.id.switch_password).let { sw ->
                sw.setThumbResource(ResourceUtils.getDrawableId("switch_top_thumb_selector$style"))
                sw.setTrackResource(ResourceUtils.getDrawableId("switch_top_track$style"))
            }
            findViewById<Switch>(R.id.switch_finger).let { sw ->
                sw.setThumbResource(ResourceUtils.getDrawableId("switch_top_thumb_selector$style"))
                sw.setTrackResource(ResourceUtils.getDrawableId("switch_top_track$style"))
            }
        } else {
            findViewById<Switch>(R.id.switch_password).let { sw ->
                sw.setThumbResource(R.drawable.switch_thumb_selector_theme)
                sw.setTrackResource(R.drawable.switch_track_theme)
            }
            findViewById<Switch>(R.id.switch_finger).let { sw ->
                sw.setThumbResource(R.drawable.switch_thumb_selector_theme)
                sw.setTrackResource(R.drawable.switch_track_theme)
            }
        }
    }
}
