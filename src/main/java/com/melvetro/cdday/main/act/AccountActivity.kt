/*
 * Shows the signed-in user's profile page and handles account cancellation, sign-out, nickname
 * changes and avatar changes. Sign-out is gated by unsynced data. If schedule records or matters
 * are still unsynced, the first tap starts a backup and sets inSync, and later taps offer the
 * confirm dialog only once both counts are zero. logout() then wipes local data, seeds one
 * placeholder matter and posts a LogoutEvent. Nickname and avatar edits require
 * UserHelper.isEnabled(), otherwise the pay screen opens. The activity is registered on EventBus
 * from onCreate to onDestroy, so a nickname saved elsewhere updates the label here.
 */
package com.melvetro.cdday.main.act

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.bootstrap.MatterRepository
import app.bootstrap.PermissionChecker
import app.bootstrap.PermissionRequester
import app.bootstrap.PreferenceHelper
import app.bootstrap.RecordSync
import app.bootstrap.ScheduleRepository
import app.bootstrap.SessionHelper
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2
import app.bootstrap.Consts
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.PayActivity
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.database.entity.MatterEntity
import com.melvetro.cdday.dialog.BindWxQqDialog
import com.melvetro.cdday.dialog.TwoButtonDialog
import com.melvetro.cdday.event.LogoutEvent
import com.melvetro.cdday.event.ModifyPersonInfoEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.manager.MeetApiManager
import com.melvetro.cdday.tools.DateChangeReceiver
import com.makeramen.roundedimageview.RoundedImageView
import com.melvetro.cdday.widget.slow.SlowMotionView
import com.melvetro.login.BeeLoginAssistant
import com.melvetro.login.api.IAvatarChangeCallback
import com.melvetro.login.main.cancellation.CancellationFragment
import com.bumptech.glide.Glide
import com.zhiying.qp.config.QpConfig
import com.zhiying.qp.config.QpUIConfig
import com.zhiying.qp.dialog.prefix.IPrefixPermissionCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountActivity : BaseThemeActivity() {

    /**
     * Set to true when the sign-out button starts a backup, and never set back in this class.
     * After the first backup, every later tap goes through the both-counts-zero check instead of
     * starting another sync.
     */
    var inSync = false

    override fun provideContentView(): Int {
        return R.layout.activity_account
    }

    override fun onViewInitialized() {
        // 应用主题样式和背景
        val pageRoot = findViewById<android.widget.FrameLayout>(R.id.account_page_root)
        onThemeStyleChange(ThemeUtil.getThemeStyle())
        ThemeUtil.applyPageBackground(pageRoot)

        if (ThemeUtil.isSlowMotionEnabled()) {
            val slowMotionView = findViewById<SlowMotionView>(R.id.slowMotionView)
            slowMotionView.visibility = View.VISIBLE
        }


        findViewById<TextView>(R.id.tv_title).text = "个人信息";
        val tv_nick_name = findViewById<TextView>(R.id.tv_nick)
        tv_nick_name.text = UserHelper.getShowUserName()

        // Loads the stored avatar URL once, when the page is built. Later changes are pushed into
        // the same view by the avatar callbacks below.
        Glide.with(this).load(UserHelper.getUserHeaderUrl()).into(findViewById<RoundedImageView>(R.id.iv_avatar))

        findViewById<RelativeLayout>(R.id.vg_logoff).setOnClickListener {
            // On success, account cancellation calls logout(), so a cancelled account gets the
            // same local wipe as a normal sign-out.
            BeeLoginAssistant.cancellationAccount(
                supportFragmentManager,
                object : CancellationFragment.OnCancellationCallback {
                    override fun onSuccess() {
                        logout()
                    }
                })
        }

        findViewById<TextView>(R.id.tv_logout).setOnClickListener {

            // When the bindTipShown flag is true, only the bind dialog is shown and none of the
            // backup or logout steps run on this tap.
            if (PreferenceHelper.getBoolean(
                    PreferenceHelper.getDefault(),
                    Consts.PrefKeys.bindTipShown,
                    false
                )
            ) {
                val dialog = BindWxQqDialog(this, false)
                dialog.show()
            } else {
                // A backup was started on an earlier tap. Logout is offered only when the current
                // user's unsynced schedule records and unsynced matters both count zero. Otherwise
                // a toast says the backup is still running.
                if (inSync) {
                    // 同步进行中，待备份数据清空后才能退出
                    val countUnsyncedRecords = ScheduleRepository.getInstance()
                        .countUnsyncedRecords(UserHelper.getUserId())
                    if (countUnsyncedRecords == 0 && MatterRepository.getInstance()
                            .countUnsyncedMatters(UserHelper.getUserId()) == 0
                    ) {
                        TwoButtonDialog.create(this)
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setContentText("确认退出？")
                            .setClickListener(object : TwoButtonDialog.ClickListener {
                                override fun onConfirm(dialog: TwoButtonDialog?) {
                                    logout()
                                }

                                override fun onCancel(dialog: TwoButtonDialog?) {
                                }
                            })
                            .show()
                    } else {
                        ToastUtils2.showToast("正在备份中，请稍后再退出")
                    }
                } else {
                    // First tap: records are checked before matters, and at most one sync starts
                    // per tap. For example, 3 unsynced records and 2 unsynced matters start only
                    // the record sync. A later tap takes the inSync branch, which keeps refusing
                    // until both counts are zero.
                    val countUnsyncedRecords = ScheduleRepository.getInstance()
                        .countUnsyncedRecords(UserHelper.getUserId())
                    if (countUnsyncedRecords > 0) {
                        inSync = true
                        ToastUtils2.showToast("正在备份中，请稍后再退出")
                        // inSync is already true when the sync starts, so a tap during the sync
                        // takes the waiting branch.
                        RecordSync.syncRecords(null, null, true)
                    } else {
                        val countUnsyncedMatters = MatterRepository.getInstance()
                            .countUnsyncedMatters(UserHelper.getUserId())
                        if (countUnsyncedMatters > 0) {
                            inSync = true
                            ToastUtils2.showToast("正在备份中，请稍后再退出")
                            MeetApiManager.syncMeet()
                        } else {
                            // Nothing is left to back up, so no sync runs and inSync stays false.
                            // Logout happens only on confirm; cancel does nothing.
                            TwoButtonDialog.create(this)
                                .setConfirmText("确定")
                                .setCancelText("取消")
                                .setContentText("确认退出？")
                                .setClickListener(object : TwoButtonDialog.ClickListener {
                                    override fun onConfirm(dialog: TwoButtonDialog?) {
                                        logout()
                                    }

                                    override fun onCancel(dialog: TwoButtonDialog?) {
                                    }
                                })
                                .show()
                        }
                    }
                }
            }


        }

        findViewById<RelativeLayout>(R.id.vg_change_nick).setOnClickListener {
            // Without UserHelper.isEnabled() the user gets a toast and is sent to PayActivity
            // instead of the nickname page.
            if (UserHelper.isEnabled()) {
                startActivity(Intent(this, ModifyNickActivity::class.java))
            } else {
                ToastUtils2.showToast("请先开通会员")
                startActivity(Intent(this, PayActivity::class.java))
            }

        }

        findViewById<RelativeLayout>(R.id.vg_change_avatar).setOnClickListener {

            if (UserHelper.isEnabled()) {
                // Both storage read and camera must already be granted to go straight to the
                // avatar change. If either is missing, the explanation dialog below is shown
                // first.
                if (PermissionChecker.check(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) && PermissionChecker.check(this, Manifest.permission.CAMERA)
                ) {
                    BeeLoginAssistant.changeAvatar(
                        UserHelper.getUserId(),
                        object : IAvatarChangeCallback {
                            override fun onComplete(header: String?) {
                                // A null header is ignored, so nothing is stored, redrawn or
                                // announced. A URL is saved, loaded into the avatar view and
                                // posted with an empty name, which onEvent skips, so the nickname
                                // label is left untouched.
                                if (header != null) {
                                    UserHelper.setUserHeaderUrl(header)
                                    Glide.with(this@AccountActivity.findViewById<RoundedImageView>(R.id.iv_avatar)).load(header)
                                        .into(this@AccountActivity.findViewById<RoundedImageView>(R.id.iv_avatar))
                                    ToastUtils2.showToast("修改成功")

                                    EventBus.getDefault().post(ModifyPersonInfoEvent("", header))
                                }
                            }

                            override fun onError(code: Int, errorMsg: String?) {
                                // The error toast is posted through the app's main handler, so it
                                // runs on the main thread whichever thread reports the error. A
                                // null message shows nothing.
                                CDDayApp.mainHandler.post {
                                    if (errorMsg != null) {
                                        ToastUtils2.showToast(errorMsg)
                                    }
                                }
                            }
                        })
                } else {
                    val qpConfig = QpConfig()
                    val qpUIConfig = QpUIConfig()
                    qpUIConfig.title = "存储及相机权限使用说明"
                    qpUIConfig.setContent("用于图片选择和头像拍摄的上传以便设置个性化的账号形象。")
                    qpConfig.qpUIConfig = qpUIConfig
                    qpUIConfig.setIconRes(R.drawable.ic_prefix_permission_storage_blue)

                    PermissionRequester.request(
                        this,
                        qpConfig,
                        object : IPrefixPermissionCallback {
                            override fun onPositive(dialog: Dialog) {

                                // The positive button closes the dialog first, then runs the same
                                // avatar change as the granted branch. Dismissing the dialog or
                                // pressing the negative button does nothing.
                                dialog.dismiss()
                                BeeLoginAssistant.changeAvatar(
                                    UserHelper.getUserId(),
                                    object : IAvatarChangeCallback {
                                        override fun onComplete(header: String?) {
                                            if (header != null) {
                                                UserHelper.setUserHeaderUrl(header)
                                                Glide.with(this@AccountActivity.findViewById<RoundedImageView>(R.id.iv_avatar)).load(header)
                                                    .into(this@AccountActivity.findViewById<RoundedImageView>(R.id.iv_avatar))
                                                ToastUtils2.showToast("修改成功")
                                                EventBus.getDefault()
                                                    .post(ModifyPersonInfoEvent("", header))
                                            }
                                        }

                                        override fun onError(code: Int, errorMsg: String?) {
                                            CDDayApp.mainHandler.post {
                                                if (errorMsg != null) {
                                                    ToastUtils2.showToast(errorMsg)
                                                }
                                            }
                                        }
                                    })
                            }

                            override fun onDismiss() {
                            }

                            override fun onNegative() {
                                // No op
                            }
                        })
                }
            } else {
                ToastUtils2.showToast("请先开通会员")
                startActivity(Intent(this, PayActivity::class.java))
            }
        }
    }

    override fun performDataRequest() {

    }

    /**
     * Both repositories are emptied before the placeholder is inserted, so the placeholder ends up
     * as the only matter. Widgets are refreshed after that insert. The login library logs out
     * before the local user is cleared, then LogoutEvent is posted and the page finishes.
     */
    private fun logout() {
        ScheduleRepository.getInstance().clearAll()
        MatterRepository.getInstance().clearAll()

        // The placeholder matter is dated now, keyed by the current session id and owned by user
        // id "0", with a fixed title.
        val item = MatterEntity()
        item.date = System.currentTimeMillis()
        item.mId = SessionHelper.getSessionId()
        item.title = "和TA在一起"
        item.userId = "0"
        MatterRepository.getInstance().insertMatter(item)
        DateChangeReceiver.refreshAllWidgets(false)
        BeeLoginAssistant.logout()
        UserHelper.logout()
        EventBus.getDefault().post(LogoutEvent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and unregistered in onDestroy, so onEvent receives ModifyPersonInfoEvent
        // only while this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifyPersonInfoEvent) {
        // A null or empty name comes from avatar changes, which post an empty name. These events
        // are ignored so the nickname label is never blanked.
        if (event.name.isNullOrEmpty()) {
            return
        }

        // If the view is not found, the event is dropped.
        val text = findViewById<TextView>(R.id.tv_nick) ?: return

        text.text = event.name
    }

}
