/*
 * Lets the user write or edit a diary entry made of text, a record date and picked images, then
 * saves it to the server when a user is logged in, or to the local diary database when not. The
 * media grid is backed by an adapter list whose last element is an add-button item (type 1) while
 * there are fewer than nine entries. Picked media arrive through an EventBus
 * SelectMediaFinishEvent and are spliced in before that item. When saving with a login, new images
 * are copied if needed, compressed with Luban and attached as multipart parts on a background
 * executor, and sendRequest then adds the encrypted field JSON and uploads. A successful save sets
 * the diary-changed preference and closes the screen, and the upload path also posts
 * DiaryAddSuccessEvent.
 */
package com.melvetro.cdday.meet

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import app.bootstrap.AppEncryptTools
import app.bootstrap.AnalyticsUtil
import app.bootstrap.AppConstants
import app.bootstrap.BackgroundExecutor
import app.bootstrap.BitmapUtils
import app.bootstrap.CalendarUtils
import app.bootstrap.DateUtils
import app.bootstrap.DiaryDbManager
import app.bootstrap.DiaryInfo
import app.bootstrap.FileUtils
import app.bootstrap.ImageFileUtils
import app.bootstrap.JsonUtil
import app.bootstrap.KeyboardUtil
import app.bootstrap.PreferenceHelper
import app.bootstrap.ServiceProvider
import app.bootstrap.SessionHelper
import app.bootstrap.StatusBarUtils
import app.bootstrap.TimePickerListener
import app.bootstrap.ToastUtils2
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.edit.interfaces.ITimePick
import com.melvetro.cdday.event.DiaryAddSuccessEvent
import com.melvetro.cdday.event.SelectMediaFinishEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.http.IAppService
import com.melvetro.cdday.manager.MeetApiManager
import app.bootstrap.DiaryMediaAdapter as ThemeMediaAdapter
import com.melvetro.cdday.meet.entity.DiaryItemEntity
import com.melvetro.cdday.meet.entity.MediaEntity
import com.melvetro.cdday.meet.entity.UploadDiaryResp
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_diary_theme.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.UUID

/**
 * Implements ITimePick by exposing only the date picker; the clock picker is always null and
 * clearClock does nothing.
 */
class ThemeDiaryActivity : BaseThemeActivity(), ITimePick {

    companion object {
        /**
         * Packs the arguments under the keys that onHandleArguments reads back. When isEdit is
         * true, entity must be passed, because saving dereferences its doId. editPosition is only
         * echoed back in DiaryAddSuccessEvent, and serverList goes both to the adapter and into
         * the request as image_or_video.
         */
        @JvmStatic
        fun start(
            context: Context,
            targetUuid: String,
            targetMeetId: String,
            isEdit: Boolean,
            editPosition: Int = 0,
            entity: DiaryItemEntity? = null,
            serverList: ArrayList<UploadDiaryResp.DiaryImage>? = null
        ) {
            val intent = Intent(context, ThemeDiaryActivity::class.java)
                .putExtra("params_target_uuid", targetUuid)
                .putExtra("params_is_edit", isEdit)
                .putExtra("params_target_meet_id", targetMeetId)
                .putExtra("params_edit_position", editPosition)
                .putExtra("params_diary_entity", entity)
                .putParcelableArrayListExtra("params_server_image_data", serverList)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the grid's list. Type 0 entries are media with a localPath and possibly a serverPath,
     * and a trailing type 1 entry is the add button.
     */
    private var mAdapter: ThemeMediaAdapter? = null
    /**
     * Rebuilt on every tap of the date row, so it is null until the first tap.
     */
    private var timePickerView: TimePickerView? = null

    //记录的日期，默认是当前日期
    private var mRecordDate = DateUtils.nowMillis()
    /**
     * Chooses the "update" action or the local updateDiary call when true, and "add" or
     * insertDiary when false.
     */
    private var isEdit = false
    /**
     * Not used for saving; it is only passed through to DiaryAddSuccessEvent.
     */
    private var mEditPosition = 0
    /**
     * Images the server already holds; serialized as JSON into image_or_video on each logged-in
     * save.
     */
    private var serverList: ArrayList<UploadDiaryResp.DiaryImage>? = null
    private var mEntity: DiaryItemEntity? = null
    /**
     * Collects the upload subscription so onDestroy can drop a response that arrives after the
     * screen is gone.
     */
    private val mDisposables = CompositeDisposable()

    //传给后台的uuid字段
    private var targetUuid: String = ""
    /**
     * Sent as meetId in uploads and stored as meetId in local inserts.
     */
    private var targetMeetId = ""

    override fun getDatePicker(): TimePickerView? {
        return timePickerView
    }

    override fun getClockTimePicker(): TimePickerView? {
        return null
    }

    override fun clearClock() {

    }

    /**
     * Registers for SelectMediaFinishEvent; onDestroy unregisters, so both calls must stay paired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mDisposables.dispose()
    }

    /**
     * Converts each returned path into a type 0 media entry. It then rebuilds the list as existing
     * media, new media and, below nine entries, a fresh add item. Example: [A, add] plus two picks
     * gives [A, p1, p2, add]; eight media plus one pick gives nine entries and no add item.
     */
    @Subscribe
    fun onEvent(event: SelectMediaFinishEvent) {
        val tmpList = event.medias
        val addList = ArrayList<MediaEntity>()
        for (path in tmpList) {
            val entity = MediaEntity()
            entity.type = 0
            entity.localPath = path
            addList.add(entity)
        }

        mAdapter?.let {
            val tmpAllList = ArrayList<MediaEntity>()

            // Drops the trailing element, expected to be the add item, so the new media land
            // before it.
            it.data.removeAt(it.data.size - 1)
            tmpAllList.addAll(it.data)
            tmpAllList.addAll(addList)
            if (tmpAllList.size < 9) {
                tmpAllList.add(getAddMediaEntity())
            }
            it.setNewInstance(tmpAllList)
        }

        // Media were just added, so saving becomes possible even with empty text.
        tv_save.isEnabled = true
        tv_top_save.isEnabled = true
    }

    //构建末尾的添加按钮项
    private fun getAddMediaEntity(): MediaEntity {
        val mediaEntity = MediaEntity()
        mediaEntity.type = 1
        return mediaEntity
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        isEdit = extras.getBoolean("params_is_edit")
        // The string template turns a missing extra into the text "null" rather than a Kotlin
        // null.
        targetUuid = "${extras.getString("params_target_uuid")}"
        targetMeetId = "${extras.getString("params_target_meet_id")}"
        mEditPosition = extras.getInt("params_edit_position")
        serverList = extras.getParcelableArrayList("params_server_image_data")
        // Stays null when no entity was passed, which marks the screen as a new entry.
        mEntity = extras.getSerializable("params_diary_entity") as DiaryItemEntity?
    }

    override fun onViewInitialized() {
        StatusBarUtils.setLightMode(this@ThemeDiaryActivity, true)
        // The title reads "new" when there is no entity and "edit" otherwise.
        tv_title.text = if (mEntity == null) "新建" else "编辑"
        val dataList = ArrayList<MediaEntity>()
        dataList.add(getAddMediaEntity())
        // Starts with only the add item; for edits, the entity's images replace this list below.
        mAdapter = ThemeMediaAdapter(this@ThemeDiaryActivity, dataList, serverList)
        rv_media.layoutManager = GridLayoutManager(this@ThemeDiaryActivity, 3)
        rv_media.itemAnimator = null
        rv_media.adapter = mAdapter
        // A new entry has neither text nor images, so both save buttons start disabled.
        if (mEntity == null) {
            tv_save.isEnabled = false
            tv_top_save.isEnabled = false
        }
        mEntity?.let {
            // Posted so the text is set after this method returns, when the watcher below is
            // already attached and can recheck the save buttons.
            et_content.post { et_content.setText(it.content) }
            mRecordDate = it.recordDate
            if (!it.images.isNullOrEmpty()) {
                // Mutates the entity's own list by appending the add item when it holds fewer than
                // nine entries.
                if (it.images.size < 9) {
                    it.images.add(getAddMediaEntity()) //图片少于九张时，末尾补充一个添加图片按钮
                }
                mAdapter?.setNewInstance(it.images)
            }
            // The buttons are enabled when there is content or at least one image; only an entry
            // with neither keeps them off.
            if (it.content.isNullOrEmpty()) {
                if (it.images.isNullOrEmpty()) {
                    tv_save.isEnabled = false
                    tv_top_save.isEnabled = false
                } else {
                    tv_save.isEnabled = true
                    tv_top_save.isEnabled = true
                }
            } else {
                tv_save.isEnabled = true
                tv_top_save.isEnabled = true
            }
        }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(content: Editable?) {
                content?.let {
                    var isEnabled = true
                    // Size <= 1 means the list holds only the add item, so empty text with no
                    // media disables saving.
                    if (it.toString().isEmpty() && mAdapter!!.data.size <= 1) { //为空时，看图片张数，大于一张时可点击
                        isEnabled = false
                    }
                    tv_save.isEnabled = isEnabled
                    tv_top_save.isEnabled = isEnabled
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // The initial label is always formatted as a solar date (false), whether for today or the
        // edited entry's date.
        tv_show_date.text = CalendarUtils.formatDate(mRecordDate, false)
        select_date.setOnClickListener {
            KeyboardUtil.hideKeyboard(this@ThemeDiaryActivity)
            //时间选择器
            val startCalendar = Calendar.getInstance()
            // Calendar months are zero-based, so this is 1 January 1900, the earliest selectable
            // date.
            startCalendar.set(1900, 0, 1)
            //当前日期
            val endCalendar = Calendar.getInstance()
            // Today is both the latest selectable date and, through setDate, the day the picker
            // opens on.
            endCalendar.timeInMillis = DateUtils.nowMillis()
            //时间选择器 ，自定义布局
            timePickerView = TimePickerBuilder(this@ThemeDiaryActivity) { date, v ->
                mRecordDate = date.time
                // Formats the label with the picker's current lunar flag, so a date chosen in
                // lunar mode is shown as lunar.
                tv_show_date.text = CalendarUtils.formatDate(
                    mRecordDate,
                    timePickerView!!.isLunarCalendar()
                )
                timePickerView!!.dismiss()
            }.setDate(endCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setLayoutRes(
                    R.layout.pickerview_custom_lunar,
                    TimePickerListener(this@ThemeDiaryActivity, false)
                )
                .setType(booleanArrayOf(true, true, true, false, false, false)) // 只显示年月日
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
                .setDividerType(WheelView.DividerType.FILL)
                .setOutSideCancelable(false)
                .setLunarCalendar(false)
                .build(false)
            timePickerView!!.show()
        }

        tv_save.setOnClickListener {
            val content = et_content.text?.toString() ?: ""
            // Blocks saving when the text is empty and the list holds only the add item, showing a
            // prompt to add content or images.
            if (content.isEmpty() && mAdapter!!.data.size <= 1) { //首尾的按钮不算
                ToastUtils2.show("请输入内容或添加图片")
                return@setOnClickListener
            }
            AnalyticsUtil.onEvent("riji_save")
            if (UserHelper.isLogin()) {
                showLoadingDialog("保存中...")
                val reqMap = HashMap<String, Any>()
                //doId新建时生成，编辑时传原来的值
                val doId = if (isEdit) mEntity!!.doId else SessionHelper.generateId() //日记id
                // Captured once so the request and the entity built after a successful upload
                // carry the same ctime.
                val cTime = System.currentTimeMillis()
                reqMap["action"] = if (isEdit) "update" else "add"
                reqMap["uuid_operater"] = UserHelper.getUserIdString()
                reqMap["uuid"] = targetUuid
                reqMap["meetId"] = targetMeetId
                reqMap["doId"] = doId
                reqMap["content"] = content
                reqMap["day_value"] = mRecordDate
                reqMap["ctime"] = cTime
                reqMap["commonPackageInfo"] = MeetApiManager.getCommonPackageInfo()
                serverList?.let {
                    reqMap["image_or_video"] = JsonUtil.toJson(it)
                }
                // One builder is shared by all compression callbacks; sendRequest adds the data
                // part last and builds it, so it must run once per save.
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                // Bitmap decoding, file writes and compression set-up run here, off the main
                // thread.
                BackgroundExecutor.getInstance().execute(Runnable {
                    if (mAdapter != null) {
                        if (mAdapter!!.data.size > 0) {
                            val mediaList = ArrayList<String>()
                            val tempFiles = ArrayList<File>()
                            for (mediaEntity in mAdapter!!.data) {
                                // Only media entries are uploaded. Those with a serverPath are
                                // already on the server and are skipped, so re-saving does not
                                // upload them twice.
                                if (mediaEntity.type == 0) {
                                    //这里过滤一下重复上传的图片
                                    if (mediaEntity.serverPath.isNullOrEmpty()) {
                                        // Content URIs are decoded and written to a random .jpg in
                                        // filesDir so Luban gets a file path; these copies are
                                        // tracked for later deletion.
                                        if (mediaEntity.localPath.startsWith("content://")) { //content:// 图片先保存为本地 jpg 文件
                                            val bitmap =
                                                BitmapUtils.getBitmapFromUri(Uri.parse(mediaEntity.localPath))
                                            val newFile = File(
                                                CDDayApp.appContext.filesDir.absolutePath + File.separator
                                                        + UUID.randomUUID() + ".jpg"
                                            )
                                            // When the bitmap cannot be saved, that image is left
                                            // out of the upload without any message.
                                            val result = ImageFileUtils.saveBitmap(bitmap, newFile, true)
                                            if (result) {
                                                tempFiles.add(newFile)
                                                mediaList.add(newFile.absolutePath)
                                            }
                                        } else {
                                            mediaList.add(mediaEntity.localPath)
                                        }
                                    }
                                }
                            }
                            if (mediaList.isNotEmpty()) {
                                val localImageList = ArrayList<String>()
                                // Counts down one per Luban callback, success or error. The
                                // request is sent only when the last one finishes; for example,
                                // with three images and one error, it goes out after the third
                                // callback with two parts.
                                var finishSize = mediaList.size
                                // ignoreBy(1) compresses anything above 1 KB; compressed files go
                                // to COMPRESS_DIR.
                                Luban.with(this@ThemeDiaryActivity)
                                    .load(mediaList)
                                    .ignoreBy(1)
                                    .setTargetDir(AppConstants.Path.COMPRESS_DIR)
                                    .setCompressListener(object :
                                        OnCompressListener {
                                        override fun onSuccess(file: File?) {
                                            file?.let {
                                                // Oversized results are not attached, but still
                                                // count toward finishSize.
                                                if (file.length() <= AppConstants.Limit.MAX_UPLOAD_SIZE) { //文件最大不能超过限制
                                                    localImageList.add(file.absolutePath)
                                                    builder.addFormDataPart(
                                                        "meetingimg[]",
                                                        FileUtils.getFileName(file.absolutePath) + ".jpg",
                                                        RequestBody.create(
                                                            MediaType.parse("image/jpeg"),
                                                            file
                                                        )
                                                    )
                                                }
                                            }
                                            finishSize--
                                            if (finishSize == 0) {
                                                reqMap["meetingimglocal"] = localImageList
                                                // A temp copy is kept only if its own path was
                                                // attached, which is the case when Luban hands back
                                                // the input file unchanged.
                                                deleteTempCopies(tempFiles, localImageList)
                                                sendRequest(builder, reqMap, doId, cTime, content)
                                            }
                                        }

                                        // A failed image is skipped, but the countdown still
                                        // advances so the upload is not held up.
                                        override fun onError(e: Throwable?) {
                                            finishSize--
                                            if (finishSize == 0) {
                                                reqMap["meetingimglocal"] = localImageList
                                                deleteTempCopies(tempFiles, localImageList)
                                                sendRequest(builder, reqMap, doId, cTime, content)
                                            }
                                        }

                                        override fun onStart() {
                                        }
                                    }).launch()
                            } else {
                                // No new local images remain, so only the fields, including any
                                // serverList JSON, are sent.
                                sendRequest(builder, reqMap, doId, cTime, content)
                            }
                        }
                    } else {
                        sendRequest(builder, reqMap, doId, cTime, content)
                    }
                })
            } else {
                // Without a login, the entry is written straight to the local diary database and
                // nothing is uploaded.
                val diaryInfo = DiaryInfo()
                diaryInfo.content = content
                diaryInfo.cTime = System.currentTimeMillis()
                diaryInfo.recordDate = mRecordDate
                if (mAdapter != null && mAdapter!!.data.size > 0) {
                    //删除加号图片
                    if (mAdapter!!.data[mAdapter!!.data.size - 1].type == 1) {
                        // Removes the add item from the adapter's live list so it is not
                        // serialized; the screen closes right after.
                        mAdapter!!.data.removeAt(mAdapter!!.data.size - 1)
                    }
                    diaryInfo.images = JsonUtil.toJson(mAdapter!!.data)
                }
                if (isEdit) {
                    DiaryDbManager.getInstance().updateDiary(
                        mEntity!!.doId,
                        diaryInfo.content,
                        mRecordDate, diaryInfo.cTime, diaryInfo.images
                    )
                } else {
                    // Local entries use "0" as uuid instead of targetUuid and get a fresh doId.
                    diaryInfo.uuid = "0"
                    diaryInfo.meetId = targetMeetId
                    diaryInfo.doId = SessionHelper.generateId()
                    DiaryDbManager.getInstance().insertDiary(diaryInfo)
                }
                ToastUtils2.show("保存成功")
                // Sets the diary-changed flag, as the upload path also does after success.
                PreferenceHelper.putBoolean(
                    AppConstants.Pref.DIARY_CHANGED,
                    true
                )
                finish()
            }
        }
        tv_top_save.setOnClickListener {
            // The top button reuses the bottom button's handler, so both follow one validation and
            // save path.
            tv_save.performClick()
        }
    }

    override fun performDataRequest() {

    }

    override fun provideContentView(): Int {
        return R.layout.activity_diary_theme
    }

    /**
     * Deletes each content-URI copy unless its path was attached for upload; files that were
     * handed on are left in place.
     */
    private fun deleteTempCopies(tempFiles: List<File>, keptPaths: List<String>) {
        for (tempFile in tempFiles) {
            if (!keptPaths.contains(tempFile.absolutePath)) {
                tempFile.delete()
            }
        }
    }

    /**
     * Adds the encrypted JSON of reqMap as the "data" part, builds the multipart body and uploads
     * it with IAppService on the IO scheduler, handling the result on the main thread.
     */
    private fun sendRequest(builder: MultipartBody.Builder, reqMap: java.util.HashMap<String, Any>, doId: String, ctime: Long, content: String) {
        builder.addFormDataPart("data", AppEncryptTools.encrypt(AppConstants.Net.DATA_KEY, JsonUtil.toJson(reqMap)))
        val requestBody = builder.build()
        mDisposables.add(ServiceProvider.getInstance().create(IAppService::class.java)
                .uploadDiary(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //update ui
                    dismissLoadingDialog()
                    // Only the success code counts. Any other code, or a network error, shows a
                    // retry toast and keeps the screen open with its input intact.
                    if (it.code == AppConstants.Net.SUCCESS_CODE) {
                        val diaryEntity = DiaryItemEntity()
                        diaryEntity.doId = doId
                        diaryEntity.content = content
                        diaryEntity.cTime = ctime
                        diaryEntity.recordDate = mRecordDate
                        diaryEntity.name = UserHelper.getUserName()
                        diaryEntity.avatarUrl = UserHelper.getAvatarUrl()
                        diaryEntity.uuid = targetUuid
                        diaryEntity.uuid_operator = UserHelper.getUserIdString()

                        it.data?.let { respData ->
                            respData.imageUrl?.let { imageUrl ->
                                if (imageUrl.isNotEmpty()) {
                                    val mediaList = ArrayList<MediaEntity>()
                                    diaryEntity.serverImages = imageUrl
                                    // Image size is copied onto the entity only when the response
                                    // has exactly one image.
                                    if (imageUrl.size == 1) {
                                        diaryEntity.imageWidth = imageUrl[0].w
                                        diaryEntity.imageHeight = imageUrl[0].h
                                    }
                                    for (image in imageUrl) {
                                        val mediaEntity = MediaEntity()
                                        // lo becomes the local path and img the server path, so a
                                        // later edit of this entity sees every image as uploaded
                                        // and skips it.
                                        mediaEntity.localPath = image.lo
                                        mediaEntity.serverPath = image.img
                                        mediaList.add(mediaEntity)
                                    }
                                    diaryEntity.images = mediaList
                                }
                            }
                        }
                        // Carries isEdit and mEditPosition so a listener can tell an added entry
                        // from an edited one at that position.
                        EventBus.getDefault().post(DiaryAddSuccessEvent(diaryEntity, isEdit, mEditPosition))
                        ToastUtils2.show("保存成功")
                        PreferenceHelper.putBoolean(
                            AppConstants.Pref.DIARY_CHANGED,
                            true
                        )
                        finish()
                    } else {
                        ToastUtils2.show("保存失败，请重试")
                    }
                }, {
                    //update ui
                    dismissLoadingDialog()
                    ToastUtils2.show("保存失败，请重试")
                }))
    }
}
