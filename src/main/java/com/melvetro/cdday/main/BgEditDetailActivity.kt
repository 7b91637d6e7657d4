/*
 * Runs the screen for restyling the background of one countdown record: a preset or themed
 * template, a plain colour, or a cropped local image with an adjustable blur, plus font colour and
 * draggable stickers. onViewInitialized builds the three pickers and restores the record's saved
 * look, and the click handlers then change the shared selection fields. There are two layouts: the
 * "solid" one (mCurTheme 0, styles below 10) and the "cartoon" one (mCurTheme 1, styles 10 and
 * up). Every helper checks mCurTheme to decide which views and which sticker map to touch. Image
 * picking and crop results arrive as EventBus events. onSaveClick serialises the stickers and
 * passes them to saveBackground, which stores everything as one NewBgEntity JSON string.
 */
package com.melvetro.cdday.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.PayActivity
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.crop.CropConfig
import com.melvetro.cdday.crop.SingleCropActivity
import com.melvetro.cdday.database.entity.RecordEntity
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.edit.NewDetailActivity
import com.melvetro.cdday.event.CloseScheduleDetailPageEvent
import com.melvetro.cdday.event.CropFinishEvent
import com.melvetro.cdday.event.SingleSelectImageEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.adapter.BgEditTemplateAdapter
import com.melvetro.cdday.main.adapter.FontColorAdapter
import com.melvetro.cdday.main.adapter.SelectSingleImgActivity
import com.melvetro.cdday.main.adapter.StickerAdapter
import com.melvetro.cdday.main.entity.BgEditTemplateEntity
import com.melvetro.cdday.main.entity.BgEntity
import com.melvetro.cdday.main.entity.FontColorEntity
import com.melvetro.cdday.main.entity.NewBgEntity
import com.melvetro.cdday.main.entity.StickerItem
import com.melvetro.cdday.widget.sticker.BitmapSticker
import com.melvetro.cdday.widget.sticker.Sticker
import com.melvetro.cdday.widget.sticker.StickerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.login.base.repository.bean.UserInfo

import app.bootstrap.BlurUtils
import app.bootstrap.DateTextFormatter
import app.bootstrap.DateUtils3
import app.bootstrap.DensityUtil
import app.bootstrap.DurationFormatter
import org.greenrobot.eventbus.Subscribe
import app.bootstrap.JsonUtil
import app.bootstrap.RecordSync
import app.bootstrap.ResourceUtils
import app.bootstrap.ScheduleDisplayHelper
import app.bootstrap.ScheduleRepository
import app.bootstrap.ScreenUtil
import app.bootstrap.StatusBarUtils
import app.bootstrap.ThemeUtil
import app.bootstrap.TipDialog
import app.bootstrap.ToastUtils2

import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable

import io.reactivex.BackpressureStrategy
import io.reactivex.FlowableEmitter

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_bg_edit_detail.*

class BgEditDetailActivity : BaseActivity(), StickerView.OnStickerOperationListener {

    // Record being edited, read from the intent in onHandleArguments. When it is null, no saved
    // look is restored and saveBackground returns without storing anything.
    private var recordEntity: RecordEntity? = null
    // Schedule whose title and dates fill both headers. The refresh methods replace it with the
    // result of ScheduleDisplayHelper.refreshSchedule and stop early when that result is null.
    private var scheduleEntity: ScheduleEntity? = null
    // Optional date text from the caller. refreshDateHeader shows it only when the schedule is
    // neither overdue nor counting down.
    private var showDate: CharSequence? = null
    // ==================== CountDown ====================
    private var solidCountDownTimer: CountDownTimer? = null
    // Milliseconds left on the solid header countdown. onTick keeps it current, and
    // applyFontColorToViews reuses it to redraw the countdown in a new colour.
    private var solidCountDownRemain: Long = 0
    // Timer for the cartoon header, ticking once a second. It is cancelled before each restart and
    // again in onDestroy.
    private var cartoonCountDownTimer: CountDownTimer? = null
    // Milliseconds left on the cartoon header countdown, updated on every tick.
    private var cartoonCountDownRemain: Long = 0
    // Font colour the user picked, or null if none has been picked. Once set it overrides the
    // light/dark text tone in resetThemeBackground and is saved as fontColor.
    private var mSelectFontColor: Int? = null

    // 0 while the solid layout is showing and 1 while the cartoon layout is showing. applyTheme is
    // the only method that sets it.
    private var mCurTheme: Int = 0

    // lateinit because onViewInitialized creates it. The CropFinishEvent handler reads its data,
    // so that handler depends on the view setup having run first.
    private lateinit var templateAdapter: BgEditTemplateAdapter
    // Custom background colour to save. It is null whenever a preset template or a local image is
    // chosen instead.
    private var mSelectTemplateBgColor: Int? = null
    // Copy of the blur seek bar's progress from 0 to 100. It follows the bar even when the code
    // sets the progress, and it is saved as blurProgress.
    private var mSelectBlurProgress = 0
    // Light/dark tone recorded by refreshThemeHeader. resetThemeBackground paints the cartoon
    // texts white for 0 and black for any other value, unless a font colour is set.
    private var mTextToneMode: Int = 0
    // Index of the highlighted template, or -1 before any template has been selected.
    // markTemplateSelected uses it to clear the old highlight.
    private var mLastTemplateSelected = -1
    // Index of the highlighted font colour swatch, or -1 before any swatch has been selected.
    private var mLastFontColorSelected = -1
    // Number string of the last sticker tapped in the picker. onStickerAdded reads it when it
    // creates the StickerItem for a newly added sticker.
    private var mTempStickerUrl: String = ""
    // Maps each sticker on the solid layout to the StickerItem that gets saved. onStickerAdded
    // adds entries, onStickerDeleted removes them, and onSaveClick serialises the values.
    private var mSolidStickerMap: HashMap<Sticker, StickerItem> = HashMap()
    // Same mapping as the solid map, but for the stickers on the cartoon layout.
    private var mCartoonStickerMap: HashMap<Sticker, StickerItem> = HashMap()
    // Local image to save as the background. An empty string means no image; colour choices and
    // template resets clear it.
    private var mSelectImagePath = ""
    // Style code to save as bgStyle. It stays -1 until applyTheme runs.
    private var mSelectTemplateTheme = -1

    // Registers with EventBus so the image-select and crop events reach this activity. onDestroy
    // unregisters it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Passing zero for both animation resources opens the screen with no transition. finish
        // does the same on exit.
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    // Sets up the template, font colour, blur and sticker controls, then restores the saved look.
    // Restoring comes after setup because it changes the seek bar and sticker views, and it wires
    // the sticker and button clicks last.
    @SuppressLint("CheckResult")
    override fun onViewInitialized() {
        // ==================== 模板区域初始化 ====================
        val curTheme = ThemeUtil.getCurrentTheme()
        // Template entries, in list order: type 1 opens the image picker, type 2 opens the colour
        // picker, types 50–54 are plain presets, and types 100–105 are themed presets marked
        // isVip. onTemplateItemClick branches on these types.
        val templateList = JsonUtil.parseList(
            """[
    {
        "type": 1,
        "data": ""
    },
    {
        "type": 2,
        "data": ""
    },
    {
        "type": 50
    },
    {
        "type": 51
    },
    {
        "type": 52
    },
    {
        "type": 53
    },
    {
        "type": 54
    },
    {
        "type": 100,
        "isVip": true
    },
    {
        "type": 101,
        "isVip": true
    },
    {
        "type": 102,
        "isVip": true
    },
    {
        "type": 103,
        "isVip": true
    },
    {
        "type": 104,
        "isVip": true
    },
    {
        "type": 105,
        "isVip": true
    }
]""", BgEditTemplateEntity::class.java
        )
        val templateLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_template.layoutManager = templateLayoutManager
        // Removing the item animator means the full-list refreshes in markTemplateSelected redraw
        // the highlight without item animations.
        rv_template.itemAnimator = null
        templateAdapter = BgEditTemplateAdapter()
        rv_template.adapter = templateAdapter
        // The click handler gets the same templateList instance that was passed to the adapter, so
        // isSelected changes made in markTemplateSelected show up in the adapter.
        templateAdapter.setOnItemClickListener { adapter, view, position ->
            onTemplateItemClick(templateList, this@BgEditDetailActivity, adapter, view, position)
        }
        // Each entry starts unselected, and mLastTemplateSelected is still -1, so no template is
        // highlighted at first.
        templateAdapter.setList(templateList)
        // ==================== 字体颜色区域初始化 ====================
        val fontColorList = JsonUtil.parseList(
            """[
    {
        "type": 1
    },
    {
        "type": 2
    },
    {
        "type": 3,
        "color": "#000000"
    },
    {
        "type": 3,
        "color": "#fecd44"
    },
    {
        "type": 3,
        "color": "#55c27e"
    },
    {
        "type": 3,
        "color": "#4bc3dc"
    },
    {
        "type": 3,
        "color": "#a3619f"
    },
    {
        "type": 3,
        "color": "#d85c5e"
    },
    {
        "type": 3,
        "color": "#5d242d"
    }
]""", FontColorEntity::class.java
        )
        // Font colour entries: type 1 opens a colour picker, type 2 means white, and type 3 uses
        // its hex "color" field. onFontColorItemClick handles each type.
        val fontColorLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_font_color.layoutManager = fontColorLayoutManager
        rv_font_color.itemAnimator = null
        val fontColorAdapter = FontColorAdapter()
        rv_font_color.adapter = fontColorAdapter
        fontColorAdapter.setList(fontColorList)
        // Passes both the typed adapter and the generic one. Only the typed FontColorAdapter is
        // used to refresh the highlight.
        fontColorAdapter.setOnItemClickListener { adapter, view, position ->
            onFontColorItemClick(fontColorList, this@BgEditDetailActivity, fontColorAdapter, adapter, view, position)
        }
        // ==================== 模糊主题初始化 ====================
        ScheduleDisplayHelper.setupBlurSeekBar(seek_bar_blur, curTheme)
        // Seek bar changes made in code (restoring a saved blur, or resets to 0) also run this
        // listener, so mSelectBlurProgress and the label always match the bar.
        seek_bar_blur.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mSelectBlurProgress = progress
                if (mCurTheme == 0) {
                    // Fades the original image on whichever layout is showing. Progress 40 gives
                    // alpha 0.6, and progress 100 makes the original fully transparent.
                    iv_background_origin.alpha = 1 - progress / 100f
                } else {
                    iv_background_origin_theme.alpha = 1 - progress / 100f
                }
                tv_progress_blur.text = "${progress}%"
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // ==================== 表情区域初始化 ====================
        val stickerLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_sticker.layoutManager = stickerLayoutManager
        rv_sticker.itemAnimator = null
        val stickerAdapter = StickerAdapter()
        rv_sticker.adapter = stickerAdapter
        // The adapter gets 204 placeholder entries. Only the position matters: position p becomes
        // the drawable "sticker_" + (p + 1), so position 0 maps to sticker_1.
        val stickerList = arrayListOf<String>().apply { repeat(204) { add("") } }
        stickerAdapter.setList(stickerList)
        // Both sticker views report to this activity. The add and delete callbacks keep the two
        // sticker maps in step with what is on screen.
        sticker_view_solid.setOperationListener(this)
        sticker_view_cartoon.setOperationListener(this)
        // ==================== 初始化数据加载 ====================
        if (recordEntity != null) {
            val curTheme = ThemeUtil.getCurrentTheme()
            // With no saved data, the app's current theme is used and the tone is -1.
            // refreshDateHeader leaves text colours alone for -1, and refreshThemeHeader treats -1
            // as black.
            if (recordEntity!!.bgData.isNullOrEmpty()) {
                applyTheme(curTheme)
                val bgEntity = BgEntity()
                bgEntity.isDark = -1
                bgEntity.progress = 0
                refreshDateHeader(bgEntity.isDark)
                refreshThemeHeader(bgEntity.isDark)
            } else if (recordEntity!!.bgData!!.contains("isDark")) {
                // Legacy format. If parsing fails and returns null, the headers fall back to tone
                // 1 (black text) and the saved blur is not restored.
                val bgEntity = JsonUtil.parseObject(recordEntity!!.bgData, BgEntity::class.java)
                applyTheme(curTheme)
                refreshDateHeader(bgEntity?.isDark ?: 1)
                refreshThemeHeader(bgEntity?.isDark ?: 1)
                // Only legacy records that have a local image get their blur progress back. The
                // progress is set after the image load starts, and the seek bar listener then
                // applies the fade.
                val path = recordEntity!!.localBgPath
                if (!path.isNullOrEmpty()) {
                    applyLocalBgImage(path)
                    if (bgEntity != null) {
                        seek_bar_blur.progress = bgEntity.progress
                    }
                }
            } else {
                // The current format. Here both headers always use tone 1.
                val newBgEntity = JsonUtil.parseObject(recordEntity!!.bgData, NewBgEntity::class.java)
                refreshDateHeader(1)
                refreshThemeHeader(1)
                if (newBgEntity != null) {
                    // applyTheme must run first because it sets mCurTheme. Every later step in
                    // this branch chooses the solid or cartoon views and sticker map by that
                    // value.
                    applyTheme(newBgEntity.bgStyle)
                    if (newBgEntity.fontColor != null) {
                        applyFontColorToViews(newBgEntity.fontColor)
                    }
                    // The saved style decides which colour method runs. For example, bgStyle 2
                    // paints widget_content, and bgStyle 12 paints widget_content_theme.
                    if (newBgEntity.bgColor != null) {
                        if (newBgEntity.bgStyle < 10) {
                            applyPlainBgColorToViews(newBgEntity.bgColor)
                        } else {
                            applyThemeBgColorToViews(newBgEntity.bgColor)
                        }
                    } else {
                        // With no saved colour, the solid content area gets a white background.
                        widget_content.setBackgroundColor(Color.WHITE)
                    }
                    val path = recordEntity!!.localBgPath
                    if (!path.isNullOrEmpty()) {
                        // applyLocalBgImage sets mSelectTemplateBgColor back to null. A record
                        // that has both a colour and an image therefore keeps only the image as
                        // its selection.
                        applyLocalBgImage(path)
                        seek_bar_blur.progress = newBgEntity.blurProgress
                    }
                    if (!newBgEntity.stickerData.isNullOrEmpty()) {
                        val list = JsonUtil.parseList(newBgEntity.stickerData, StickerItem::class.java)
                        for (item in list!!) {
                            // A sticker's image comes from the drawable named "sticker_" plus its
                            // saved stickerUrl, which matches how onStickerItemClick builds the
                            // name.
                            val drawable = ResourceUtils.getBitmap(ResourceUtils.getDrawableId("sticker_" + item.stickerUrl))
                            val sticker = BitmapSticker(drawable)
                            // The item goes into the map before addSticker. That order lets
                            // onStickerAdded find it and copy the saved matrix and flip state onto
                            // the new sticker. If the order were reversed, a fresh item with
                            // default placement would replace the saved one.
                            if (mCurTheme == 0) {
                                mSolidStickerMap[sticker] = item
                                sticker_view_solid.addSticker(sticker)
                            } else {
                                mCartoonStickerMap[sticker] = item
                                sticker_view_cartoon.addSticker(sticker)
                            }
                        }
                    }
                }
            }
        }

        // ==================== 事件绑定区域 ====================
        stickerAdapter.setOnItemClickListener { adapter, view, position ->
            onStickerItemClick(this@BgEditDetailActivity, adapter, view, position)
        }
        // tv_restore reopens this screen from the original arguments, which throws away any
        // unsaved changes.
        tv_restore.setOnClickListener { view -> onEditClick(this@BgEditDetailActivity, view) }
        tv_save.setOnClickListener { view -> onSaveClick(this@BgEditDetailActivity, view) }
    }

    override fun provideContentView(): Int {
        return R.layout.activity_bg_edit_detail
    }

    // Handles template taps by type. Preset types clear the custom colour, hide the blur controls,
    // mark the entry selected, reset the background and apply the matching style. Type 2 opens a
    // colour picker, and type 1 shows a tip before opening the image picker.
    private fun onTemplateItemClick(
        list: List<BgEditTemplateEntity?>,
        activity: BgEditDetailActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val type = list[position]!!.type
        if (type != 1) {
            if (type != 2) {// 点击预设模板
                activity.mSelectTemplateBgColor = null
                vg_blur.visibility = View.GONE
                activity.markTemplateSelected(list, position, templateAdapter)
                // Maps each template type to a style: 50→0, 51→1, 52→2, 53→4, 54→5, and
                // 100–105→10–15. Plain presets also reset the title strip to the matching main
                // colour.
                when (type) {
                    50 -> {
                        resetPlainBackground(ResourceUtils.getColor(R.color.main_color0))
                        activity.applyTheme(0)
                    }

                    51 -> {
                        resetPlainBackground(ResourceUtils.getColor(R.color.main_color1))
                        activity.applyTheme(1)
                    }

                    52 -> {
                        resetPlainBackground(ResourceUtils.getColor(R.color.main_color2))
                        activity.applyTheme(2)
                    }

                    53 -> {
                        resetPlainBackground(ResourceUtils.getColor(R.color.main_color4))
                        activity.applyTheme(4)
                    }

                    54 -> {
                        resetPlainBackground(ResourceUtils.getColor(R.color.main_color5))
                        activity.applyTheme(5)
                    }

                    100 -> {
                        // resetThemeBackground runs here, and applyTheme runs it again for any
                        // style of 10 or more, so themed presets reset twice.
                        resetThemeBackground(10)
                        activity.applyTheme(10)
                    }

                    101 -> {
                        resetThemeBackground(11)
                        activity.applyTheme(11)
                    }

                    102 -> {
                        resetThemeBackground(12)
                        activity.applyTheme(12)
                    }

                    103 -> {
                        resetThemeBackground(13)
                        activity.applyTheme(13)
                    }

                    104 -> {
                        resetThemeBackground(14)
                        activity.applyTheme(14)
                    }

                    105 -> {
                        resetThemeBackground(15)
                        activity.applyTheme(15)
                    }
                }
            } else {// 点击选取纯色块
                // The template is marked selected only after a colour is confirmed. Dismissing the
                // dialog leaves the current selection as it was.
                val dialog = ColorPickerDialog.newBuilder().setShowAlphaSlider(false)
                    .setColor(Color.parseColor("#773939"))
                    .setDialogType(0).setAllowPresets(false).create()
                dialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
                    override fun onColorSelected(dialogId: Int, color: Int) {
                        vg_blur.visibility = View.GONE
                        activity.markTemplateSelected(list, position, templateAdapter)
                        // The colour goes to whichever layout is showing now, and the template
                        // style does not change.
                        if (mCurTheme == 0) {
                            activity.applyPlainBgColorToViews(color)
                        } else {
                            activity.applyThemeBgColorToViews(color)
                        }
                    }

                    override fun onDialogDismissed(dialogId: Int) {
                    }
                })
                dialog.show(activity.supportFragmentManager, "color_picker")
            }
        } else {// 点击选取图片
            // Tapping this entry only opens the image picker. The selection, blur controls and
            // image are updated later, when a CropFinishEvent arrives.
            TipDialog.show(activity, "用于更换背景图片"
            ) {
                activity.startActivity(
                    Intent(
                        activity,
                        SelectSingleImgActivity::class.java
                    )
                )
                1
            }
        }
    }

    // Applies a font colour chosen from the list. Type 1 applies one only after the colour picker
    // confirms, type 2 applies white, and other types parse the entry's hex "color" string.
    private fun onFontColorItemClick(
        list: List<FontColorEntity?>,
        activity: BgEditDetailActivity,
        fontColorAdapter: FontColorAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val fontColorEntity = list[position]
        if (fontColorEntity!!.type == 1) {
            val dialog = ColorPickerDialog.newBuilder().setShowAlphaSlider(false)
                .setColor(Color.parseColor("#773939"))
                .setDialogType(0).setAllowPresets(false).create()
            dialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
                override fun onColorSelected(dialogId: Int, color: Int) {
                    // As with the template picker, the swatch is highlighted only once a colour is
                    // confirmed.
                    activity.markFontColorSelected(list, position, fontColorAdapter)
                    activity.applyFontColorToViews(color)
                }

                override fun onDialogDismissed(dialogId: Int) {
                }
            })
            dialog.show(activity.supportFragmentManager, "color_picker")
        } else {
            activity.markFontColorSelected(list, position, fontColorAdapter)
            if (fontColorEntity.type == 2) {
                applyFontColorToViews(Color.WHITE)
            } else {
                applyFontColorToViews(Color.parseColor(fontColorEntity.color))
            }
        }
    }

    // Drops the tapped sticker onto the layout that is showing. The StickerItem is created in
    // onStickerAdded, so mTempStickerUrl has to be set before addSticker is called.
    private fun onStickerItemClick(
        activity: BgEditDetailActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        tv_restore.visibility = View.VISIBLE
        // Position 4 gives "5", which loads the drawable sticker_5.
        activity.mTempStickerUrl = (position + 1).toString()
        val drawable = ResourceUtils.getBitmap(
            ResourceUtils.getDrawableId(
                "sticker_" + (mTempStickerUrl)
            )
        )
        val sticker = BitmapSticker(drawable)
        if (mCurTheme == 0) {
            sticker_view_solid.addSticker(sticker)
        } else {
            sticker_view_cartoon.addSticker(sticker)
        }
    }

    // Nothing happens without a schedule. Otherwise it starts a fresh copy of this activity with
    // the same record and date, then closes this one.
    private fun onEditClick(activity: BgEditDetailActivity, view: View) {
        if (scheduleEntity != null) {
            start(activity, scheduleEntity!!, recordEntity, showDate)
            activity.finish()
        }
    }

    // Before saving, writes each sticker's current matrix into its StickerItem. With no stickers
    // on the current layout, an empty string is saved instead.
    private fun onSaveClick(activity: BgEditDetailActivity, view: View) {
        var stickerJson: String? = ""
        if (mCurTheme == 0 && sticker_view_solid.stickerCount > 0
            || (mCurTheme == 1 && sticker_view_cartoon.stickerCount > 0)
        ) {
            val stickers: Set<Sticker>
            if (mCurTheme == 0) {
                stickers = mSolidStickerMap.keys
            } else {
                stickers = mCartoonStickerMap.keys
            }
            // Goes through the map keys rather than the view's own list. Stickers added by picker
            // taps still have entries here because onStickerAdded created them.
            for (sticker in stickers) {
                val values = FloatArray(9)
                sticker!!.matrix.getValues(values)
                val stickerItem: StickerItem?
                if (mCurTheme == 0) {
                    stickerItem = mSolidStickerMap[sticker]
                } else {
                    stickerItem = mCartoonStickerMap[sticker]
                }
                if (stickerItem != null) {
                    // Android's Matrix.getValues puts scale X at 0, skew X at 1, translate X at 2,
                    // skew Y at 3, scale Y at 4 and translate Y at 5.
                    stickerItem.scaleX = values[0]
                    stickerItem.scaleY = values[4]
                    stickerItem.transX = values[2]
                    stickerItem.transY = values[5]
                    stickerItem.skewX = values[1]
                    stickerItem.skewY = values[3]
                    stickerItem.setStickerFlipState(sticker.stickerFlipState)
                    stickerItem.setRotationDegrees(sticker.rotationDegrees)
                }
            }
            // Only the current layout's items are serialised. Stickers placed on the other layout
            // are not saved.
            stickerJson = JsonUtil.toJson(if (mCurTheme == 0) mSolidStickerMap.values else mCartoonStickerMap.values)
        }
        activity.saveBackground(stickerJson)
    }

    // Switches between the two layouts and records the style to save. Styles below 10 show the
    // solid layout with its own background art, and set a light status bar for styles 1, 4 and 5.
    // Styles 10 and up show the cartoon layout and its motion view.
    private fun applyTheme(style: Int) {
        mSelectTemplateTheme = style
        ScheduleDisplayHelper.applyTitleStyle(tv_title, scheduleEntity, style)
        val fontColor = ResourceUtils.getColor(R.color.color_222222)
        if (style < 10) {
            StatusBarUtils.setLightStatusBar(this, style == 1 || style == 4 || style == 5)
            vg_solid_content.visibility = View.VISIBLE
            vg_cartoon_content.visibility = View.GONE
            slowMotionView.visibility = View.GONE
            // Leaving the cartoon layout hides slowMotionView and clears its configuration.
            // ScheduleDisplayHelper.applyMotionTheme configures it again when a cartoon style is
            // applied.
            slowMotionView.clearConfig()
            iv_background.visibility = View.VISIBLE
            (vg_content.layoutParams as RelativeLayout.LayoutParams).topMargin =
                DensityUtil.dp(-17f)
            mCurTheme = 0
            when (style) {
                1 -> {
                    iv_background.setBackgroundResource(R.drawable.bg_pink)
                    tv_save.setTextColor(fontColor)
                    iv_back.imageTintList = ColorStateList.valueOf(fontColor)
                }

                4 -> {
                    iv_background.setBackgroundResource(R.drawable.bg_purple)
                    tv_save.setTextColor(fontColor)
                    iv_back.imageTintList = ColorStateList.valueOf(fontColor)
                }

                5 -> {
                    iv_background.setBackgroundResource(R.drawable.bg_cafe)
                    tv_save.setTextColor(fontColor)
                    iv_back.imageTintList = ColorStateList.valueOf(fontColor)
                }

                else -> {
                    iv_background.setBackgroundResource(R.drawable.bg_wood_repeat)
                    tv_save.setTextColor(Color.WHITE)
                    iv_back.imageTintList = ColorStateList.valueOf(Color.WHITE)
                }
            }
        } else {
            resetThemeBackground(style)
            StatusBarUtils.setLightStatusBar(this, true)
            vg_solid_content.visibility = View.GONE
            vg_cartoon_content.visibility = View.VISIBLE
            slowMotionView.visibility = View.VISIBLE
            iv_background.visibility = View.GONE
            (vg_content.layoutParams as RelativeLayout.LayoutParams).topMargin =
                DensityUtil.dp(-17f)
            mCurTheme = 1
            tv_save.setTextColor(fontColor)
            iv_back.imageTintList = ColorStateList.valueOf(fontColor)
            // The motion view is configured after it becomes visible and mCurTheme has been set to
            // 1.
            ScheduleDisplayHelper.applyMotionTheme(slowMotionView, style)
        }
    }

    // Fills the cartoon header. An overdue schedule shows only its title. Otherwise it colours the
    // texts for the tone (1 or -1 is black, anything else is white) and shows either a live
    // countdown or the span between the due date and now.
    private fun refreshThemeHeader(bgTheme: Int) {
        mTextToneMode = bgTheme
        // A null result after refreshing ends the method, leaving the cartoon header untouched.
        scheduleEntity = ScheduleDisplayHelper.refreshSchedule(scheduleEntity)
        if (scheduleEntity == null) return
        if (scheduleEntity!!.isOverdue) {
            tv_title_theme!!.text = scheduleEntity!!.title
            tv_value_theme!!.visibility = View.GONE
            tv_overdue_theme!!.visibility = View.VISIBLE
        } else {
            if (bgTheme == 1 || bgTheme == -1) {
                tv_value_theme!!.setTextColor(Color.BLACK)
                tv_title_theme!!.setTextColor(Color.BLACK)
                due_date_theme!!.setTextColor(Color.BLACK)
            } else {
                tv_value_theme!!.setTextColor(Color.WHITE)
                tv_title_theme!!.setTextColor(Color.WHITE)
                due_date_theme!!.setTextColor(Color.WHITE)
            }
            tv_value_theme!!.visibility = View.VISIBLE
            tv_overdue_theme!!.visibility = View.GONE
            tv_title_theme!!.text = DateTextFormatter.formatDayStatus(
                scheduleEntity!!.title,
                scheduleEntity!!.isOutDate, Math.abs(scheduleEntity!!.outValue)
            ).trim { it <= ' ' }.toString()
            due_date_theme!!.text = scheduleEntity!!.getShowDate()

            if (scheduleEntity!!.inCountDown) {
                tv_title_theme!!.text = DateTextFormatter.formatTillText(scheduleEntity!!.title)
                // Remaining time runs from now to the schedule's date and clock time. For example,
                // a target 90,000 ms away starts the timer at 90,000 ms and redraws each second.
                cartoonCountDownRemain =
                    DateUtils3.toMillis(scheduleEntity!!.todoDate, scheduleEntity!!.clockTime) - System.currentTimeMillis()
                val millis = cartoonCountDownRemain
                tv_value_theme.text = DurationFormatter.buildCountdownSpans(
                    tv_value_theme,
                    cartoonCountDownRemain,
                    0L, 0L, 0L,
                    false,
                    0
                ).text
                // Any running timer is cancelled before a new one starts, so repeated refreshes
                // never leave two timers writing to the same view.
                cartoonCountDownTimer?.cancel()
                cartoonCountDownTimer = object : CountDownTimer(millis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        cartoonCountDownRemain = millisUntilFinished
                        tv_value_theme.text = DurationFormatter.buildCountdownSpans(
                            tv_value_theme,
                            cartoonCountDownRemain,
                            0L, 0L, 0L,
                            false,
                            0
                        ).text
                    }

                    override fun onFinish() {
                        cartoonCountDownTimer = null
                        // When the countdown ends, the header is rebuilt with the same tone so it
                        // moves to its next state.
                        refreshThemeHeader(bgTheme)
                    }
                }.start()
            } else {
                val now = System.currentTimeMillis()
                // Passing min and max makes the span run from the earlier to the later moment,
                // whether the due date is in the past or the future.
                tv_value_theme.text = DurationFormatter.buildLargeDateSpans(
                    tv_value_theme,
                    Math.min(scheduleEntity!!.todoDate, now),
                    Math.max(scheduleEntity!!.todoDate, now),
                    Math.abs(scheduleEntity!!.outValue),
                    0
                ).text
            }
        }
    }

    // Fills the solid header in one of three states: overdue (grey title), counting down (updated
    // every minute), or day count. In the day-count state, tone 1 sets black text, -1 keeps the
    // current colours, and any other value sets white.
    private fun refreshDateHeader(bgTheme: Int) {
        // The card background drawable is picked by appending the current app theme number to
        // "around_shadow".
        detail_content_bg.setBackgroundResource(ResourceUtils.getDrawableId("around_shadow" + ThemeUtil.getCurrentTheme()))
        scheduleEntity = ScheduleDisplayHelper.refreshSchedule(scheduleEntity)
        if (scheduleEntity == null) return
        when {
            scheduleEntity!!.isOverdue -> {
                date.visibility = View.GONE
                tv_overdue.visibility = View.VISIBLE
                tv_count_down.visibility = View.GONE
                tv_title.text = scheduleEntity!!.title
                tv_title.setTextColor(ResourceUtils.getColor(R.color.color_999999))
            }

            scheduleEntity!!.inCountDown -> {
                tv_title.text = DateTextFormatter.formatTillText(scheduleEntity!!.title)
                date.visibility = View.GONE
                tv_overdue.visibility = View.GONE
                tv_count_down.visibility = View.VISIBLE
                solidCountDownRemain =
                    DateUtils3.toMillis(scheduleEntity!!.todoDate, scheduleEntity!!.clockTime) - System.currentTimeMillis()
                val millis = solidCountDownRemain
                ScheduleDisplayHelper.updateCountDown(
                    tv_count_down,
                    bgTheme,
                    solidCountDownRemain,
                    mSelectFontColor
                )
                solidCountDownTimer?.cancel()
                // Ticks once a minute. Each tick redraws the countdown with the chosen font
                // colour, if there is one.
                solidCountDownTimer = object : CountDownTimer(millis, 60000) {
                    override fun onTick(millisUntilFinished: Long) {
                        solidCountDownRemain = millisUntilFinished
                        ScheduleDisplayHelper.updateCountDown(
                            tv_count_down,
                            bgTheme,
                            solidCountDownRemain,
                            mSelectFontColor
                        )
                    }

                    override fun onFinish() {
                        solidCountDownTimer = null
                        refreshDateHeader(bgTheme)
                    }
                }.start()
            }

            else -> {
                if (bgTheme == 1) {
                    date.setTextColor(Color.BLACK)
                    tv_title.setTextColor(Color.BLACK)
                    due_date.setTextColor(Color.BLACK)
                } else if (bgTheme != -1) {
                    date.setTextColor(Color.WHITE)
                    tv_title.setTextColor(Color.WHITE)
                    due_date.setTextColor(Color.WHITE)
                }
                date.visibility = View.VISIBLE
                tv_overdue.visibility = View.GONE
                tv_count_down.visibility = View.GONE
                tv_title.text = DateTextFormatter.formatDayStatus(
                    scheduleEntity!!.title,
                    scheduleEntity!!.isOutDate,
                    Math.abs(scheduleEntity!!.outValue)
                ).trim { it <= ' ' }.toString()
            }
        }
        // Every state shows the due date. The caller's showDate replaces the date text only in the
        // day-count state.
        due_date.text = scheduleEntity!!.getShowDate()
        if (!scheduleEntity!!.isOverdue && !scheduleEntity!!.inCountDown && showDate != null) {
            date.text = showDate
        }
    }

    // Moves the highlight to position. It also shows the restore button, even when position is
    // already selected and nothing else changes.
    private fun markTemplateSelected(
        dataList: List<BgEditTemplateEntity?>,
        position: Int,
        adapter: BgEditTemplateAdapter
    ) {
        tv_restore.visibility = View.VISIBLE
        if (!dataList[position]!!.isSelected) {
            dataList[position]!!.isSelected = true
            if (mLastTemplateSelected != -1) {
                // Clears the previous highlight through the stored index, so the list never has
                // two entries selected.
                dataList[mLastTemplateSelected]!!.isSelected = false
            }
            adapter.notifyDataSetChanged()
            mLastTemplateSelected = position
        }
    }

    // Works the same way as markTemplateSelected, but for the font colour list and
    // mLastFontColorSelected.
    private fun markFontColorSelected(
        dataList: List<FontColorEntity?>,
        position: Int,
        adapter: FontColorAdapter
    ) {
        tv_restore.visibility = View.VISIBLE
        if (!dataList[position]!!.isSelected) {
            dataList[position]!!.isSelected = true
            if (mLastFontColorSelected != -1) {
                dataList[mLastFontColorSelected]!!.isSelected = false
            }
            adapter.notifyDataSetChanged()
            mLastFontColorSelected = position
        }
    }

    // Custom colour for the cartoon layout. It clears the chosen image, blur and cartoon images,
    // and makes the top band and bottom area transparent so the colour fills the content.
    private fun applyThemeBgColorToViews(color: Int) {
        mSelectTemplateBgColor = color
        mSelectImagePath = ""
        seek_bar_blur.progress = 0
        iv_background_blur_theme.setImageBitmap(null)
        iv_background_origin_theme.setImageBitmap(null)
        v_top_bg_theme.setBackgroundColor(Color.TRANSPARENT)
        v_top_line_theme.visibility = View.INVISIBLE
        vg_cartoon_bottom.setBackgroundColor(Color.TRANSPARENT)
        widget_content_theme.setBackgroundColor(color)
    }

    // Custom colour for the solid layout. It clears the chosen image and blur, and hides the title
    // strip colour and the divider line.
    private fun applyPlainBgColorToViews(color: Int) {
        mSelectTemplateBgColor = color
        mSelectImagePath = ""
        seek_bar_blur.progress = 0
        iv_background_blur.setImageBitmap(null)
        iv_background_origin.setImageBitmap(null)
        tv_title.setBackgroundColor(Color.TRANSPARENT)
        v_detail_line.visibility = View.INVISIBLE
        widget_content.setBackgroundColor(color)
    }

    // Shows a local image as the background. It clears any custom colour, makes the current
    // layout's colour layers transparent, and loads the bitmap off the main thread. The result is
    // delivered on the main thread, and bindToLifecycle stops it once the activity's lifecycle
    // ends.
    @SuppressLint("CheckResult")
    private fun applyLocalBgImage(path: String) {
        mSelectTemplateBgColor = null
        mSelectImagePath = path
        if (mCurTheme == 0) {
            tv_title.setBackgroundColor(Color.TRANSPARENT)
            widget_content.setBackgroundColor(Color.TRANSPARENT)
            v_detail_line.visibility = View.INVISIBLE
        } else {
            v_top_bg_theme.setBackgroundColor(Color.TRANSPARENT)
            v_top_line_theme.visibility = View.INVISIBLE
            widget_content_theme.setBackgroundColor(Color.TRANSPARENT)
            vg_cartoon_bottom.setBackgroundColor(Color.TRANSPARENT)
        }
        val self = this@BgEditDetailActivity
        Flowable.create<Bitmap>(
            { emitter -> loadImageBitmap(self, path, emitter) },
            BackpressureStrategy.DROP
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .subscribe({ bitmap -> showBackgroundBitmap(self, bitmap) }, { error ->
                if (mSelectImagePath == path) mSelectImagePath = ""
                onLoadError(error)
            })
    }

    // Runs on the io thread. Glide's submit().get() blocks until the bitmap is ready. An exception
    // thrown here reaches the error branch in applyLocalBgImage, and on success one bitmap is
    // emitted.
    private fun loadImageBitmap(
        self: BgEditDetailActivity,
        path: String,
        emitter: FlowableEmitter<Bitmap>
    ) {
        val bitmap = Glide.with(self).asBitmap().load(path).dontAnimate().submit().get()
        emitter.onNext(bitmap)
    }

    // Puts the original bitmap and a blurred copy into the image views of the layout that is
    // showing now. The seek bar's alpha then controls how strongly the original shows.
    private fun showBackgroundBitmap(self: BgEditDetailActivity, bitmap: Bitmap) {
        if (self.mCurTheme == 0) {
            self.findViewById<ImageView>(R.id.iv_background_origin).setImageBitmap(bitmap)
            Glide.with(self).load(
                BlurUtils.blur(
                    CDDayApp.appContext,
                    bitmap,
                    25.0f
                )
            ).dontAnimate().into(self.findViewById<ImageView>(R.id.iv_background_blur))
        } else {
            self.findViewById<ImageView>(R.id.iv_background_origin_theme).setImageBitmap(bitmap)
            Glide.with(self).load(
                BlurUtils.blur(
                    CDDayApp.appContext,
                    bitmap,
                    25.0f
                )
            ).dontAnimate().into(self.findViewById<ImageView>(R.id.iv_background_blur_theme))
        }
    }

    private fun onLoadError(error: Throwable) {
        ToastUtils2.showToast("背景图片加载失败")
    }

    // Resets to a plain preset: clears the chosen image, blur and all four image views, colours
    // the title strip with the given colour, shows the divider, and makes the content white.
    private fun resetPlainBackground(initialColor: Int) {
        mSelectImagePath = ""
        seek_bar_blur.progress = 0
        iv_background_blur.setImageBitmap(null)
        iv_background_origin.setImageBitmap(null)
        iv_background_blur_theme.setImageBitmap(null)
        iv_background_origin_theme.setImageBitmap(null)
        tv_title.setBackgroundColor(initialColor)
        v_detail_line.visibility = View.VISIBLE
        widget_content.setBackgroundColor(Color.WHITE)
    }

    // Despite its name, initialColor is a style code from 10 to 15 that picks the guard icon and
    // the top-band art. Then it sets the cartoon text colours: the chosen font colour if any,
    // otherwise white for tone 0 and black for any other tone.
    private fun resetThemeBackground(initialColor: Int) {
        mSelectImagePath = ""
        seek_bar_blur.progress = 0
        iv_background_blur.setImageBitmap(null)
        iv_background_origin.setImageBitmap(null)
        iv_background_blur_theme.setImageBitmap(null)
        iv_background_origin_theme.setImageBitmap(null)
        widget_content_theme.setBackgroundColor(Color.TRANSPARENT)
        v_top_line_theme.visibility = View.VISIBLE
        vg_cartoon_bottom.setBackgroundColor(Color.parseColor("#f8f8f8"))
        // Values outside 10–15 leave the current icon and top band unchanged.
        when (initialColor) {
            10 -> {
                view_guard_theme.setImageResource(R.drawable.icon_deer_detail)
                v_top_bg_theme.setBackgroundResource(R.drawable.shape_detail_top_deer)
            }
            11 -> {
                view_guard_theme.setImageResource(R.drawable.icon_cat_detail)
                v_top_bg_theme.setBackgroundResource(R.drawable.shape_detail_top_car)
            }
            12 -> {
                view_guard_theme.setImageResource(R.drawable.icon_koki_detail)
                v_top_bg_theme.setBackgroundResource(R.drawable.shape_detail_top_koki)
            }
            13 -> {
                view_guard_theme.setImageResource(R.drawable.icon_bear_detail)
                v_top_bg_theme.setBackgroundResource(R.drawable.shape_detail_top_bear)
            }
            14 -> {
                view_guard_theme.setImageResource(R.drawable.icon_rabbit_detail)
                v_top_bg_theme.setBackgroundResource(R.drawable.shape_detail_top_rabbit)
            }
            15 -> {
                view_guard_theme.setImageResource(R.drawable.icon_frog_detail)
                v_top_bg_theme.setBackgroundResource(R.drawable.shape_detail_top_frog)
            }
        }
        if (mSelectFontColor != null) {
            tv_title_theme!!.setTextColor(mSelectFontColor!!)
            tv_value_theme!!.setTextColor(mSelectFontColor!!)
            tv_overdue_theme!!.setTextColor(mSelectFontColor!!)
            due_date_theme!!.setTextColor(mSelectFontColor!!)
        } else if (mTextToneMode == 0) {
            tv_title_theme!!.setTextColor(Color.WHITE)
            tv_value_theme!!.setTextColor(Color.WHITE)
            tv_overdue_theme!!.setTextColor(Color.WHITE)
            due_date_theme!!.setTextColor(Color.WHITE)
        } else {
            tv_title_theme!!.setTextColor(Color.BLACK)
            tv_value_theme!!.setTextColor(Color.BLACK)
            tv_overdue_theme!!.setTextColor(Color.BLACK)
            due_date_theme!!.setTextColor(Color.BLACK)
        }
    }

    // Records the font colour and applies it to both layouts' texts. The solid countdown is
    // redrawn with tone 1 and the last stored remaining time.
    private fun applyFontColorToViews(color: Int) {
        mSelectFontColor = color
        ScheduleDisplayHelper.updateCountDown(
            tv_count_down,
            1,
            solidCountDownRemain,
            mSelectFontColor
        )
        tv_title.setTextColor(color)
        date.setTextColor(color)
        tv_overdue.setTextColor(color)
        due_date.setTextColor(color)
        tv_title_theme.setTextColor(color)
        tv_value_theme.setTextColor(color)
        tv_overdue_theme.setTextColor(color)
        due_date_theme.setTextColor(color)
    }

    // Stores the current selections as one NewBgEntity JSON string, both through
    // ScheduleRepository and through RecordSync. It then posts CloseScheduleDetailPageEvent, opens
    // NewDetailActivity for this schedule and closes the editor. Without a record, nothing
    // happens.
    private fun saveBackground(stickerData: String?) {
        val entry = recordEntity ?: return
        val newBgEntity = NewBgEntity().apply {
            // A value of -1 here means applyTheme never ran, which is possible if the record was
            // null when the screen loaded.
            bgStyle = mSelectTemplateTheme
            bgColor = mSelectTemplateBgColor
            fontColor = mSelectFontColor
            blurProgress = mSelectBlurProgress
            this.stickerData = stickerData
        }
        ScheduleRepository.getInstance().updateRecordBg(
            mSelectImagePath, "",
            JsonUtil.toJson(newBgEntity), UserHelper.getUserId(), entry.groupId
        )
        RecordSync.saveRecordBg(mSelectImagePath, JsonUtil.toJson(newBgEntity), entry.groupId)
        EventBus.getDefault().post(CloseScheduleDetailPageEvent())
        val list = arrayListOf(scheduleEntity!!)
        NewDetailActivity.start(this@BgEditDetailActivity, list, 0, 0, false)
        ToastUtils2.showToast("保存成功!")
        finish()
    }

    @Subscribe
    fun onEvent(event: SingleSelectImageEvent) {
        val cropConfig = CropConfig().apply {
            imgPath = event.imgPath
            fromType = 1
            isRoundRect = recordEntity == null
            cropRatioX = 1f
            // With density 3 and a 1080 px screen, the solid ratio is 735 / (1080 − 90) ≈ 0.74,
            // and the cartoon ratio is 732 / (1080 − 348) = 1.0.
            cropRatioY = if (mCurTheme == 0) DensityUtil.dpToPx(245f) / (ScreenUtil.getScreenWidth() - DensityUtil.dpToPx(30f)).toFloat() else DensityUtil.dpToPx(
                244f
            ) / (ScreenUtil.getScreenWidth() - DensityUtil.dpToPx(116f)).toFloat()
        }
        SingleCropActivity.start2(this@BgEditDetailActivity, cropConfig)
    }

    @Subscribe
    fun onEvent(event: CropFinishEvent) {
        val list = templateAdapter.data
        markTemplateSelected(list, 0, templateAdapter)
        vg_blur.visibility = View.VISIBLE
        applyLocalBgImage(event.getCropUrl())
    }

    // Stops both header timers and unregisters from EventBus, so no tick or event reaches a
    // destroyed activity.
    override fun onDestroy() {
        super.onDestroy()
        solidCountDownTimer?.cancel()
        cartoonCountDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    // Reads the three values that start puts into the intent. The keys must match those in the
    // companion's start.
    override fun onHandleArguments(arguments: Bundle) {
        super.onHandleArguments(arguments)
        recordEntity = arguments.getSerializable("params_record_entity") as RecordEntity?
        scheduleEntity = arguments.getParcelable("params_schedule_entity")
        showDate = arguments.getCharSequence("params_show_date")
    }

    // Runs when a sticker is added to either view. A sticker with no map entry came from a picker
    // tap, so it gets a new StickerItem with the last tapped number. A sticker that already has an
    // entry is being restored, so its saved placement and flip state are copied onto it.
    override fun onStickerAdded(sticker: Sticker) {
        if (mCurTheme == 0) {
            val item = mSolidStickerMap[sticker]
            if (item == null) {
                val temp = StickerItem()
                temp.setStickerUrl(mTempStickerUrl)
                mSolidStickerMap[sticker] = temp
            } else {
                sticker.setMatrix(item.getMatrix())
                sticker.setStickerFlipState(item.getStickerFlipState())
                sticker_view_solid.invalidate()
            }
        } else {
            val item = mCartoonStickerMap[sticker]
            if (item == null) {
                val temp = StickerItem()
                temp.setStickerUrl(mTempStickerUrl)
                mCartoonStickerMap[sticker] = temp
            } else {
                sticker.setMatrix(item.getMatrix())
                sticker.setStickerFlipState(item.getStickerFlipState())
                sticker_view_cartoon.invalidate()
            }
        }
    }

    override fun onStickerTouchedDown(sticker: Sticker) {
    }

    override fun onStickerFlipped(sticker: Sticker) {
    }

    override fun onStickerClicked(sticker: Sticker) {
    }

    override fun onStickerDragFinished(sticker: Sticker) {
    }

    override fun onStickerZoomFinished(sticker: Sticker) {
    }

    // Removes the deleted sticker's entry so onSaveClick does not write it back.
    override fun onStickerDeleted(sticker: Sticker) {
        if (mCurTheme == 0) {
            mSolidStickerMap.remove(sticker)
        } else {
            mCartoonStickerMap.remove(sticker)
        }
    }

    override fun onStickerDoubleTapped(sticker: Sticker) {
    }

    // Login callback that saves with the sticker JSON held in ref when the user info shows isVip
    // equal to 1. Any other user info opens PayActivity, and null info does nothing.
    class VipLoginCallback(val activity: BgEditDetailActivity, val ref: Ref.ObjectRef<String>) : UserHelper.ILoginCallback {
        override fun syncStart() {
        }

        override fun syncProgress(progress: Int) {
        }

        override fun loginSuccess(info: UserInfo?) {
            if (info == null) return
            if (info.vipInfo != null && info.vipInfo.isVip == 1) {
                activity.saveBackground(ref.element)
            } else {
                activity.startActivity(Intent(activity, PayActivity::class.java))
            }
        }

        override fun loginFail() {
        }
    }

    override fun performDataRequest() {}

    companion object {

        @JvmStatic
        fun start(context: Context, schedule: ScheduleEntity, entity: RecordEntity? = null, sequence: CharSequence? = null) {
            val intent = Intent(context, BgEditDetailActivity::class.java)
            intent.putExtra("params_record_entity", entity)
            intent.putExtra("params_schedule_entity", schedule)
            intent.putExtra("params_show_date", sequence)
            context.startActivity(intent)
        }
    }
}
