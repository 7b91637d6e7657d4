/*
 * Lets the user type a new nickname and uploads it through the login library with the current user
 * id. A loading dialog covers the upload. On success, the typed text is stored through UserHelper
 * and posted as a ModifyPersonInfoEvent with an empty avatar, so an open profile page updates its
 * label. The page then closes.
 */
package com.melvetro.cdday.main.act

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.event.ModifyPersonInfoEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.widget.slow.SlowMotionView
import com.melvetro.login.BeeLoginAssistant
import com.melvetro.login.api.INicknameChangeCallback
import org.greenrobot.eventbus.EventBus

class ModifyNickActivity : BaseThemeActivity() {

    override fun provideContentView(): Int {
        return R.layout.activity_modify_nick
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

        findViewById<TextView>(R.id.tv_title).text = "修改昵称"

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {

            val nickName = findViewById<EditText>(R.id.et_nick_name).text.toString()
            // Only an exactly empty field is rejected; text made only of spaces still goes to the
            // upload.
            if (nickName.isEmpty()) {
                ToastUtils2.showToast("请输入昵称")
                return@setOnClickListener
            }

            showLoadingDialog("")
            BeeLoginAssistant.uploadNickName(
                nickName, UserHelper.getUserId(),
                object : INicknameChangeCallback {
                    // Success stores and posts nickName, the text that was sent, not the
                    // callback's nickname argument. The empty second field leaves the avatar
                    // unchanged.
                    override fun onComplete(nickname: String?) {
                        dismissLoadingDialog()
                        UserHelper.setShowUserName(nickName)
                        EventBus.getDefault().post(ModifyPersonInfoEvent(nickName, ""))
                        ToastUtils2.showToast("修改成功")
                        finish()
                    }

                    // On error the loading dialog closes and the page stays open, so the user can
                    // edit and retry. A null message shows no toast.
                    override fun onError(code: Int, errorMsg: String?) {
                        dismissLoadingDialog()
                        if (errorMsg != null) {
                            ToastUtils2.showToast(errorMsg)
                        }
                    }
                })
        }

    }

    /**
     * Nothing is loaded for this page; it starts with whatever the layout's input field holds.
     */
    override fun performDataRequest() {

    }

}
