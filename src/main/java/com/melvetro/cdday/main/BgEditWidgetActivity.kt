/*
 * Edits how one home-screen widget looks and saves the result. The user picks a background
 * (cropped photo, chosen color, transparent or a numbered theme), text size, text color, blur
 * strength and stickers, and each change shows at once in a live preview. On save the preview card
 * is captured to a PNG, the settings are written onto the WidgetScheduleEntity, the entity is
 * inserted through WidgetScheduleRepository and the matching widget is redrawn. The entity arrives
 * in the launch intent and seeds every control in onViewInitialized. Four preview layouts coexist,
 * and mWidgetStyle chooses the visible one, its StickerView, its sticker map and the card captured
 * on save.
 */
package com.melvetro.cdday.main

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.crop.CropConfig
import com.melvetro.cdday.crop.SingleCropActivity
import com.melvetro.cdday.database.entity.WidgetScheduleEntity
import com.melvetro.cdday.event.CropFinishEvent
import com.melvetro.cdday.event.SingleSelectImageEvent
import com.melvetro.cdday.main.adapter.BgEditTemplateAdapter
import com.melvetro.cdday.main.adapter.FontColorAdapter
import com.melvetro.cdday.main.adapter.SelectSingleImgActivity
import com.melvetro.cdday.main.entity.BgEditTemplateEntity
import com.melvetro.cdday.main.entity.FontColorEntity
import com.melvetro.cdday.main.entity.StickerItem
import com.melvetro.cdday.tools.ThreeTwoWidget
import com.melvetro.cdday.tools.TwoTwoWidget
import com.melvetro.cdday.widget.RadiusCardView
import com.melvetro.cdday.widget.sticker.Sticker
import com.melvetro.cdday.widget.sticker.StickerView
import com.bumptech.glide.Glide
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import app.bootstrap.BitmapFileUtils
import app.bootstrap.BlurUtils
import app.bootstrap.DateUtils3
import app.bootstrap.DensityUtil
import app.bootstrap.DrawableSticker
import app.bootstrap.JsonUtils
import app.bootstrap.ResourceUtils
import app.bootstrap.ScheduleDisplayHelper
import app.bootstrap.StatusBarUtils
import app.bootstrap.StickerAdapter
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2
import app.bootstrap.ViewCaptureUtils
import app.bootstrap.WidgetBackgrounds
import app.bootstrap.WidgetScheduleRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.util.ArrayList
import kotlin.math.abs

class BgEditWidgetActivity : BaseActivity(), StickerView.OnStickerOperationListener {
    /**
     * The widget being edited, read from the launch extras in onHandleArguments. Its fields are
     * written only in saveStickerData, just before it is inserted, so until then it still holds
     * the last stored settings. Touching it before onHandleArguments runs throws, because it is
     * lateinit.
     */
    private lateinit var mWidgetScheduleEntity: WidgetScheduleEntity
    // 1: 2x2纯色, 2: 2x2卡通, 3: 3x2纯色, 4: 3x2卡通
    private var mWidgetStyle = 0
    /**
     * Theme number behind the current look. Values below 10 select the solid layouts and 10 and
     * above the cartoon ones, in showThemeContainer. showWidgetStyle uses it to build
     * "main_color<N>" color names, and it is saved as themeType.
     */
    private var mWidgetThemeStyle = 0
    /**
     * Background color chosen from the template list. Null means no plain color is in use, because
     * a photo or a theme is active. 0 is the transparent template. On save it is stored as its
     * decimal string, or as "" when null.
     */
    private var mSelectTemplateBgColor: Int? = null
    /**
     * Index of the highlighted template item, or -1 when none is highlighted. It stays -1 at start
     * even if the entity already has a stored theme, so nothing is highlighted until the user taps
     * an item.
     */
    private var mLastTemplateSelected = -1
    /**
     * Index of the highlighted font-color item, or -1 when none is highlighted. It follows the
     * same single-selection rule as the template index.
     */
    private var mLastFontColorSelected = -1
    /**
     * One-based sticker number of the last tapped sticker item, kept as a string. It must be set
     * before addSticker, because doStickerAdd reads it when the new sticker is reported. For
     * example, position 4 gives "5".
     */
    private var mTempStickerUrl = ""

    /**
     * One map per preview layout, from a placed Sticker to the StickerItem that is saved for it.
     * Only the map that matches mWidgetStyle is filled, trimmed or serialized. Stickers placed in
     * another layout are never saved.
     */
    private var mTwoTSolidStickerMap: HashMap<Sticker, StickerItem?> = HashMap()
    private var mTwoTCartoonStickerMap: HashMap<Sticker, StickerItem?> = HashMap()
    private var mThreeTSolidStickerMap: HashMap<Sticker, StickerItem?> = HashMap()
    private var mThreeTCartoonStickerMap: HashMap<Sticker, StickerItem?> = HashMap()
    /**
     * Path of the cropped photo used as the background. Choosing a color or a theme resets it to
     * "". It is saved as templateBgPath.
     */
    private var mSelectImagePath = ""
    /**
     * Last value of the blur seek bar, from 0 to 100. It is saved as blurProgress, whatever
     * background is active.
     */
    private var mSelectBlurProgress = 0
    /**
     * Font-size seek bar value kept as a string. Null or "" means the default of 50, which
     * showTextFontSize turns into a scale of 1.
     */
    private var mWidgetFontSizeProgress: String? = ""
    /**
     * Text color as the decimal string of an ARGB int. Color.WHITE, for example, is stored as
     * "-1". Null or "" leaves the layout's own text colors in place.
     */
    private var mWidgetFontColor: String? = ""
    override fun provideContentView(): Int {
        return R.layout.activity_bg_edit_widget
    }

    /**
     * Passes false to StatusBarUtils.setLightMode for this screen.
     */
    override fun onConfigWindowFeatureAndStatusBar() {
        StatusBarUtils.setLightMode(this, false)
    }

    /**
     * Takes the entity from the extra that start() puts in. If the extra is absent or has another
     * type, the cast throws and the screen cannot open.
     */
    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        mWidgetScheduleEntity = extras["params_widget_schedule"] as WidgetScheduleEntity
    }

    /**
     * Builds the screen in an order that matters. showThemeContainer must set mWidgetStyle before
     * the stored background, blur and stickers are applied, because each of them targets the views
     * of the current style. Every listener is attached before its seek bar is given a starting
     * value, so that starting value also updates the preview.
     */
    override fun onViewInitialized() {
        findViewById<ImageView>(R.id.iv_background).setBackground(WidgetBackgrounds.create())
        // The shadow strip is as tall as the status bar plus 60dp, so it covers the status bar and
        // a band below it.
        findViewById<View>(R.id.shadow_view).layoutParams.height =
            StatusBarUtils.getStatusBarHeight(this) + DensityUtil.dp2px(60f)
        findViewById<View>(R.id.shadow_view).setBackgroundResource(R.drawable.shape_widget_edit_shadow_bg)

        (findViewById<View>(R.id.seek_bar_font_size) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, i: Int,
                b: Boolean
            ) {
                findViewById<TextView>(R.id.tv_progress_font_size).setText("" + i + "%")
                mWidgetFontSizeProgress = "" + i
                showTextFontSize()
                // The fromUser flag is false for setProgress calls, so the restore button appears
                // only when the user drags the slider, not when the stored size is applied at
                // start.
                if (b) {
                    findViewById<TextView>(R.id.tv_restore).visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Runs first because showWidgetStyle and all the later background and sticker steps read
        // mWidgetStyle or mWidgetThemeStyle, which this call sets.
        showThemeContainer(mWidgetScheduleEntity.themeType)
        showTextContent()
        showWidgetStyle()

        // Restores the stored size through setProgress, which fires the listener above and applies
        // the scale. Empty or unparsable text, such as "abc", falls back to 50.
        mWidgetFontSizeProgress = mWidgetScheduleEntity.fontSizeProgress
        if (mWidgetFontSizeProgress.isNullOrEmpty()) {
            //未做过修改，使用百分之50
            (findViewById<View>(R.id.seek_bar_font_size) as SeekBar).setProgress(50)
        } else {
            try {
                (findViewById<View>(R.id.seek_bar_font_size) as SeekBar).setProgress(mWidgetFontSizeProgress!!.toInt())
            } catch (e: Exception) {
                (findViewById<View>(R.id.seek_bar_font_size) as SeekBar).setProgress(50)
            }
        }
        // Text color is applied once here and again every time a color item is chosen.
        mWidgetFontColor = mWidgetScheduleEntity.fontColor
        setTextColor2()
        // The photo load runs in the background, so its bitmaps land after this method returns. A
        // stored color is applied right away and overrides the color and path fields that the
        // photo call set. Save writes only one of the two, so normally just one is present.
        showTemplateImage()
        showTemplateColor()


        // Theme type used only to tint the blur and font-size seek bars below.
        val themeType = ThemeUtil.getThemeType()
        // Template list, in the same order for both widget kinds. Types 1, 2 and 3 are handled
        // below as photo, custom color and transparent. The remaining ids are the 200 series for
        // widgetType 100 and the 150 series otherwise, and both series map to the same theme
        // numbers. The isVip flag is parsed but not read in this class.
        val templateEntity =
            JsonUtils.parseList(
                if (mWidgetScheduleEntity.widgetType == 100) "[\n" +
                        "    {\n" +
                        "        \"type\": 1\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 2\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 200\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 201\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 202\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 207\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 208\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 203,\n" +
                        "        \"isVip\": true\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 204,\n" +
                        "        \"isVip\": true\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 205,\n" +
                        "        \"isVip\": true\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 206,\n" +
                        "        \"isVip\": true\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 209,\n" +
                        "        \"isVip\": true\n" +
                        "    }\n" +
                        "]" else "[\n" +
                        "    {\n" +
                        "        \"type\": 1\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 2\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 150\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 151\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 152\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 157\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 158\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 153,\n" +
                        "        \"isVip\": true\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 154,\n" +
                        "        \"isVip\": true\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 155,\n" +
                        "        \"isVip\": true\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 156,\n" +
                        "        \"isVip\": true\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 159,\n" +
                        "        \"isVip\": true\n" +
                        "    }\n" +
                        "]",
                BgEditTemplateEntity::class.java
            )
        //设置横向布局方式
        val layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.rv_template).layoutManager = layoutManager
        // Removing the item animator stops the default change animation from running on every
        // notifyDataSetChanged call made by selectTemplate.
        findViewById<RecyclerView>(R.id.rv_template).setItemAnimator(null)
        // Assigned here, and read later by onEvent(CropFinishEvent) to mark the photo item once a
        // crop finishes.
        templateAdapter = BgEditTemplateAdapter()
        findViewById<RecyclerView>(R.id.rv_template).adapter = templateAdapter

        val finalTemplateEntity: List<BgEditTemplateEntity> = templateEntity
        // Dispatches on the item's type, not its position. Type 1 opens the photo picker and does
        // not highlight anything yet, because the highlight and the background change arrive later
        // through the EventBus events.
        templateAdapter.setOnItemClickListener { boolBaseQuickAdapter, view, position ->
            val type = (finalTemplateEntity[position] as BgEditTemplateEntity).type
            when (type) {
                1 -> {
                    startActivity(
                        Intent(
                            this@BgEditWidgetActivity,
                            SelectSingleImgActivity::class.java
                        )
                    )
                }
                2 -> {


                    // Starts the picker at a fixed color and turns off the alpha slider and the
                    // presets. Closing the dialog without a choice changes nothing, because the
                    // highlight and the background are updated only in onColorSelected.
                    val dialog = ColorPickerDialog.newBuilder()
                        .setShowAlphaSlider(false)
                        .setColor(Color.parseColor("#773939"))
                        .setDialogType(0)
                        .setAllowPresets(false)
                        .create()
                    dialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
                        override fun onColorSelected(dialogId: Int, color: Int) {
                            // The blur controls are hidden for every non-photo background, since
                            // blur acts only on the photo layers.
                            findViewById<LinearLayout>(R.id.vg_blur).visibility = View.GONE
                            selectTemplate(
                                finalTemplateEntity,
                                position,
                                templateAdapter
                            )
                            mSelectTemplateBgColor = color
                            doTemplateChangeWithColor(color)
                        }

                        override fun onDialogDismissed(dialogId: Int) {}
                    })
                    dialog.show(supportFragmentManager, "color_picker")
                }
                3 -> {
                    // Color 0 is fully transparent, so the widget body gets no fill while the
                    // theme drawables and the photo are cleared.
                    mSelectTemplateBgColor = 0
                    findViewById<LinearLayout>(R.id.vg_blur).visibility = View.GONE
                    selectTemplate(finalTemplateEntity, position, templateAdapter)
                    doTemplateChangeWithColor(0)
                }
                else -> {
                    // Theme templates. The item is highlighted first, then the id is turned into a
                    // theme number. An id with no branch below is only highlighted.
                    findViewById<LinearLayout>(R.id.vg_blur).visibility = View.GONE
                    selectTemplate(finalTemplateEntity, position, templateAdapter)
                    // The two series map the same way. 150 and 200 give 0, 151 and 201 give 1, 152
                    // and 202 give 2, 157 and 207 give 4, 158 and 208 give 5, 153 to 156 and 203
                    // to 206 give 10 to 13, and 159 and 209 give 14. showThemeContainer runs first
                    // so that the right layout is visible before doTemplateChangeWithTheme
                    // repaints it.
                    when (type) {
                        150 -> {
                            showThemeContainer(0)
                            doTemplateChangeWithTheme(0)
                        }
                        151 -> {
                            showThemeContainer(1)
                            doTemplateChangeWithTheme(1)
                        }
                        152 -> {
                            showThemeContainer(2)
                            doTemplateChangeWithTheme(2)
                        }
                        153 -> {
                            showThemeContainer(10)
                            doTemplateChangeWithTheme(10)
                        }
                        154 -> {
                            showThemeContainer(11)
                            doTemplateChangeWithTheme(11)
                        }
                        155 -> {
                            showThemeContainer(12)
                            doTemplateChangeWithTheme(12)
                        }
                        156 -> {
                            showThemeContainer(13)
                            doTemplateChangeWithTheme(13)
                        }
                        157 -> {
                            showThemeContainer(4)
                            doTemplateChangeWithTheme(4)
                        }
                        158 -> {
                            showThemeContainer(5)
                            doTemplateChangeWithTheme(5)
                        }
                        159 -> {
                            showThemeContainer(14)
                            doTemplateChangeWithTheme(14)
                        }
                        160 -> {
                            showThemeContainer(15)
                            doTemplateChangeWithTheme(15)
                        }
                        200 -> {
                            showThemeContainer(0)
                            doTemplateChangeWithTheme(0)
                        }
                        201 -> {
                            showThemeContainer(1)
                            doTemplateChangeWithTheme(1)
                        }
                        202 -> {
                            showThemeContainer(2)
                            doTemplateChangeWithTheme(2)
                        }
                        203 -> {
                            showThemeContainer(10)
                            doTemplateChangeWithTheme(10)
                        }
                        204 -> {
                            showThemeContainer(11)
                            doTemplateChangeWithTheme(11)
                        }
                        205 -> {
                            showThemeContainer(12)
                            doTemplateChangeWithTheme(12)
                        }
                        206 -> {
                            showThemeContainer(13)
                            doTemplateChangeWithTheme(13)
                        }
                        207 -> {
                            showThemeContainer(4)
                            doTemplateChangeWithTheme(4)
                        }
                        208 -> {
                            showThemeContainer(5)
                            doTemplateChangeWithTheme(5)
                        }
                        209 -> {
                            showThemeContainer(14)
                            doTemplateChangeWithTheme(14)
                        }
                        210 -> {
                            showThemeContainer(15)
                            doTemplateChangeWithTheme(15)
                        }
                    }
                }
            }
        }
        // The list is filled after the click listener is set. Each click changes isSelected on
        // these same entity objects.
        templateAdapter.setList(templateEntity)

        //设置字体颜色选择
        val colorEntity =
            JsonUtils.parseList(
                "[\n" +
                        "    {\n" +
                        "        \"type\": 1\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 2\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 3,\n" +
                        "        \"color\": \"#000000\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 3,\n" +
                        "        \"color\": \"#fecd44\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 3,\n" +
                        "        \"color\": \"#55c27e\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 3,\n" +
                        "        \"color\": \"#4bc3dc\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 3,\n" +
                        "        \"color\": \"#a3619f\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 3,\n" +
                        "        \"color\": \"#d85c5e\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"type\": 3,\n" +
                        "        \"color\": \"#5d242d\"\n" +
                        "    }\n" +
                        "]",
                FontColorEntity::class.java
            )

        //设置横向布局方式
        val fontLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.rv_font_color).layoutManager = fontLayoutManager
        findViewById<RecyclerView>(R.id.rv_font_color).setItemAnimator(null)
        val fontColorAdapter = FontColorAdapter()
        findViewById<RecyclerView>(R.id.rv_font_color).adapter = fontColorAdapter

        fontColorAdapter.setList(colorEntity)
        // Every choice ends up in mWidgetFontColor as a decimal ARGB string, which setTextColor2
        // then applies to all preview texts.
        fontColorAdapter.setOnItemClickListener { boolBaseQuickAdapter, view, position ->
            val fontColorEntity = colorEntity[position]
            if (fontColorEntity.type == 1) {
                val dialog = ColorPickerDialog.newBuilder()
                    .setShowAlphaSlider(false)
                    .setColor(Color.parseColor("#773939"))
                    .setDialogType(0)
                    .setAllowPresets(false)
                    .create()
                dialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
                    override fun onColorSelected(dialogId: Int, color: Int) {
                        selectFontColor(colorEntity, position, fontColorAdapter)
                        // The picked int is stored as its decimal text, so opaque red 0xFFFF0000
                        // becomes "-65536".
                        mWidgetFontColor = color.toString()
                        setTextColor2()
                    }

                    override fun onDialogDismissed(dialogId: Int) {}
                })
                dialog.show(supportFragmentManager, "color_picker")
            } else {
                selectFontColor(colorEntity, position, fontColorAdapter)
                if (fontColorEntity.type == 2) {
                    mWidgetFontColor = Color.WHITE.toString()
                    setTextColor2()
                } else {
                    // parseColor adds full opacity, so "#000000" becomes 0xFF000000 and is stored
                    // as "-16777216".
                    mWidgetFontColor = Color.parseColor(fontColorEntity.color).toString()
                    setTextColor2()
                }
            }
        }


        //设置模糊滑动
        val seekBar = findViewById<SeekBar>(R.id.seek_bar_blur)
        ScheduleDisplayHelper.applyTheme(seekBar, themeType)
        ScheduleDisplayHelper.applyTheme(findViewById<SeekBar>(R.id.seek_bar_font_size), themeType)
        (findViewById<View>(R.id.seek_bar_blur) as SeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Blur slider. It fades the background image of the current style to an alpha of 1
            // minus progress/100, so 30 gives 0.7 and 100 makes it fully transparent, which lets
            // the blurred layer show through.
            override fun onProgressChanged(
                seekBar: SeekBar?, i: Int,
                b: Boolean
            ) {
                // Stored for every style, even one where no slider is visible.
                mSelectBlurProgress = i
                findViewById<TextView>(R.id.tv_progress_blur).setText("" + i + "%")
                if (mWidgetStyle == 1) {
                    findViewById<ImageView>(R.id.two_two_widget_content_solid_background).setAlpha(1 - i / 100F)
                } else if (mWidgetStyle == 2) {
                    findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setAlpha(1 - i / 100F)
                } else if (mWidgetStyle == 3) {
                    findViewById<ImageView>(R.id.three_two_widget_content_solid_background).setAlpha(1 - i / 100F)
                } else if (mWidgetStyle == 4) {
                    findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setAlpha(1 - i / 100F)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Runs after the listener is attached, so the stored blur is applied to the preview at
        // once.
        seekBar.setProgress(mWidgetScheduleEntity.blurProgress)

        //设置横向布局方式
        val layoutManager3 =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.rv_sticker).layoutManager = layoutManager3
        findViewById<RecyclerView>(R.id.rv_sticker).setItemAnimator(null)
        // Sticker palette. The list holds 204 empty strings, so only its length matters. A sticker
        // is identified by its position, and the drawables are named "sticker_1" to "sticker_204".
        val stickerAdapter = StickerAdapter()
        findViewById<RecyclerView>(R.id.rv_sticker).adapter = stickerAdapter
        val stickerUrl: MutableList<String> = ArrayList()
        for (i in 1..204) {
            stickerUrl.add("")
        }
        stickerAdapter.setList(stickerUrl)

        // All four StickerViews report to this activity. The on-add and on-delete callbacks keep
        // the sticker maps in step with what is on screen.
        findViewById<StickerView>(R.id.two_two_widget_content_solid_sticker_view).setOnStickerOperationListener(
            this
        )
        findViewById<StickerView>(R.id.two_two_widget_content_cartoon_sticker_view).setOnStickerOperationListener(
            this
        )
        findViewById<StickerView>(R.id.three_two_widget_content_solid_sticker_view).setOnStickerOperationListener(
            this
        )
        findViewById<StickerView>(R.id.three_two_widget_content_cartoon_sticker_view).setOnStickerOperationListener(
            this
        )
        // Must follow showThemeContainer, because stored stickers go into the StickerView and the
        // map of the current style. It must also follow the listener setup, so each add reaches
        // doStickerAdd, which restores the saved position.
        showStickerData() //布局后再显示sticker

        stickerAdapter.setOnItemClickListener { boolBaseQuickAdapter, view, position ->
            findViewById<TextView>(R.id.tv_restore).visibility = View.VISIBLE
            // Set before addSticker, because doStickerAdd reads it to record which drawable the
            // new sticker shows. Position 0 gives "1" and so on.
            mTempStickerUrl = "" + (position + 1)
            val bitmap = ResourceUtils.getDrawable(ResourceUtils.getIdentifier("sticker_" + mTempStickerUrl))
            // Only the visible layout's StickerView gets the new sticker. Its map entry is created
            // when the view reports the add.
            val d = DrawableSticker(bitmap)
            if (mWidgetStyle == 1) {
                findViewById<StickerView>(R.id.two_two_widget_content_solid_sticker_view).addSticker(d)
            } else if (mWidgetStyle == 2) {
                findViewById<StickerView>(R.id.two_two_widget_content_cartoon_sticker_view).addSticker(d)
            } else if (mWidgetStyle == 3) {
                findViewById<StickerView>(R.id.three_two_widget_content_solid_sticker_view).addSticker(d)
            } else if (mWidgetStyle == 4) {
                findViewById<StickerView>(R.id.three_two_widget_content_cartoon_sticker_view).addSticker(d)
            }
        }
        // Reopens the editor with the entity as last stored and closes this one. Nothing on the
        // entity has been changed before save, so every unsaved edit is dropped.
        findViewById<TextView>(R.id.tv_restore).setOnClickListener {
            start(
                this,
                mWidgetScheduleEntity
            )
            finish()
        }

        // Serializes only the sticker map of the current style. An empty map gives "", which
        // clears the stored stickers.
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            var stickerData = ""
            if (mWidgetStyle == 1) {
                stickerData = serializeStickers(mTwoTSolidStickerMap)
            } else if (mWidgetStyle == 2) {
                stickerData = serializeStickers(mTwoTCartoonStickerMap)
            } else if (mWidgetStyle == 3) {
                stickerData = serializeStickers(mThreeTSolidStickerMap)
            } else if (mWidgetStyle == 4) {
                stickerData = serializeStickers(mThreeTCartoonStickerMap)
            }
            saveStickerData(stickerData)
        }
    }


    /**
     * Nothing to load. All the data comes from the intent extras.
     */
    public override fun performDataRequest() {}


    /********************** 生命周期方法 ****************************/
    override fun finish() {
        // The transition is overridden after super.finish, so the closing switch runs without
        // animation.
        super.finish()
        // 取消 Activity 切换动画
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the picker and crop screens can report
        // back only while this activity exists.
        EventBus.getDefault().register(this)
        // 取消 Activity 打开动画
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Called after a photo is picked. It opens the crop screen with a width ratio of 1.0 and a
     * height ratio fixed by widgetType, so the crop matches the preview card of that widget kind.
     */
    @Subscribe
    fun onEvent(event: SingleSelectImageEvent) {
        val cropConfig = CropConfig()
        cropConfig.imgPath = event.imgPath
        cropConfig.fromType = 2
        cropConfig.isRoundRect = false
        cropConfig.cropRatioX = 1.0f
        cropConfig.cropRatioY =
            if (mWidgetScheduleEntity.widgetType == 100) 0.64935064f else 1.0984848484848484f
        SingleCropActivity.start2(this, cropConfig)
    }

    /**
     * Called when cropping ends. Position 0 is the type 1 photo item in both template lists, so
     * that item gets highlighted. The blur controls are shown, and the cropped file becomes the
     * background.
     */
    @Subscribe
    fun onEvent(event: CropFinishEvent) {
        val data = templateAdapter.data
        selectTemplate(data, 0, templateAdapter)
        findViewById<LinearLayout>(R.id.vg_blur).visibility = View.VISIBLE
        doTemplateChangeWithImage(event.getCropUrl())
    }

    /**
     * Keeps at most one template highlighted. Tapping 5 while 3 is highlighted sets 5, clears 3
     * and records 5. Tapping the highlighted item again only shows the restore button. The restore
     * button appears on every call.
     */
    private fun selectTemplate(
        finalTemplateEntity: List<BgEditTemplateEntity>,
        position: Int,
        templateAdapter: BgEditTemplateAdapter
    ) {
        findViewById<TextView>(R.id.tv_restore).visibility = View.VISIBLE
        if (!finalTemplateEntity[position].isSelected) {
            finalTemplateEntity[position].isSelected = true
            if (mLastTemplateSelected != -1) {
                finalTemplateEntity[mLastTemplateSelected].isSelected = false
            }
            templateAdapter.notifyDataSetChanged()
            mLastTemplateSelected = position
        }
    }

    /**
     * Same single-selection rule as selectTemplate, but for the font-color list and its own index.
     */
    private fun selectFontColor(
        finalFontColorEntity: List<FontColorEntity>,
        position: Int,
        fontColorAdapter: FontColorAdapter
    ) {
        findViewById<TextView>(R.id.tv_restore).visibility = View.VISIBLE
        if (!finalFontColorEntity[position].isSelected) {
            finalFontColorEntity[position].isSelected = true
            if (mLastFontColorSelected != -1) {
                finalFontColorEntity[mLastFontColorSelected].isSelected = false
            }
            fontColorAdapter.notifyDataSetChanged()
            mLastFontColorSelected = position
        }
    }

    companion object {
        /**
         * Puts the entity in the extra that onHandleArguments reads, under the same key. The
         * entity must be serializable as an extra for this to work.
         */
        @JvmStatic
        fun start(
            context: Context,
            widgetSchedule: WidgetScheduleEntity
        ) {
            val intent =
                Intent(context, BgEditWidgetActivity::class.java)
            intent.putExtra("params_widget_schedule", widgetSchedule)
            context.startActivity(intent)
        }
    }

    private lateinit var templateAdapter: BgEditTemplateAdapter

    /**
     * Taps, double taps, zooms, drags, touches and flips need no bookkeeping here. Position and
     * flip are read from each Sticker only when serializeStickers runs.
     */
    override fun onStickerClicked(sticker: Sticker) {
        //no-op
    }

    override fun onStickerDoubleTapped(sticker: Sticker) {
        //no-op
    }

    /**
     * Routes the new sticker to the map and the view of the current style. The stored sticker data
     * is used only for that one layout.
     */
    override fun onStickerAdded(sticker: Sticker) {
        if (mWidgetStyle == 1) {
            doStickerAdd(sticker, mTwoTSolidStickerMap, findViewById<StickerView>(R.id.two_two_widget_content_solid_sticker_view))
        } else if (mWidgetStyle == 2) {
            doStickerAdd(sticker, mTwoTCartoonStickerMap, findViewById<StickerView>(R.id.two_two_widget_content_cartoon_sticker_view))
        } else if (mWidgetStyle == 3) {
            doStickerAdd(sticker, mThreeTSolidStickerMap, findViewById<StickerView>(R.id.three_two_widget_content_solid_sticker_view))
        } else if (mWidgetStyle == 4) {
            doStickerAdd(sticker, mThreeTCartoonStickerMap, findViewById<StickerView>(R.id.three_two_widget_content_cartoon_sticker_view))
        }
    }

    /**
     * Removing the entry keeps a deleted sticker out of the JSON that is written on save.
     */
    override fun onStickerDeleted(sticker: Sticker) {
        if (mWidgetStyle == 1) {
            mTwoTSolidStickerMap.remove(sticker)
        } else if (mWidgetStyle == 2) {
            mTwoTCartoonStickerMap.remove(sticker)
        } else if (mWidgetStyle == 3) {
            mThreeTSolidStickerMap.remove(sticker)
        } else if (mWidgetStyle == 4) {
            mThreeTCartoonStickerMap.remove(sticker)
        }
    }

    override fun onStickerZoomFinished(sticker: Sticker) {
        //no-op
    }

    override fun onStickerTouchedDown(sticker: Sticker) {
        //no-op
    }

    override fun onStickerDragFinished(sticker: Sticker) {
        //no-op
    }

    override fun onStickerFlipped(sticker: Sticker) {
        //no-op
    }

    /**
     * Tells a stored sticker from a new one. A stored sticker already has a map entry from
     * showStickerData, so it gets its saved matrix and flip state back and the view is redrawn. A
     * new sticker gets a fresh StickerItem that holds only mTempStickerUrl, and its placement is
     * filled in at save time.
     */
    private fun doStickerAdd(
        sticker: Sticker,
        stickerMap: MutableMap<Sticker, StickerItem?>,
        stickerView: StickerView
    ) {
        val stickerPoint = stickerMap[sticker]
        if (stickerPoint == null) {
            val stickerItem = StickerItem()
            stickerItem.setStickerUrl(mTempStickerUrl)
            stickerMap[sticker] = stickerItem
        } else {
            sticker.setMatrix(stickerPoint.getMatrix())
            sticker.flipState = stickerPoint.getStickerFlipState()
            stickerView.invalidate()
        }
    }

    /**
     * Copies the current placement of each sticker into its StickerItem and converts all items to
     * JSON. An empty map gives "". A null item is skipped when copying but is still part of the
     * values handed to toJson.
     */
    private fun serializeStickers(stickerMap: Map<Sticker, StickerItem?>): String {
        if (stickerMap.isEmpty()) {
            return ""
        }
        for ((sticker, stickerItem) in stickerMap) {
            val floats = FloatArray(9)
            // Fills the nine 3x3 matrix values. A sticker moved by (40, 20) and never scaled gives
            // scaleX 1, scaleY 1, transX 40, transY 20 and both skews 0.
            sticker.matrix.getValues(floats)
            if (stickerItem == null) {
                continue
            }
            stickerItem.setScaleX(floats[Matrix.MSCALE_X])
            stickerItem.setScaleY(floats[Matrix.MSCALE_Y])
            stickerItem.setTransX(floats[Matrix.MTRANS_X])
            stickerItem.setTransY(floats[Matrix.MTRANS_Y])
            stickerItem.setSkewX(floats[Matrix.MSKEW_X])
            stickerItem.setSkewY(floats[Matrix.MSKEW_Y])
            // Flip state and rotation are stored next to the matrix values, because doStickerAdd
            // restores them from the StickerItem on the next open.
            stickerItem.setStickerFlipState(sticker.flipState)
            stickerItem.setRotationDegrees(sticker.rotationDegrees)
        }
        val c = JsonUtils.toJson(stickerMap.values)
        return c
    }


    /**
     * Applies mWidgetFontColor to the title, value and date texts of all four layouts, so
     * switching layouts keeps the color. Text that does not parse as an int, such as "#fff", falls
     * back to black. An empty value leaves every color unchanged.
     */
    private fun setTextColor2() {
        //找到字体颜色并应用在上面
        if (!mWidgetFontColor.isNullOrEmpty()) {
            var color = Color.BLACK
            try {
                color = mWidgetFontColor!!.toInt()
            } catch (e: Exception) {
            }

            findViewById<TextView>(R.id.two_two_widget_content_solid_title).setTextColor(color)
            findViewById<TextView>(R.id.two_two_widget_content_cartoon_title).setTextColor(color)
            findViewById<TextView>(R.id.three_two_widget_content_solid_title).setTextColor(color)
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_title).setTextColor(color)
            findViewById<TextView>(R.id.two_two_widget_content_solid_value).setTextColor(color)
            findViewById<TextView>(R.id.two_two_widget_content_cartoon_value).setTextColor(color)
            findViewById<TextView>(R.id.three_two_widget_content_solid_value).setTextColor(color)
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_value).setTextColor(color)

            findViewById<TextView>(R.id.two_two_widget_content_solid_date).setTextColor(color)
            findViewById<TextView>(R.id.two_two_widget_content_cartoon_date).setTextColor(color)
            findViewById<TextView>(R.id.three_two_widget_content_solid_date).setTextColor(color)
            // The 3x2 cartoon layout has a "day" view where the others have a date view.
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_day).setTextColor(color)
        }
    }

    /**
     * Rebuilds the stored stickers. Each map entry is filled before addSticker, so when the view
     * reports the add, doStickerAdd finds the item and restores its matrix and flip. The drawable
     * comes from the stored one-based number, for example "sticker_5".
     */
    private fun showStickerData() {
        //初始化sticker
        if (!mWidgetScheduleEntity.stickerData.isNullOrEmpty()) {
            val pois =
                JsonUtils.parseList(
                    mWidgetScheduleEntity.stickerData,
                    StickerItem::class.java
                )
            for (itemPosition in pois) {
                val bitmap =
                    ResourceUtils.getDrawable(ResourceUtils.getIdentifier("sticker_" + itemPosition.getStickerUrl()))
                val sticker = DrawableSticker(bitmap)
                if (mWidgetStyle == 1) {
                    mTwoTSolidStickerMap[sticker] = itemPosition
                    findViewById<StickerView>(R.id.two_two_widget_content_solid_sticker_view).addSticker(
                        sticker
                    )
                } else if (mWidgetStyle == 2) {
                    mTwoTCartoonStickerMap[sticker] = itemPosition
                    findViewById<StickerView>(R.id.two_two_widget_content_cartoon_sticker_view).addSticker(
                        sticker
                    )
                } else if (mWidgetStyle == 3) {
                    mThreeTSolidStickerMap[sticker] = itemPosition
                    findViewById<StickerView>(R.id.three_two_widget_content_solid_sticker_view).addSticker(
                        sticker
                    )
                } else if (mWidgetStyle == 4) {
                    mThreeTCartoonStickerMap[sticker] = itemPosition
                    findViewById<StickerView>(R.id.three_two_widget_content_cartoon_sticker_view).addSticker(
                        sticker
                    )
                }
            }
        }
    }

    /**
     * Parses the stored decimal color and falls back to black if it cannot be parsed. An empty
     * field skips this step, so a photo or theme background stays in place.
     */
    private fun showTemplateColor() {
        if (!mWidgetScheduleEntity.bgColor.isNullOrEmpty()) {
            var color = Color.BLACK
            try {
                color = mWidgetScheduleEntity.bgColor.toInt()
            } catch (e: Exception) {

            }
            doTemplateChangeWithColor(color)
        }
    }

    private fun showTemplateImage() {
        // A stored path is used only while the file still exists as a regular file. If it has been
        // deleted, the theme background stays.
        if (!mWidgetScheduleEntity.templateBgPath.isNullOrEmpty()) {
            val file = File(mWidgetScheduleEntity.templateBgPath)
            if (file.exists() && file.isFile) {
                doTemplateChangeWithImage(mWidgetScheduleEntity.templateBgPath)
            }
        }
    }

    private fun showTextContent() {
        findViewById<TextView>(R.id.two_two_widget_content_solid_title).setText(
            mWidgetScheduleEntity.title
        )
        findViewById<TextView>(R.id.two_two_widget_content_cartoon_title).setText(
            mWidgetScheduleEntity.title
        )
        findViewById<TextView>(R.id.three_two_widget_content_solid_title).setText(
            mWidgetScheduleEntity.title
        )
        findViewById<TextView>(R.id.three_two_widget_content_cartoon_title).setText(
            mWidgetScheduleEntity.title
        )
        findViewById<TextView>(R.id.two_two_widget_content_solid_date).setText(
            mWidgetScheduleEntity.showDate
        )
        findViewById<TextView>(R.id.two_two_widget_content_cartoon_date).setText(
            mWidgetScheduleEntity.showDate
        )
        findViewById<TextView>(R.id.three_two_widget_content_solid_date).setText(
            mWidgetScheduleEntity.showDate
        )
        var days = 0
        try {
            days = DateUtils3.daysBetween(System.currentTimeMillis(), mWidgetScheduleEntity.todoDate)
        } catch (e: Exception) {
        }
        if (days == 0) {
            findViewById<TextView>(R.id.two_two_widget_content_solid_value).setText("今天")
            findViewById<TextView>(R.id.two_two_widget_content_cartoon_value).setText("今天")
            findViewById<TextView>(R.id.three_two_widget_content_solid_value).setText("今天")
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_value).setText("今天")
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_day).visibility = View.GONE
        } else {
            val daysStr = abs(days).toString()
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_day).visibility = View.VISIBLE
            findViewById<TextView>(R.id.two_two_widget_content_solid_value).setText(daysStr)
            findViewById<TextView>(R.id.two_two_widget_content_cartoon_value).setText(daysStr)
            findViewById<TextView>(R.id.three_two_widget_content_solid_value).setText(daysStr)
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_value).setText(daysStr)
        }
    }

    private fun showTextFontSize() {
        // Scales every text size by progress/50. At 50 the title is 15dp, the value 42dp and the
        // date 11dp. At 100 each size doubles to 30, 84 and 22, and at 0 every size is 0.
        var baseSize = 1f
        if (!mWidgetFontSizeProgress.isNullOrEmpty()) {
            try {
                baseSize = (mWidgetFontSizeProgress!!.toFloat()) / 50F
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val titleSize = 15f * baseSize
        val valueSize = 42f * baseSize
        val dateSize = 11f * baseSize
        // Only the 3x2 cartoon value uses the 32dp base. Its day label is sized like a title.
        val valueSize42 = 32f * baseSize

        findViewById<TextView>(R.id.two_two_widget_content_solid_title).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            titleSize
        )
        findViewById<TextView>(R.id.two_two_widget_content_cartoon_title).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            titleSize
        )
        findViewById<TextView>(R.id.three_two_widget_content_solid_title).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            titleSize
        )
        findViewById<TextView>(R.id.three_two_widget_content_cartoon_title).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            titleSize
        )
        findViewById<TextView>(R.id.two_two_widget_content_solid_value).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            valueSize
        )
        findViewById<TextView>(R.id.two_two_widget_content_cartoon_value).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            valueSize
        )
        findViewById<TextView>(R.id.three_two_widget_content_solid_value).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            valueSize
        )
        findViewById<TextView>(R.id.three_two_widget_content_cartoon_value).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            valueSize42
        )

        findViewById<TextView>(R.id.two_two_widget_content_solid_date).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            dateSize
        )
        findViewById<TextView>(R.id.two_two_widget_content_cartoon_date).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            dateSize
        )
        findViewById<TextView>(R.id.three_two_widget_content_solid_date).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            dateSize
        )
        findViewById<TextView>(R.id.three_two_widget_content_cartoon_day).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            titleSize
        )
    }


    /**
     * Turns a theme number into one of the four layouts and shows only that one. widgetType 100
     * uses the 3x2 pair and every other type uses the 2x2 pair. Below 10 is solid and 10 or above
     * is cartoon, so widgetType 100 with theme 12 gives style 4.
     */
    private fun showThemeContainer(type: Int) {
        mWidgetThemeStyle = type
        // widgetType 100 使用3x2布局
        if (mWidgetScheduleEntity.widgetType == 100) {
            if (type < 10) {
                mWidgetStyle = 3
            } else {
                mWidgetStyle = 4
            }
        } else {
            if (type < 10) {
                mWidgetStyle = 1
            } else {
                mWidgetStyle = 2
            }
        }
        if (mWidgetStyle == 1) {
            findViewById<RelativeLayout>(R.id.two_two_widget_content_solid).setVisibility(View.VISIBLE)
            findViewById<RelativeLayout>(R.id.two_two_widget_content_cartoon).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.three_two_widget_content_solid).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.three_two_widget_content_cartoon).setVisibility(View.GONE)
        } else if (mWidgetStyle == 2) {
            findViewById<RelativeLayout>(R.id.two_two_widget_content_solid).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.two_two_widget_content_cartoon).setVisibility(View.VISIBLE)
            findViewById<RelativeLayout>(R.id.three_two_widget_content_solid).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.three_two_widget_content_cartoon).setVisibility(View.GONE)
        } else if (mWidgetStyle == 3) {
            findViewById<RelativeLayout>(R.id.two_two_widget_content_solid).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.two_two_widget_content_cartoon).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.three_two_widget_content_solid).setVisibility(View.VISIBLE)
            findViewById<RelativeLayout>(R.id.three_two_widget_content_cartoon).setVisibility(View.GONE)
        } else if (mWidgetStyle == 4) {
            findViewById<RelativeLayout>(R.id.two_two_widget_content_solid).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.two_two_widget_content_cartoon).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.three_two_widget_content_solid).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.three_two_widget_content_cartoon).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Paints the current theme onto both sizes of the matching family, so a later switch between
     * sizes needs no repaint. Solid themes tint the top bar. Themes 1, 4 and 5 set a fixed body
     * color and a background drawable, and every other solid theme sets white with no drawable.
     * Cartoon themes show the logo and set a body color and a background image per theme, for
     * themes 10 to 15.
     */
    private fun showWidgetStyle() {
        if (mWidgetThemeStyle < 10) {
            findViewById<RelativeLayout>(R.id.two_two_widget_content_solid_top).setBackgroundColor(
                ResourceUtils.getColorByName("main_color$mWidgetThemeStyle")
            )
            findViewById<RelativeLayout>(R.id.three_two_widget_content_solid_top).setBackgroundColor(
                ResourceUtils.getColorByName("main_color$mWidgetThemeStyle")
            )
            if (mWidgetThemeStyle == 1) {
                val color = Color.parseColor("#fbe5ea")
                findViewById<RelativeLayout>(R.id.two_two_widget_content_solid).setBackgroundColor(
                    color
                )
                findViewById<RelativeLayout>(R.id.three_two_widget_content_solid).setBackgroundColor(
                    color
                )
                findViewById<ImageView>(R.id.two_two_widget_content_solid_background).setBackgroundResource(
                    R.drawable.widget_bg_pink
                )
                findViewById<ImageView>(R.id.three_two_widget_content_solid_background).setBackgroundResource(
                    R.drawable.widget_bg_pink
                )
            } else if (mWidgetThemeStyle == 4) {
                val color = Color.parseColor("#F1E5FF")
                findViewById<RelativeLayout>(R.id.two_two_widget_content_solid).setBackgroundColor(
                    color
                )
                findViewById<RelativeLayout>(R.id.three_two_widget_content_solid).setBackgroundColor(
                    color
                )
                findViewById<ImageView>(R.id.two_two_widget_content_solid_background).setBackgroundResource(
                    R.drawable.widget_bg_purple
                )
                findViewById<ImageView>(R.id.three_two_widget_content_solid_background).setBackgroundResource(
                    R.drawable.widget_bg_purple
                )
            } else if (mWidgetThemeStyle == 5) {
                val color = Color.parseColor("#EAE2DF")
                findViewById<RelativeLayout>(R.id.two_two_widget_content_solid).setBackgroundColor(
                    color
                )
                findViewById<RelativeLayout>(R.id.three_two_widget_content_solid).setBackgroundColor(
                    color
                )
                findViewById<ImageView>(R.id.two_two_widget_content_solid_background).setBackgroundResource(
                    R.drawable.widget_bg_cafe
                )
                findViewById<ImageView>(R.id.three_two_widget_content_solid_background).setBackgroundResource(
                    R.drawable.widget_bg_cafe
                )
            } else {
                val color = Color.WHITE
                findViewById<RelativeLayout>(R.id.two_two_widget_content_solid).setBackgroundColor(
                    color
                )
                findViewById<RelativeLayout>(R.id.three_two_widget_content_solid).setBackgroundColor(
                    color
                )
                findViewById<ImageView>(R.id.two_two_widget_content_solid_background).setBackground(
                    null
                )
                findViewById<ImageView>(R.id.three_two_widget_content_solid_background).setBackground(
                    null
                )
            }
        } else {
            findViewById<ImageView>(R.id.three_two_widget_content_cartoon_logo).setVisibility(View.VISIBLE)
            findViewById<RelativeLayout>(R.id.two_two_widget_content_cartoon).setBackgroundColor(
                ResourceUtils.getColorByName("main_color$mWidgetThemeStyle")
            )
            findViewById<RelativeLayout>(R.id.three_two_widget_content_cartoon).setBackgroundColor(
                ResourceUtils.getColorByName("main_color$mWidgetThemeStyle")
            )
            if (mWidgetThemeStyle == 10) {
                findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_deer_two_two
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_three_two10
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_logo).setBackgroundResource(
                    R.drawable.icon_deer_detail
                )
            } else if (mWidgetThemeStyle == 11) {
                findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_cat_two_two
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_three_two11
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_logo).setBackgroundResource(
                    R.drawable.icon_cat_detail
                )
            } else if (mWidgetThemeStyle == 12) {
                findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_koki_two_two
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_three_two12
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_logo).setBackgroundResource(
                    R.drawable.icon_koki_detail
                )
            } else if (mWidgetThemeStyle == 13) {
                findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_bear_two_two
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_three_two13
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_logo).setBackgroundResource(
                    R.drawable.icon_bear_detail
                )
            } else if (mWidgetThemeStyle == 14) {
                findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_rabbit_two_two
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_three_two14
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_logo).setBackgroundResource(
                    R.drawable.icon_rabbit_detail
                )
            } else if (mWidgetThemeStyle == 15) {
                findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setBackgroundResource(
                    R.drawable.widget_bg_frog_two_two
                )
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setBackgroundResource(R
                    .drawable.widget_bg_three_two15)
                findViewById<ImageView>(R.id.three_two_widget_content_cartoon_logo).setBackgroundResource(
                    R.drawable.icon_frog_detail
                )
            }
        }
    }

    private fun saveStickerData(stickerData: String?) {
        // Writes every edited setting onto the entity before capturing. A null color or font value
        // is stored as "". The template path is "" unless a photo is the active background.
        mWidgetScheduleEntity.stickerData = if (stickerData != null) stickerData else ""
        mWidgetScheduleEntity.themeType = mWidgetThemeStyle
        if (mSelectTemplateBgColor == null) {
            mWidgetScheduleEntity.bgColor = ""
        } else {
            mWidgetScheduleEntity.bgColor = mSelectTemplateBgColor!!.toString()
        }
        mWidgetScheduleEntity.templateBgPath = mSelectImagePath
        if (mWidgetFontColor == null) {
            mWidgetScheduleEntity.fontColor = ""
        } else {
            mWidgetScheduleEntity.fontColor = mWidgetFontColor!!
        }
        if (mWidgetFontSizeProgress == null) {
            mWidgetScheduleEntity.fontSizeProgress = ""
        } else {
            mWidgetScheduleEntity.fontSizeProgress = mWidgetFontSizeProgress!!
        }
        mWidgetScheduleEntity.blurProgress = mSelectBlurProgress

        // The file name is the widget id plus the current milliseconds, so each save writes a new
        // PNG in the app's external "widget" folder.
        var fileName = File(
            CDDayApp.appContext.getExternalFilesDir("widget")!!
                .absolutePath + File.separator + mWidgetScheduleEntity.widgetId + "_" + System.currentTimeMillis() + ".png"
        )
        // Styles 1 and 2 capture the 2x2 card and styles 3 and 4 the 3x2 card. The stickers are
        // locked and the texts hidden first, so the captured image holds only the background and
        // the stickers. They are not restored, because the activity finishes right after.
        if (mWidgetStyle == 1 || mWidgetStyle == 2) {
            findViewById<StickerView>(R.id.two_two_widget_content_solid_sticker_view).setLocked(true)
            findViewById<StickerView>(R.id.two_two_widget_content_cartoon_sticker_view).setLocked(true)
            findViewById<TextView>(R.id.two_two_widget_content_solid_title).setVisibility(View.GONE)
            findViewById<TextView>(R.id.two_two_widget_content_cartoon_title).setVisibility(View.GONE)
            findViewById<TextView>(R.id.two_two_widget_content_solid_value).setVisibility(View.GONE)
            findViewById<TextView>(R.id.two_two_widget_content_cartoon_value).setVisibility(View.GONE)
            findViewById<TextView>(R.id.two_two_widget_content_solid_date).setVisibility(View.GONE)
            findViewById<TextView>(R.id.two_two_widget_content_cartoon_date).setVisibility(View.GONE)
            val bitmap =
                ViewCaptureUtils.capture(findViewById<RadiusCardView>(R.id.two_two_cardview))
            // The entity gets the PNG path only if the write succeeded. Otherwise the path is
            // cleared.
            if (BitmapFileUtils.saveBitmap(bitmap, fileName, true)) {
                mWidgetScheduleEntity.widgetBgPath = fileName.absolutePath
            } else {
                mWidgetScheduleEntity.widgetBgPath = ""
            }
        } else {
            findViewById<StickerView>(R.id.three_two_widget_content_solid_sticker_view).setLocked(true)
            findViewById<StickerView>(R.id.three_two_widget_content_cartoon_sticker_view).setLocked(true)
            findViewById<TextView>(R.id.three_two_widget_content_solid_title).setVisibility(View.GONE)
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_title).setVisibility(View.GONE)
            findViewById<TextView>(R.id.three_two_widget_content_solid_value).setVisibility(View.GONE)
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_value).setVisibility(View.GONE)
            findViewById<TextView>(R.id.three_two_widget_content_solid_date).setVisibility(View.GONE)
            findViewById<TextView>(R.id.three_two_widget_content_cartoon_day).setVisibility(View.GONE)
            val bitmap =
                ViewCaptureUtils.capture(findViewById<RadiusCardView>(R.id.three_two_cardview))
            if (BitmapFileUtils.saveBitmap(bitmap, fileName, true)) {
                mWidgetScheduleEntity.widgetBgPath = fileName.absolutePath
            } else {
                mWidgetScheduleEntity.widgetBgPath = ""
            }
        }
        val widgetScheduleRepository = WidgetScheduleRepository.getInstance()
        // The entity is stored first, then only the provider for the widget's size is asked to
        // redraw that widget id.
        widgetScheduleRepository.insert(mWidgetScheduleEntity)
        //通知widget更新组件
        val manager = AppWidgetManager.getInstance(CDDayApp.appContext)
        if (mWidgetStyle == 1 || mWidgetStyle == 2) {
            TwoTwoWidget.updateAppWidget(
                CDDayApp.appContext,
                manager,
                mWidgetScheduleEntity.widgetId
            )
        } else {
            ThreeTwoWidget.updateAppWidget(
                CDDayApp.appContext,
                manager,
                mWidgetScheduleEntity.widgetId
            )
        }
        // The message says the save succeeded and the user can return to the home screen to see
        // it.
        ToastUtils2.show("保存成功，可返回桌面查看!")
        finish()
    }

    /**
     * Removes every background drawable and photo from all four layouts, clears the blurred copies
     * and hides those layers. Both color and theme changes call it, so that no earlier photo or
     * theme image stays visible.
     */
    private fun clearBackgrounds() {
        findViewById<ImageView>(R.id.two_two_widget_content_solid_background).setBackground(null)
        findViewById<ImageView>(R.id.two_two_widget_content_solid_background).setImageDrawable(null)
        findViewById<ImageView>(R.id.two_two_widget_content_solid_background_blur).setImageDrawable(null)
        findViewById<ImageView>(R.id.two_two_widget_content_solid_background_blur).visibility =
            View.GONE

        findViewById<ImageView>(R.id.three_two_widget_content_solid_background).setBackground(null)
        findViewById<ImageView>(R.id.three_two_widget_content_solid_background).setImageDrawable(null)
        findViewById<ImageView>(R.id.three_two_widget_content_solid_background_blur).setImageDrawable(null)
        findViewById<ImageView>(R.id.three_two_widget_content_solid_background_blur).visibility =
            View.GONE

        findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setBackground(null)
        findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setImageDrawable(
            null
        )
        findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background_blur).setImageDrawable(
            null
        )
        findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background_blur).visibility =
            View.GONE

        findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setBackground(null)
        findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setImageDrawable(
            null
        )
        findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background_blur).setImageDrawable(
            null
        )
        findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background_blur).visibility =
            View.GONE
    }

    /**
     * Makes a plain color the background. It clears the photo path so save keeps only the color,
     * fills all four bodies, makes the top bars transparent with color 0, removes the images and
     * hides the cartoon logo.
     */
    private fun doTemplateChangeWithColor(color: Int) {
        mSelectImagePath = ""
        mSelectTemplateBgColor = color
        findViewById<RelativeLayout>(R.id.two_two_widget_content_solid).setBackgroundColor(color)
        findViewById<RelativeLayout>(R.id.two_two_widget_content_cartoon).setBackgroundColor(color)
        findViewById<RelativeLayout>(R.id.three_two_widget_content_solid).setBackgroundColor(color)
        findViewById<RelativeLayout>(R.id.three_two_widget_content_cartoon).setBackgroundColor(
            color
        )


        findViewById<RelativeLayout>(R.id.two_two_widget_content_solid_top).setBackgroundColor(0)
        findViewById<RelativeLayout>(R.id.two_two_widget_content_cartoon_top).setBackgroundColor(0)
        findViewById<RelativeLayout>(R.id.three_two_widget_content_solid_top).setBackgroundColor(0)
        clearBackgrounds()
        findViewById<ImageView>(R.id.three_two_widget_content_cartoon_logo).setVisibility(View.GONE)
    }

    /**
     * Makes a cropped photo the background. Glide's blocking get runs on an io thread and the
     * result is delivered on the main thread. bindToLifecycle ties the stream to this activity's
     * lifecycle. The error handler is empty, so a file that fails to load leaves the preview
     * unchanged.
     */
    private fun doTemplateChangeWithImage(imgPath: String) {
        mSelectTemplateBgColor = null
        mSelectImagePath = imgPath
        val activity = this
        Flowable.create({ emitter: FlowableEmitter<Bitmap> ->
            val bitmap = Glide.with(activity).asBitmap().load(imgPath).dontAnimate().submit().get()
            emitter.onNext(bitmap)
        }, BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<Bitmap>())
            .subscribe({ result: Bitmap ->
                if (mWidgetStyle == 1 || mWidgetStyle == 2
                ) {
                    findViewById<RelativeLayout>(R.id.two_two_widget_content_solid_top).setBackgroundColor(
                        0
                    )
                    findViewById<RelativeLayout>(R.id.two_two_widget_content_cartoon_top).setBackgroundColor(
                        0
                    )
                    findViewById<ImageView>(R.id.two_two_widget_content_solid_background).setImageBitmap(
                        result
                    )
                    findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background).setImageBitmap(
                        result
                    )
                    findViewById<ImageView>(R.id.two_two_widget_content_solid_background_blur).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background_blur).visibility =
                        View.VISIBLE
                    val bitmap = BlurUtils.blur(CDDayApp.appContext, result, 25f)
                    Glide.with(activity).load(bitmap).dontAnimate()
                        .into(findViewById<ImageView>(R.id.two_two_widget_content_solid_background_blur))
                    Glide.with(activity).load(bitmap).dontAnimate()
                        .into(findViewById<ImageView>(R.id.two_two_widget_content_cartoon_background_blur))
                } else {
                    findViewById<RelativeLayout>(R.id.three_two_widget_content_solid_top).setBackgroundColor(
                        0
                    )
                    findViewById<ImageView>(R.id.three_two_widget_content_solid_background).setImageBitmap(
                        result
                    )
                    findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background).setImageBitmap(
                        result
                    )
                    findViewById<ImageView>(R.id.three_two_widget_content_solid_background_blur).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background_blur).visibility =
                        View.VISIBLE
                    val bitmap = BlurUtils.blur(CDDayApp.appContext, result, 25f)
                    Glide.with(activity).load(bitmap).dontAnimate()
                        .into(findViewById<ImageView>(R.id.three_two_widget_content_solid_background_blur))
                    Glide.with(activity).load(bitmap).dontAnimate()
                        .into(findViewById<ImageView>(R.id.three_two_widget_content_cartoon_background_blur))
                }
            }
            ) { e: Throwable? -> }
    }

    /**
     * Applies a numbered theme. It drops any photo or color, sets the blur back to 0, which
     * through the slider listener restores full opacity on the current background view, clears the
     * images and repaints the theme through showWidgetStyle.
     */
    private fun doTemplateChangeWithTheme(type: Int) {
        mSelectImagePath = ""
        mSelectTemplateBgColor = null
        findViewById<SeekBar>(R.id.seek_bar_blur).setProgress(0)
        mWidgetThemeStyle = type
        clearBackgrounds()
        showWidgetStyle();
    }
}
