/*
 * Handles the main screen's startup and push routing: on create it refreshes VIP status for
 * logged-in users and may offer a notification guide dialog based on a stored first-open time.
 * Push payloads in the extras given to onHandleArguments or in a new intent are parsed as JSON and
 * routed by click_type. The festival jumps are open hooks that do nothing here, so subclasses
 * decide what they open.
 */
package com.melvetro.cdday.base

import android.content.Intent
import android.os.Bundle
import app.bootstrap.Consts
import app.bootstrap.DateUtils3
import app.bootstrap.PreferenceHelper
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.StarDetailActivity
import com.melvetro.cdday.notification.NotificationDialogHelper
import org.json.JSONObject

abstract class BaseMainActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserHelper.isLoggedIn()) {
            UserHelper.checkVip(null)
        }

        dealNotificationGuideDialog()
    }

    /**
     * 第一次记录用户打开 APP 的时间，如果相隔一天，则显示通知栏引导
     */
    private fun dealNotificationGuideDialog() {
        // -1 means no first-open time is stored yet; that launch only records the time, so the
        // dialog never shows on it.
        val lastTime = PreferenceHelper.getLong(Consts.PrefKey.LAST_TIME, -1)
        val now = System.currentTimeMillis()
        if (lastTime == -1L) {
            PreferenceHelper.putLong(Consts.PrefKey.LAST_TIME, now)
        } else {
            val flag = PreferenceHelper.getString(Consts.PrefKey.FLAG, "")
            if (!flag.isNullOrEmpty()) {
                // The stored time is never updated, so the dialog is offered only on launches
                // exactly one day after the first, e.g. first open on day 0 gives day 1 but not
                // day 2, and only when FLAG is non-empty.
                val diff = DateUtils3.daysBetween(lastTime, now)
                if (diff == 1) {
                    NotificationDialogHelper.create().showIfNeeded(this)
                }
            }
        }
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)

        val data = extras.getString(Consts.ExtraKey.PUSH_DATA, "")
        if (!data.isNullOrEmpty()) {
            //目前使用通知栏打开 app 应用的管控
            dealPush(data)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val pushData = bundle.getString(Consts.ExtraKey.PUSH_DATA, "")
                if (!pushData.isNullOrEmpty()) {
                    dealPush(pushData)
                }
            }
        }
    }


    /**
     * 跳转到传统节日
     */
    open fun jumpToFestival() {

    }

    /**
     * 跳转到阳历(公历)节日
     */
    open fun jumpToSolar() {

    }

    /**
     * A missing or unknown click_type does nothing, and malformed JSON is caught and only printed.
     */
    private fun dealPush(data: String) {
        try {
            val json = JSONObject(data)
            val click_type = json.optString("click_type", "")
            if ("star" == click_type) {
                StarDetailActivity.start(this@BaseMainActivity, 0, false)
            } else if ("jumpToFestival" == click_type) {
                jumpToFestival()
            } else if ("jumpToSolar" == click_type) {
                jumpToSolar()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * hook 方法
     *
     */
    open fun onBaseHook() {

    }

}
