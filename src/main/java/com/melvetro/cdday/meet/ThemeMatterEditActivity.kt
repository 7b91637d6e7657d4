/*
 * Edits one matter that belongs to a target: its title, its date (solar or lunar) and its
 * background image. The entity and target uuid arrive as intent extras through start,
 * onHandleArguments reads them, and onViewInitialized then fills the views from matterEntity. Each
 * save, delete or clear action checks UserHelper.isLoggedIn(). When logged in it calls
 * MeetApiManager and handles the result in callbacks bound to the lifecycle; otherwise it writes
 * through MatterDbHelper and sets the MATTER_EDITED and MATTER_DELETED preference flags itself. A
 * new background image is saved and compressed on a background thread, then its path is handed to
 * ThemeMatterChangeBgActivity.
 */
package com.melvetro.cdday.meet

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseEntityNoData
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.database.entity.MatterEntity
import com.melvetro.cdday.dialog.TwoButtonDialog
import com.melvetro.cdday.edit.interfaces.ITimePick
import com.melvetro.cdday.event.DeleteMatterBgEvent
import com.melvetro.cdday.event.MatterTextDateChangeEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.manager.MeetApiManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView
import app.bootstrap.AppConstants
import app.bootstrap.AnalyticsUtil
import app.bootstrap.ActivityStateUtils
import app.bootstrap.BackgroundExecutor
import app.bootstrap.CalendarUtils
import app.bootstrap.DateUtils3
import app.bootstrap.ImageFileUtils
import app.bootstrap.ImageUtils
import app.bootstrap.KeyboardUtil
import app.bootstrap.MatterDbHelper
import app.bootstrap.PreferenceHelper
import app.bootstrap.StatusBarUtils
import app.bootstrap.TimePickerListener
import app.bootstrap.ToastUtils2
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Acts as the ITimePick host for the date wheel, which it exposes through getDatePicker. It has no
 * clock picker, so getClockTimePicker returns null and clearClock does nothing.
 */
class ThemeMatterEditActivity : BaseThemeActivity(), ITimePick {

    /**
     * Stays null until showDatePickerDialog first runs, and a new picker replaces it on every
     * click of the date row.
     */
    private var timePickerView: TimePickerView? = null
    /**
     * Every later use dereferences this with !!, so the screen needs the entity extra. The date
     * picker callback changes its date and isLunar in place, and saving reads those changed
     * fields.
     */
    private var matterEntity: MatterEntity? = null

    /**
     * Falls back to an empty string when the extra is absent, and is sent with every server
     * request.
     */
    private var targetUuid: String = ""

    companion object {
        @JvmStatic
        fun start(context: Context, targetUuid:String, entity: MatterEntity) {
            val starter = Intent(context, ThemeMatterEditActivity::class.java)
                .putExtra("params_m_entity", entity)
                .putExtra("params_matter_target_uuid",targetUuid)
            context.startActivity(starter)
        }
    }

    override fun onHandleArguments(bundle: Bundle) {
        super.onHandleArguments(bundle)
        // The nullable cast lets a missing extra through as null, which then fails at the first !!
        // in onViewInitialized.
        matterEntity = bundle.getSerializable("params_m_entity") as MatterEntity?
        targetUuid =  bundle.getString("params_matter_target_uuid","")
    }

    /**
     * Returns null until the date dialog has been opened once.
     */
    override fun getDatePicker(): TimePickerView? {
        return timePickerView
    }

    override fun clearClock() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10002 is the request code used by both image-pick entry points. A pick that returns no
        // data or no uri is ignored, and resultCode is not checked.
        if (requestCode == 10002 && data != null && data.data != null) {
            val activity = this
            // Decode, save and compress the picked image off the main thread
            BackgroundExecutor.getInstance().execute {
                val uri = data.data!!
                val bitmap: Bitmap = ImageUtils.getBitmapFromUri(uri)
                // The uncompressed copy is named after the current time in milliseconds, for
                // example <millis>.jpg, inside the app's files directory.
                val imageUrl = File(
                    CDDayApp.appContext.filesDir
                        .absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
                )
                // If saving the bitmap fails, nothing further happens and the user sees no
                // message.
                if (ImageFileUtils.saveBitmap(bitmap, imageUrl, true)) {
                    // A filter that accepts every path and ignoreBy(1) mean practically every
                    // picked image is compressed into AppConstants.Paths.IMAGE_DIR.
                    Luban.with(CDDayApp.appContext)
                        .load(imageUrl)
                        .filter { true }
                        .ignoreBy(1)
                        .setTargetDir(AppConstants.Paths.IMAGE_DIR)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {}
                            override fun onSuccess(file: File?) {
                                // The copy is no longer needed once compression wrote its own file.
                                if (file?.absolutePath != imageUrl.absolutePath) imageUrl.delete()
                                // The temporary copy is deleted before this check, so cleanup
                                // still happens when the screen has already closed. Only the
                                // hand-off to the next screen depends on the activity still being
                                // alive.
                                if (!ActivityStateUtils.isAlive(activity)) return
                                if (file != null) {
                                    ThemeMatterChangeBgActivity.start(activity, file.absolutePath, matterEntity!!, targetUuid)
                                }
                            }

                            // The copy is removed on failure too, so failed compressions leave no
                            // files in filesDir.
                            override fun onError(e: Throwable?) {
                                imageUrl.delete()
                                ToastUtils2.show("发生错误，请重试")
                            }
                        }).launch()
                }
            }
        }
    }


    /**
     * Left empty, since everything the screen shows comes from the intent extras.
     */
    override fun performDataRequest() {
    }

    override fun getClockTimePicker(): TimePickerView? {
        return null
    }

    override fun provideContentView(): Int {
        return R.layout.activity_matter_edit_theme
    }

    /**
     * The title bar's right-hand text reads "save" and only forwards to tv_save (see
     * onRightClick), so both buttons share one save path.
     */
    override fun onViewInitialized() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "编辑"
        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.text = "保存"
        val tvDate = findViewById<TextView>(R.id.tv_show_date)
        // The same formatter is used again in the picker callback, so the date text looks the same
        // before and after an edit.
        tvDate.text = CalendarUtils.formatDate(
            matterEntity!!.date,
            matterEntity!!.isLunar()
        )
        val input = findViewById<EditText>(R.id.text_input)
        input.setText(matterEntity!!.title)
        StatusBarUtils.setLightMode(this,true)
        findViewById<RelativeLayout>(R.id.select_date).setOnClickListener { showDatePickerDialog(it) }
        findViewById<RelativeLayout>(R.id.change_bg).setOnClickListener { onChangeBgClick(it) }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { onSaveClick(it) }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener { onDeleteClick(it) }
        findViewById<TextView>(R.id.tv_right).setOnClickListener { onRightClick(it) }
    }

    /**
     * Hides the keyboard so it doesn't cover the dialog. The wheel opens on the entity's
     * normalized date and is limited to the range from 1 January 1900 to
     * DateUtils3.getRangeEndMillis().
     */
    private fun showDatePickerDialog(v: View?) {
        KeyboardUtil.hideKeyboard(this)
        val selectedDate = Calendar.getInstance()
        selectedDate.timeInMillis = DateUtils3.normalizeTime(matterEntity!!.date)
        val startDate = Calendar.getInstance()
        // Calendar months start at zero, so 0 is January. The time of day is left as the current
        // time.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.timeInMillis = DateUtils3.getRangeEndMillis()

        // The chosen date and lunar flag are only written into the in-memory entity and shown in
        // tv_show_date. Nothing is stored until save is pressed.
        timePickerView = TimePickerBuilder(this) { date: Date, view: View ->
            matterEntity!!.isLunar = if (timePickerView!!.isLunarCalendar()) 1 else 0
            matterEntity!!.date = (date.time)
            val tvDate = findViewById<TextView>(R.id.tv_show_date)
            tvDate.text = CalendarUtils.formatDate(
                matterEntity!!.date,
                matterEntity!!.isLunar()
            )
            timePickerView!!.dismiss()
        }
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_custom_lunar, TimePickerListener(this))
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false)
            .setDividerColor(Color.parseColor("#FFd8d8d8"))
            .setTextColorCenter(Color.parseColor("#FF000000"))
            .setTextColorOut(Color.parseColor("#A4A4A4"))
            .setLineSpacingMultiplier(2.3f)
            .setBgColor(Color.WHITE)
            .setItemVisibleCount(5)
            .setGravity(Gravity.CENTER)
            .isDialog(true)
            .isCyclic(false)
            .setDividerType(WheelView.DividerType.FILL).setOutSideCancelable(false).setLunarCalendar(matterEntity!!.isLunar()).build(false)
        timePickerView!!.show()
    }

    private fun onSaveClick(v: View?) {
        val input = findViewById<EditText>(R.id.text_input)
        // Only a completely empty title is rejected; a title of spaces passes.
        if (input.text.toString().isEmpty()) {
            ToastUtils2.show("请输入标题")
            return
        }
        AnalyticsUtil.onEvent("meet_save")
        // When logged in, the result goes to handleSaveSuccess or handleSaveError. bindToLifecycle
        // stops delivery once the activity ends.
        if (UserHelper.isLoggedIn()) {
            showLoadingDialog("保存中...")

            MeetApiManager.updateMatter(targetUuid,
                matterEntity!!.mId,
                input.text.toString(),
                matterEntity!!.isLunar,
                matterEntity!!.date
            )
                .compose<BaseEntityNoData>(bindToLifecycle())
                .subscribe({ data: BaseEntityNoData -> handleSaveSuccess(data) },
                    { throwable: Throwable -> handleSaveError(throwable) })

        } else {
            // When offline, the flags are set, the local row is updated, and the screen closes at
            // once without posting MatterTextDateChangeEvent.
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.MATTER_EDITED, true)
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.MATTER_DELETED, false)
            MatterDbHelper.getInstance()
                .updateMatter(
                    input.text.toString(),
                    matterEntity!!.date,
                    matterEntity!!.isLunar,
                    matterEntity!!.mId
                )
            ToastUtils2.show("保存成功")
            finish()
        }
    }

    private fun handleSaveSuccess(data: BaseEntityNoData) {
        // Only AppConstants.ResponseCode.SUCCESS counts as saved. Any other code keeps the screen
        // open so the user can retry.
        if (data.code == AppConstants.ResponseCode.SUCCESS) {
            dismissLoadingDialog()
            ToastUtils2.show("保存成功")
            // The event carries the title as it is now in the input field, the entity's date, and
            // isLunar turned into a boolean (1 means true).
            EventBus.getDefault().post(
                MatterTextDateChangeEvent(
                    findViewById<EditText>(R.id.text_input).text.toString(), matterEntity!!.date,
                    matterEntity!!.isLunar == 1
                )
            )
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.MATTER_EDITED, true)
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.MATTER_DELETED, false)
            finish()
        } else {
            dismissLoadingDialog()
            ToastUtils2.show("保存失败，请重试！")
        }
    }

    /**
     * Network or parsing failures end the same way as a non-success code: the dialog closes and an
     * error is shown.
     */
    private fun handleSaveError(throwable: Throwable) {
        dismissLoadingDialog()
        ToastUtils2.show("保存失败，请重试！")
    }

    /**
     * Nothing is deleted until the user confirms in the dialog.
     */
    private fun onDeleteClick(v: View?) {
        TwoButtonDialog.create(this)
            .setConfirmText("确定")
            .setCancelText("取消")
            .setContentText("确认删除？")
            .setClickListener(object : TwoButtonDialog.ClickListener {
                override fun onConfirm(dialog: TwoButtonDialog?) {
                    if (UserHelper.isLoggedIn()) {
                        showLoadingDialog("删除中...")
                        // On the server, deleting is an update that sets the title to a single
                        // space and passes a trailing 0. The listeners then post an event with
                        // that same " " title.
                        MeetApiManager.updateMatter(targetUuid,
                            matterEntity!!.mId,
                            " ",
                            matterEntity!!.isLunar,
                            matterEntity!!.date,
                            0
                        )
                            .compose<BaseEntityNoData>(bindToLifecycle())
                            .subscribe({ data: BaseEntityNoData ->
                                if (data.code == AppConstants.ResponseCode.SUCCESS) {
                                    PreferenceHelper.putBoolean(AppConstants.PrefKeys.MATTER_DELETED, true)
                                    dismissLoadingDialog()
                                    ToastUtils2.show("已删除")
                                    EventBus.getDefault().post(
                                        MatterTextDateChangeEvent(
                                            " ",
                                            matterEntity!!.date,
                                            matterEntity!!.isLunar == 1
                                        )
                                    )
                                    finish()
                                } else {
                                    dismissLoadingDialog()
                                    ToastUtils2.show("删除失败，请重试！")
                                }
                            }, { throwable: Throwable ->
                                dismissLoadingDialog()
                                ToastUtils2.show("删除失败，请重试！")
                            })
                        // This background delete is sent at the same time as the update and does
                        // not wait for its result. Its errors are ignored, and DeleteMatterBgEvent
                        // is posted on any response.
                        MeetApiManager.deleteMatterBg( matterEntity!!.mId,targetUuid)
                            .compose<BaseEntityNoData>(bindToLifecycle())
                            .subscribe({ data -> EventBus.getDefault().post(DeleteMatterBgEvent()) },
                                { throwable: Throwable -> })
                    } else {
                        // The offline delete shows its toast before writing, stores an empty title
                        // instead of " ", and also removes the local background.
                        ToastUtils2.show("已删除")
                        PreferenceHelper.putBoolean(AppConstants.PrefKeys.MATTER_DELETED, true)
                        MatterDbHelper.getInstance().updateMatter(
                            "",
                            matterEntity!!.date,
                            matterEntity!!.isLunar,
                            matterEntity!!.mId
                        )
                        MatterDbHelper.getInstance().deleteBackground(matterEntity!!.mId)
                        finish()
                    }
                }

                override fun onCancel(dialog: TwoButtonDialog?) {}
            }).show()
    }

    /**
     * Reuses the save button's click handler, so the checks and the save run exactly as they do
     * for tv_save.
     */
    private fun onRightClick(v: View?) {
        findViewById<TextView>(R.id.tv_save).performClick()
    }

    private fun onChangeBgClick(v: View?) {
        // With no local and no server background there is nothing to clear, so the image picker
        // opens directly. Otherwise a popup offers modify or clear.
        if (matterEntity!!.localBgPath.isNullOrEmpty() && matterEntity!!.serverBgPath.isNullOrEmpty()) {
            AnalyticsUtil.onEvent("meet_modify_bg")
            try {
                val intent = Intent("android.intent.action.PICK")
                intent.type = "image/*"
                startActivityForResult(intent, 10002)
            } catch (e: Exception) {
                ToastUtils2.show("发生错误，请重试")
            }
            return
        }
        val mPopWinView = LayoutInflater.from(this)
            .inflate(R.layout.layout_change_bg_option_theme, null)
        val popWnd = PopupWindow(mPopWinView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Measuring with a zero (unspecified) spec gives the popup's natural size before it is
        // shown, which the position below needs.
        mPopWinView.measure(0, 0)
        val measuredWidth = mPopWinView.measuredWidth
        val measuredHeight = mPopWinView!!.measuredHeight

        val locations = IntArray(2)
        findViewById<RelativeLayout>(R.id.change_bg).getLocationOnScreen(locations)
        popWnd.isOutsideTouchable = true
        // Along with isOutsideTouchable, a non-null background lets taps outside dismiss the popup
        // on older Android versions.
        popWnd.setBackgroundDrawable(BitmapDrawable())
        // Puts the popup's left edge half its width to the left of the anchor's right edge, just
        // below the anchor. For example, an anchor at x=40 with width 300 and a popup 200 wide
        // gives x=40+300-100=240.
        popWnd.showAtLocation(
            findViewById<View>(R.id.change_bg),
            Gravity.NO_GRAVITY,
            locations[0] + findViewById<RelativeLayout>(R.id.change_bg).width - measuredWidth / 2,
            locations[1] + findViewById<RelativeLayout>(R.id.change_bg).height
        )
        val tvChange = mPopWinView.findViewById<TextView>(R.id.tv_modify_bg)
        tvChange.setOnClickListener { onModifyBgClick(popWnd, it) }
        val tvClear = mPopWinView.findViewById<TextView>(R.id.tv_clear_bg)
        tvClear.setOnClickListener { onClearBgClick(popWnd, it) }
    }

    /**
     * Closes the popup, then starts the same pick flow, with request 10002, as the direct path in
     * onChangeBgClick.
     */
    private fun onModifyBgClick(popWnd: PopupWindow, v: View?) {

        popWnd.dismiss()
        AnalyticsUtil.onEvent("meet_modify_bg")
        try {
            val intent = Intent("android.intent.action.PICK")
            intent.type = "image/*"
            startActivityForResult(intent, 10002)
        } catch (e: Exception) {
            ToastUtils2.show("发生错误，请重试")
        }
    }

    /**
     * The offline branch clears only the local background, shows no loading dialog and posts no
     * DeleteMatterBgEvent.
     */
    private fun onClearBgClick(popWnd: PopupWindow, v: View?) {
        popWnd.dismiss()
        AnalyticsUtil.onEvent("meet_delete_bg")
        if (UserHelper.isLoggedIn()) {
            showLoadingDialog("删除中...")
            MeetApiManager.deleteMatterBg(matterEntity!!.mId,targetUuid)
                .compose<BaseEntityNoData>(bindToLifecycle())
                .subscribe({ onDeleteResult(it) },
                    { onDeleteError(it) })
        } else {
            val mCacheWdb = MatterDbHelper.getInstance()
            mCacheWdb.deleteBackground(
                matterEntity!!.mId
            )
            ToastUtils2.show("已清除")
        }
    }


    private fun onDeleteResult(mCoverListBean: BaseEntityNoData) {
        dismissLoadingDialog()
        // Code 1003 is handled the same as SUCCESS; every other code shows a failure message and
        // posts no event.
        if (mCoverListBean.code != AppConstants.ResponseCode.SUCCESS && mCoverListBean.code != 1003) {
            ToastUtils2.show("删除失败，请重试！")
            return
        }
        ToastUtils2.show("已删除")
        EventBus.getDefault().post(DeleteMatterBgEvent())
    }

    /**
     * Closes the loading dialog opened in onClearBgClick so it doesn't stay on screen after a
     * failed request.
     */
    private fun onDeleteError(throwable: Throwable) {
        dismissLoadingDialog()
        ToastUtils2.show("删除失败，请重试！")
    }
}
