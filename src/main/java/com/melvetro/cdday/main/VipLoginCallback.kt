/*
 * Handles the result of a login started from BgEditWidgetActivity: after a successful login, users
 * with isVip equal to 1 continue the edit with the stored data, and all others are sent to
 * PayActivity.
 */
package com.melvetro.cdday.main

import android.content.Intent

import com.melvetro.cdday.PayActivity
import com.melvetro.cdday.helper.UserHelper
import com.login.base.repository.bean.UserInfo

class VipLoginCallback(
    val activity: BgEditWidgetActivity,
    val data: String
) : UserHelper.ILoginCallback {

    override fun syncStart() {
    }

    override fun syncProgress(progress: Int) {
    }

    override fun loginSuccess(info: UserInfo?) {
        // A null info does nothing.
        info?.let {
            // Only VIP users may continue; everyone else is sent to the pay screen
            if (it.vipInfo?.isVip == 1) {
                BgEditWidgetActivity.onVipConfirmed(activity, data)
            } else {
                activity.startActivity(Intent(activity, PayActivity::class.java))
            }
        }
    }

    /**
     * A failed login takes no action.
     */
    override fun loginFail() {
    }
}
