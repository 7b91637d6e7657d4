/*
 * Shows one day-count event on a detail page and runs that page's option buttons. The event
 * arrives through the arguments. bindEntity puts it into one of three display states (overdue, day
 * count, or a live per-second countdown). Meanwhile an io-thread pipeline loads, downloads or
 * blurs the stored background, and applyBackground layers it with font colours and locked
 * stickers. Shared fields link the steps: fontColor and isDarkBg steer refreshCountDown,
 * currentLevel drives level taps, and desktopWidgetState (set in onResume or by an EventBus event)
 * decides what the desktop button does. onHandleArguments must run before onViewCreated, which
 * dereferences scheduleEntity.
 */
package app.bootstrap

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.database.entity.RecordEntity
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.database.entity.ScheduleExtra1Entity
import com.melvetro.cdday.database.entity.WidgetScheduleEntity
import com.melvetro.cdday.edit.NewDetailActivity
import com.melvetro.cdday.edit.NewEditActivity
import com.melvetro.cdday.event.AddWidgetSucFromDetailEvent
import com.melvetro.cdday.event.ScrollableEvent
import com.melvetro.cdday.future.activity.WriteHomeActivity
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.BgEditDetailActivity
import com.melvetro.cdday.main.BgEditWidgetActivity
import com.melvetro.cdday.main.entity.BgEntity
import com.melvetro.cdday.main.entity.NewBgEntity
import com.melvetro.cdday.main.entity.RecordBgEntity
import com.melvetro.cdday.main.entity.StickerItem
import com.melvetro.cdday.main.entity.WidgetEntity
import com.melvetro.cdday.main.interfaces.BatchBackUpCallback
import com.melvetro.cdday.tools.SingleEventBigWidget
import com.melvetro.cdday.widget.RadiusCardView
import com.melvetro.cdday.widget.sticker.Sticker
import com.melvetro.cdday.widget.sticker.StickerView
import com.bumptech.glide.Glide
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 倒数日详情页 Fragment
 */
class DetailFragment : BaseThemeFragment() {

    /**
     * Filled from the "bundle_day" argument and replaced in bindEntity by
     * ScheduleDisplayHelper.prepare; onViewCreated uses it with !!, so the fragment must be
     * created with that argument, as newInstance does.
     */
    private var scheduleEntity: ScheduleEntity? = null
    /**
     * 0 makes the desktop button try to pin a new widget; 1, set by onResume or onEvent, makes the
     * same button open the widget background editor instead.
     */
    private var desktopWidgetState = 0
    /**
     * Widget record passed to BgEditWidgetActivity; onResume fills it, or onAddDesktopClicked
     * looks it up lazily from the first entry of the group's widget list.
     */
    private var widgetSchedule: WidgetScheduleEntity? = null
    /**
     * True between onPause and onResume; onWidgetAddTimeout reports a failed add only while this
     * is false.
     */
    private var isPaused = false
    /**
     * Timeout posted on the app's main handler during a pin attempt; kept so it can be removed
     * again when no widget of the big single-event type is installed.
     */
    private var jumpWidgetRunnable: Runnable? = null

    private lateinit var rootView: View
    /**
     * Background record for this user and group; a null value or empty bgData2 makes the
     * background pipeline emit an error, and the page keeps its theme background.
     */
    private var recordBgEntity: RecordBgEntity? = null

    /**
     * Level index read from the event's extra1 JSON and handed to buildLargeDateSpans; it keeps
     * its previous value, 0 at first, when extra1 is empty or does not parse.
     */
    private var showLevel = 0

    private var style = 0

    private var bgPath = ""

    /**
     * 1 after refreshFrameByTheme(2) and 0 after refreshFrameByTheme(3); refreshCountDown paints
     * the countdown black for 1 or -1 and white otherwise. The starting value 1 therefore means
     * black until a background says otherwise.
     */
    private var isDarkBg = 1
    /**
     * Font colour from the hand-drawn background JSON; when non-null it wins over the black or
     * white choice in refreshCountDown.
     */
    private var fontColor: Int? = null

    /**
     * Returned by hideOptions; nothing in this class assigns it, so hideOptions always returns
     * true.
     */
    private var inCenter = true

    /**
     * Exists only while the event is in countdown state; bindEntity cancels it before rebinding
     * and onDestroy cancels it for good.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Milliseconds left in countdown state: first target minus now, then each tick's
     * millisUntilFinished, fed to buildCountdownSpans.
     */
    private var countDownRemain: Long = 0

    private var countFlag = 0

    private var extraCount = 0

    private var isDarkText = 0  // 是否字体区域是黑色的

    /**
     * Current node of the level chain from buildLargeDateSpans; it stays null in overdue and
     * countdown states, so taps on the content do nothing there.
     */
    private var currentLevel: LevelItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so AddWidgetSucFromDetailEvent is delivered for
        // the whole life of the fragment.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the per-second ticks, which would otherwise keep calling refreshCountDown and
        // requireView.
        countDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_detail
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // Keys must match those written by newInstance; a missing "bundle_day" leaves
        // scheduleEntity null.
        scheduleEntity = extras.getParcelable("bundle_day")
        // The stored style is not read anywhere else in this class; theming uses the value
        // resolved from the background record instead.
        style = extras.getInt(Consts.ArgKeys.STYLE, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Loaded synchronously because resolveLevel on the next line needs the record to pick the
        // theme.
        recordBgEntity =
            ScheduleRepository.getInstance().getRecordBg(UserHelper.getUserId(), scheduleEntity!!.groupId)
        // The resolved integer is used three ways: sent to the host activity, applied to this
        // fragment's own views, and passed to bindEntity for the title.
        val theme = ScheduleDisplayHelper.instance.resolveLevel(recordBgEntity)
        rootView.post {
            // Posted so it runs after the view is attached. applyThemeStyle casts the host to
            // NewDetailActivity, so this fragment needs that activity as its host. The page is
            // ready then, so the host's pager may swipe on to the next event.
            applyThemeStyle(this, theme)
            EventBus.getDefault().post(ScrollableEvent(true))
        }

        // Theme styling runs before bindEntity so that bindEntity's state-specific colours, such
        // as the grey overdue title, override the black title set here for styles of 10 and up.
        onThemeStyleChange(theme)
        val lp1 = requireView().findViewById<RelativeLayout>(R.id.rl1).layoutParams as RelativeLayout.LayoutParams
        // The top margin is the status bar height plus 90dp; for example, a 72px status bar and
        // 90dp converting to 270px give 342px.
        lp1.topMargin = StatusBarUtils.getStatusBarHeight(activity) + DensityUtil.dp2px(90f)

        // Binding runs before the background work starts, so text and state are visible while the
        // image is still loading or downloading.
        bindEntity(theme)
        // Runs on the io thread. It emits one BlurBitmap when a background can be shown and an
        // error in every other case; the empty error handler on the subscriber means any failure
        // just leaves the themed background in place.
        RxUtils.create(object : ObservableOnSubscribe<BlurBitmap?> {
            override fun subscribe(emitter: ObservableEmitter<BlurBitmap?>) {
                // No record at all, or the default-background marker in localBgPath2, both end the
                // pipeline with an error.
                if (recordBgEntity == null) {
                    emitter.onError(Throwable())
                } else if (Consts.EventSource.DEFAULT_BG == recordBgEntity!!.localBgPath2) {
                    emitter.onError(Throwable())
                } else {
                    if (recordBgEntity!!.bgData2.isNullOrEmpty()) {
                        // 没有任何背景 不做绘制
                        emitter.onError(Throwable())
                    } else {
                        // The "isDark" substring marks the older BgEntity JSON format; the same
                        // test in applyBackground chooses the parser, so both places must stay in
                        // step.
                        val isCanvas = recordBgEntity!!.bgData2.contains("isDark")
                        if (recordBgEntity!!.localBgPath2.isNullOrEmpty()) {
                            // Old-format data without a local image cannot be drawn, so it ends
                            // with an error.
                            if (isCanvas) {
                                // 旧版
                                emitter.onError(Throwable())
                            } else {
                                // 新手绘版
                                val blurBitmap: Bitmap? = null
                                // New-format data without an image still emits a BlurBitmap, but
                                // with a null bitmap. applyBackground then skips the blur layer
                                // but still applies colour, font and stickers.
                                emitter.onNext(BlurBitmap(blurBitmap))
                                emitter.onComplete()
                            }
                        } else {
                            val file = File(recordBgEntity!!.localBgPath2)
                            // The file must both exist and be readable; otherwise the code tries
                            // the server copy.
                            if (file.exists() && file.canRead()) {
                                // 本地有文件
                                val bitmap =
                                    Glide.with(this@DetailFragment.activity).asBitmap()
                                        .load(recordBgEntity!!.localBgPath2)
                                        .submit().get()
                                // Blur radius 25f is applied to the full decoded bitmap; the
                                // result fills iv_background_blur.
                                val blurBitmap = BlurUtils.blur(CDDayApp.appContext, bitmap, 25f)
                                emitter.onNext(BlurBitmap(blurBitmap))
                                emitter.onComplete()
                            } else {
                                // The download target sits in the app's files directory with a
                                // name of current milliseconds plus ".jpg", so repeated downloads
                                // never overwrite each other.
                                if (!recordBgEntity!!.serverBgPath2.isNullOrEmpty()) {
                                    // 本地没有，服务器有，下载到本地
                                    val path = (CDDayApp.appContext.filesDir.absolutePath
                                            + File.separator + System.currentTimeMillis() + ".jpg")
                                    // The boolean from FileDownloader decides success; on false
                                    // the pipeline errors and nothing is persisted.
                                    if (FileDownloader.download(recordBgEntity!!.serverBgPath2, path)) {
                                        // 更新数据库
                                        recordBgEntity!!.localBgPath2 = path
                                        ScheduleRepository.getInstance()
                                            .updateRecordName(path, UserHelper.getUserId(), scheduleEntity!!.groupId)
                                        // 把背景模糊一下
                                        val bitmap = Glide.with(activity).asBitmap().load(path)
                                            .submit()
                                            .get()
                                        val blurBitmap = BlurUtils.blur(CDDayApp.appContext, bitmap, 25f)
                                        emitter.onNext(BlurBitmap(blurBitmap))
                                        emitter.onComplete()
                                    } else {
                                        // 下载失败
                                        emitter.onError(Throwable())
                                    }
                                } else {
                                    // 服务器也没有
                                    emitter.onError(Throwable())
                                }
                            }
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
            .subscribe({ blurBitmap -> applyBackground(blurBitmap) }, { })

        // Each listener passes this fragment and the clicked view to a private handler; the
        // handlers read the fragment's fields directly.
        requireView().findViewById<FrameLayout>(R.id.widget_content).setOnClickListener { v ->
            onWidgetContentClicked(this, v) }
        requireView().findViewById<LinearLayout>(R.id.vg_change_bg).setOnClickListener { v ->
            onChangeBgClicked(
                this,
                v
            )
        }
        requireView().findViewById<LinearLayout>(R.id.vg_edit).setOnClickListener { v ->
            onEditClicked(
                this,
                v
            )
        }
        requireView().findViewById<LinearLayout>(R.id.vg_add_to_desktop)
            .setOnClickListener { v -> onAddDesktopClicked(this, v) }
        requireView().findViewById<LinearLayout>(R.id.vg_add_to_home)
            .setOnClickListener { v -> onAddHomeClicked(this, v) }
        requireView().findViewById<LinearLayout>(R.id.vg_write_letter)
            .setOnClickListener { v -> onWriteLetterClicked(this, v) }
    }


    /**
     * Shows the blurred bitmap, if any, as the full-area layer, then re-parses bgData2 to draw the
     * original image and its styling. The record is non-null here because the pipeline emits only
     * after checking it. Old format: origin alpha is 1 - progress/100, and isDark picks theme 2 or
     * 3. New format: the same alpha rule with blurProgress, plus an optional solid colour, font
     * colour and stickers.
     */
    private fun applyBackground(blurBitmap: BlurBitmap?) {
        if (blurBitmap != null) {
            // 显示模糊的背景  展示在整个内容区域
            if (blurBitmap.bitmap != null) {
                Glide.with(activity).load(blurBitmap.bitmap).dontAnimate()
                    .into(requireView().findViewById(R.id.iv_background_blur))
            }
            if (!recordBgEntity!!.bgData2.isNullOrEmpty()) {
                // Any parse or view exception is swallowed, so styling applied before the failing
                // step stays and later steps are skipped.
                try {
                    if (recordBgEntity!!.bgData2.contains("isDark")) {
                        // 旧版
                        val bgEntity = JsonUtil.fromJson(
                            recordBgEntity!!.bgData2,
                            BgEntity::class.java
                        )
                        if (bgEntity != null) {
                            // 显示原背景 展示在待办部分区域
                            Glide.with(activity).load(recordBgEntity!!.localBgPath2).dontAnimate()
                                .into(requireView().findViewById(R.id.iv_background_origin))
                            // 调节原背景透明度
                            requireView().findViewById<ImageView>(R.id.iv_background_origin).alpha =
                                1 - bgEntity.progress / 100f
                            // 更新字体颜色
                            if (bgEntity.isDark == 1) {
                                // isDark 1 selects theme 2 with black text; any other value
                                // selects theme 3 with white text.
                                refreshFrameByTheme(2)
                            } else {
                                refreshFrameByTheme(3)
                            }
                        }
                    } else {
                        // 手绘
                        val bgEntity = JsonUtil.fromJson(
                            recordBgEntity!!.bgData2,
                            NewBgEntity::class.java
                        )
                        if (bgEntity != null) {
                            // 显示原背景 展示在待办部分区域
                            if (!recordBgEntity!!.localBgPath2.isNullOrEmpty()) {
                                requireView().findViewById<View>(R.id.v_detail_line).visibility=View.INVISIBLE
                                requireView().findViewById<TextView>(R.id.tv_title).setBackgroundColor(Color.TRANSPARENT)
                                requireView().findViewById<TextView>(R.id.due_date).setBackgroundColor(Color.TRANSPARENT)
                                requireView().findViewById<View>(R.id.view_cartoon_line).visibility=View.GONE
                                Glide.with(activity).load(recordBgEntity!!.localBgPath2).dontAnimate()
                                    .into(requireView().findViewById(R.id.iv_background_origin))
                                // blurProgress 30 yields alpha 0.7 on the sharp original above the
                                // blurred layer.
                                requireView().findViewById<ImageView>(R.id.iv_background_origin).alpha =
                                    1 - bgEntity.blurProgress / 100f
                            }
                            // A solid colour fills widget_content and clears the same decorations
                            // as the image case, so colour-only backgrounds look the same.
                            if (bgEntity.bgColor != null) {
                                requireView().findViewById<TextView>(R.id.tv_title).setBackgroundColor(Color.TRANSPARENT)
                                requireView().findViewById<TextView>(R.id.due_date).setBackgroundColor(Color.TRANSPARENT)
                                requireView().findViewById<View>(R.id.view_cartoon_line).visibility=View.GONE
                                requireView().findViewById<View>(R.id.v_detail_line).visibility=View.INVISIBLE
                                val frameLayout: FrameLayout = requireView().findViewById(R.id.widget_content)
                                frameLayout.setBackgroundColor(bgEntity.bgColor)
                            }
                            // Assigned even when null, which sends refreshCountDown back to the
                            // isDarkBg-based colour.
                            this.fontColor = bgEntity.fontColor
                            // 更新字体颜色
                            if (fontColor != null) {
                                requireView().findViewById<TextView>(R.id.tv_title).setTextColor(fontColor!!)
                                requireView().findViewById<TextView>(R.id.date).setTextColor(fontColor!!)
                                requireView().findViewById<TextView>(R.id.tv_overdue).setTextColor(fontColor!!)
                                requireView().findViewById<TextView>(R.id.due_date).setTextColor(fontColor!!)
                            }
                            // Repaints the countdown at once in the new font colour instead of
                            // waiting for the next tick.
                            refreshCountDown()
                            // 显示原有贴纸
                            if (!bgEntity.stickerData.isNullOrEmpty()) {
                                // Maps each created sticker to its saved item so the added
                                // callback can restore position and flip state.
                                val drawableStickerHashMap = HashMap<Sticker, StickerItem>()
                                val stickerItems =
                                    JsonUtil.fromJsonList(bgEntity.stickerData, StickerItem::class.java)
                                // Locked so stickers are shown only; they cannot be dragged or
                                // edited on this page.
                                requireView().findViewById<StickerView>(R.id.sticker_view_solid).isLocked = true
                                requireView().findViewById<StickerView>(R.id.sticker_view_solid)
                                    .setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
                                        override fun onStickerAdded(sticker: Sticker) {
                                            val entity = drawableStickerHashMap[sticker]
                                            if (entity != null) {
                                                sticker.setMatrix(entity.matrix)
                                                sticker.setFlipState(entity.stickerFlipState)

                                                requireView().findViewById<StickerView>(R.id.sticker_view_solid).invalidate()
                                            }
                                        }


                                        override fun onStickerClicked(sticker: Sticker) {
                                        }

                                        override fun onStickerDeleted(sticker: Sticker) {
                                        }

                                        override fun onStickerDragFinished(sticker: Sticker) {
                                        }

                                        override fun onStickerTouchedDown(sticker: Sticker) {
                                        }

                                        override fun onStickerZoomFinished(sticker: Sticker) {
                                        }

                                        override fun onStickerFlipped(sticker: Sticker) {
                                        }

                                        override fun onStickerDoubleTapped(sticker: Sticker) {
                                        }
                                    })

                                for (item in stickerItems) {
                                    // The drawable resource name is "sticker_" plus the saved
                                    // stickerUrl; for example, stickerUrl "star" resolves the
                                    // resource named "sticker_star".
                                    val filePath = "sticker_" + item.stickerUrl
                                    val drawableSticker =
                                        DrawableSticker(
                                            ResourceUtils.getDrawable(
                                                ResourceUtils.getDrawableId(
                                                    filePath
                                                )
                                            )
                                        )
                                    // Put into the map before addSticker, because adding triggers
                                    // onStickerAdded, which looks the sticker up.
                                    drawableStickerHashMap[drawableSticker] = item
                                    requireView().findViewById<StickerView>(R.id.sticker_view_solid)
                                        .addSticker(drawableSticker)
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }


    /**
     * Moves to the next level only when one exists, then shows its text and saves it off the main
     * thread. Both parameters are unused; the method works on this fragment's fields.
     */
    private fun onWidgetContentClicked(fragment: DetailFragment, v: View) {
        if (currentLevel != null) {
            if (currentLevel!!.next != null) {
                currentLevel = currentLevel!!.next
                fragment.requireView().findViewById<TextView>(R.id.date).text = currentLevel!!.text
                if (scheduleEntity != null) {
                    BackgroundExecutor.get().execute { saveShowLevel() }
                }
            }
        }
    }

    /**
     * Builds a new ScheduleExtra1Entity holding only showLevel and writes its JSON for this task
     * and group. Other values in the stored extra1 are therefore not carried over.
     */
    private fun saveShowLevel() {
        val extra = ScheduleExtra1Entity()
        extra.showLevel = currentLevel!!.level
        ScheduleRepository.getInstance().updateScheduleGroup(
            JsonUtil.toJson(extra),
            scheduleEntity!!.taskId,
            scheduleEntity!!.groupId
        )
    }

    // 2 字体黑色
    // 3 字体白色
    private fun refreshFrameByTheme(theme: Int) {
        // Only 2 (black text) and 3 (white text) do anything. Each sets both dark flags, clears
        // the title background, hides the detail line, recolours the five text views, and adds a
        // contrasting halo.
        when (theme) {
            2 -> {
                this.isDarkText = 1
                this.isDarkBg = 1
                requireView().findViewById<TextView>(R.id.tv_title).setBackgroundColor(
                    ResourceUtils.getColor(
                        R.color.transparent_color
                    )
                )
                requireView().findViewById<View>(R.id.v_detail_line).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_title).setTextColor(Color.BLACK)
                requireView().findViewById<TextView>(R.id.date).setTextColor(Color.BLACK)
                requireView().findViewById<TextView>(R.id.tv_overdue).setTextColor(Color.BLACK)
                requireView().findViewById<TextView>(R.id.due_date).setTextColor(Color.BLACK)
                requireView().findViewById<TextView>(R.id.tv_count_down)
                    .setTextColor(ResourceUtils.getColor(R.color.black))
                // A 4dp half-transparent white glow keeps black text readable on busy images.
                setTextShadow(DensityUtil.dp2px(4f).toFloat(), Color.parseColor("#80ffffff"))
                // Called last so the countdown colour reflects the isDarkBg value just set.
                refreshCountDown()
            }
            3 -> {
                this.isDarkText = 0
                this.isDarkBg = 0
                requireView().findViewById<TextView>(R.id.tv_title).setBackgroundColor(
                    ResourceUtils.getColor(
                        R.color.transparent_color
                    )
                )
                requireView().findViewById<View>(R.id.v_detail_line).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.date).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.tv_overdue).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.due_date).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.tv_count_down)
                    .setTextColor(ResourceUtils.getColor(R.color.white))
                // A half-transparent black glow behind white text, mirroring the dark-text case.
                setTextShadow(DensityUtil.dp2px(4f).toFloat(), Color.parseColor("#80000000"))
                refreshCountDown()
            }
        }
    }

    /**
     * The parameter named dp2px is the blur radius in pixels; zero x and y offsets make the shadow
     * a halo around the glyphs.
     */
    private fun setTextShadow(dp2px: Float, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_title).setShadowLayer(dp2px, 0f, 0f, color)
        requireView().findViewById<TextView>(R.id.date).setShadowLayer(dp2px, 0f, 0f, color)
        requireView().findViewById<TextView>(R.id.due_date).setShadowLayer(dp2px, 0f, 0f, color)
        requireView().findViewById<TextView>(R.id.tv_overdue).setShadowLayer(dp2px, 0f, 0f, color)
        requireView().findViewById<TextView>(R.id.tv_count_down).setShadowLayer(dp2px, 0f, 0f, color)
    }


    private fun refreshCountDown() {
        if (this.fontColor != null) {
            requireView().findViewById<TextView>(R.id.tv_count_down).setTextColor(fontColor!!)
        } else if (this.isDarkBg == 1 || this.isDarkBg == -1) {
            requireView().findViewById<TextView>(R.id.tv_count_down).setTextColor(Color.BLACK)
        } else {
            requireView().findViewById<TextView>(R.id.tv_count_down).setTextColor(Color.WHITE)
        }
        if (scheduleEntity != null) {
            val target: Long =
                DateUtils3.toMillis(scheduleEntity!!.todoDate, scheduleEntity!!.clockTime)
            val textView = requireView().findViewById<TextView>(R.id.tv_count_down)
            val builder = DurationFormatter.buildCountdownSpans(
                textView,
                countDownRemain,
                System.currentTimeMillis(),
                target,
                0,
                false,
                DurationFormatter.timeUnit
            )
            requireView().findViewById<TextView>(R.id.tv_count_down).text = builder.text
        }
    }

    /**
     * Values of 10 and up switch to the cartoon layout: a Lottie animation, 30dp side margins, a
     * 250dp content card with 244dp inner cards inset 3dp, a 39dp title, and option backgrounds.
     * Lower values only swap the content background drawable named "around_shadow" plus the style,
     * such as around_shadow4 for 4.
     */
    override fun onThemeStyleChange(style: Int) {
        if (style >= 10) {
            LottieHelper.setThemeAnim(
                style,
                requireView().findViewById<LottieAnimationView>(R.id.view_lottie),true
            )
            val lp1: RelativeLayout.LayoutParams =
                requireView().findViewById<RelativeLayout>(R.id.rl1).layoutParams as RelativeLayout.LayoutParams
            lp1.leftMargin = DensityUtil.dp2px(30f)
            lp1.rightMargin = DensityUtil.dp2px(30f)
            requireView().findViewById<RelativeLayout>(R.id.rl1).layoutParams =lp1
            (requireView().findViewById(R.id.detail_content_bg) as FrameLayout).setBackgroundResource(
                R.drawable.shape_detail_content_bg
            )
            (requireView().findViewById(R.id.detail_content_bg) as FrameLayout).layoutParams.height =DensityUtil.dp2px(250f)
            (requireView().findViewById(R.id.detail_content_bg) as FrameLayout).setPadding(0,0,0,0)
            requireView().findViewById<View>(R.id.view_cartoon_line).visibility =View.VISIBLE
            val lp3: LinearLayout.LayoutParams =
                requireView().findViewById<TextView>(R.id.tv_title).layoutParams as LinearLayout.LayoutParams
            lp3.height = DensityUtil.dp2px(39f)
            requireView().findViewById<TextView>(R.id.tv_title).layoutParams = lp3
            val radius=DensityUtil.dp2px(3f)
            val lp4: FrameLayout.LayoutParams =
                requireView().findViewById<RadiusCardView>(R.id.rcv1).layoutParams as FrameLayout.LayoutParams
            val lp5: FrameLayout.LayoutParams =
                requireView().findViewById<RadiusCardView>(R.id.rcv2).layoutParams as FrameLayout.LayoutParams
            lp4.leftMargin=radius
            lp4.rightMargin=radius
            lp4.height=DensityUtil.dp2px(244f)
            requireView().findViewById<RadiusCardView>(R.id.rcv1).layoutParams = lp4
            lp5.leftMargin=radius
            lp5.rightMargin=radius
            lp5.height=DensityUtil.dp2px(244f)
            requireView().findViewById<RadiusCardView>(R.id.rcv2).layoutParams = lp5
            requireView().apply {
                findViewById<TextView>(R.id.tv_title).setTextColor(Color.BLACK); findViewById<View>(
                    R.id.v_detail_line
                ).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.due_date)
                    .setBackgroundColor(ResourceUtils.getColor(R.color.color_f8f8f8))
                findViewById<FrameLayout>(R.id.fl_change_bg)
                .setBackgroundResource(R.drawable.carton_detail_option_bg)
                findViewById<FrameLayout>(R.id.fl_edit_bg)
                .setBackgroundResource(R.drawable.carton_detail_option_bg)
                findViewById<FrameLayout>(R.id.fl_add_to_desktop_bg)
                .setBackgroundResource(R.drawable.carton_detail_option_bg)
                findViewById<FrameLayout>(R.id.fl_add_to_home_bg)
                .setBackgroundResource(R.drawable.carton_detail_option_bg)
                findViewById<FrameLayout>(R.id.fl_write_letter_bg).setBackgroundResource(
                    R.drawable.carton_detail_option_bg
                )

            }

        } else {
            requireView().findViewById<FrameLayout>(R.id.detail_content_bg).setBackgroundResource(
                ResourceUtils.getDrawableId("around_shadow$style")
            )
        }
        // Built from the colour named "main_color" plus the style, so every style needs a matching
        // colour resource.
        val colorStateList =
            ColorStateList.valueOf(ResourceUtils.getColorId("main_color$style"))
        // Styles 0 and 2 get white option labels; every other style, cartoon ones included, gets
        // colour 333333.
        if (style == 0
            || style == 2
        ) {
            requireView().findViewById<TextView>(R.id.tv_change_bg)
                .setTextColor(ResourceUtils.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_edit)
                .setTextColor(ResourceUtils.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_add_to_desktop)
                .setTextColor(ResourceUtils.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_add_to_home)
                .setTextColor(ResourceUtils.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_write_letter)
                .setTextColor(ResourceUtils.getColor(R.color.white))
        } else {
            val color = ResourceUtils.getColor(R.color.color_333333)
            requireView().findViewById<TextView>(R.id.tv_change_bg).setTextColor(color)
            requireView().findViewById<TextView>(R.id.tv_edit).setTextColor(color)
            requireView().findViewById<TextView>(R.id.tv_add_to_desktop).setTextColor(color)
            requireView().findViewById<TextView>(R.id.tv_add_to_home).setTextColor(color)
            requireView().findViewById<TextView>(R.id.tv_write_letter).setTextColor(color)
        }

        // Icon tinting is skipped for cartoon styles, so their icons keep the drawable's own
        // colours.
        if(style<10) {
        requireView().findViewById<ImageView>(R.id.iv_add_to_home).imageTintList =
            colorStateList
        requireView().findViewById<ImageView>(R.id.iv_add_to_desktop).imageTintList =
            colorStateList
        requireView().findViewById<ImageView>(R.id.iv_change_bg).imageTintList =
            colorStateList
        requireView().findViewById<ImageView>(R.id.iv_edit).imageTintList =
            colorStateList
        requireView().findViewById<ImageView>(R.id.iv_write_letter).imageTintList =
            colorStateList
    }



    }

    private fun onChangeBgClicked(fragment: DetailFragment, v: View) {
        AnalyticsUtil.logEvent("xiugaibeijing")
        if (scheduleEntity != null) {
            // The record is read on the main thread and may be null; it goes to the editor along
            // with the current level text, which is null outside day-count state.
            val recordEntity: RecordEntity? = ScheduleRepository.getInstance()
                .getRecord(UserHelper.getUserId(), scheduleEntity!!.groupId)
            BgEditDetailActivity.Companion.start(
                activity, scheduleEntity!!, recordEntity,
                currentLevel?.text
            )
        }
    }

    private fun onEditClicked(fragment: DetailFragment, v: View) {
        AnalyticsUtil.logEvent("bianji_n")
        if (scheduleEntity != null) {
            // Opens the editor for this event; the page learns of edits only through its own
            // rebinding paths.
            NewEditActivity.start(activity, scheduleEntity, null, -1)
        }
    }

    private fun onAddDesktopClicked(fragment: DetailFragment, v: View) {
        // Pin mode: a widget description is saved in WidgetCache, then a pin is attempted. Edit
        // mode, when a widget already exists: the widget record is completed and its background
        // editor opened.
        if (desktopWidgetState == 0) {
            AnalyticsUtil.logEvent("tianjiazhuomian")
            if (WidgetHelper.canPinWidget()) {
                if (scheduleEntity != null) {
                    val entity = WidgetEntity()
                    entity.groupId = scheduleEntity!!.groupId
                    entity.tag = scheduleEntity!!.tag
                    entity.style = ThemeUtil.getCurrentStyle()
                    // The description holds group id, tag and the current global style, and is
                    // stored before the install check.
                    WidgetCache.widgetJson = JsonUtil.toJson(entity)
                }
                var widgetExisted = false
                // On API 26 and above, a 200ms failure timeout is posted, then a widget of this
                // type is checked. Below 26, widgetExisted stays false, so every attempt takes the
                // failure path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    jumpWidgetRunnable = Runnable { onWidgetAddTimeout(this@DetailFragment) }
                    CDDayApp.mainHandler.postDelayed(jumpWidgetRunnable!!, 200)
                    widgetExisted = WidgetHelper.hasWidgetInstalled(
                        SingleEventBigWidget::class.java
                    )
                }
                // Without an installed widget the timeout is withdrawn before reporting, so the
                // failure is reported once, not twice.
                if (!widgetExisted) {
                    if (jumpWidgetRunnable != null) {
                        CDDayApp.mainHandler.removeCallbacks(jumpWidgetRunnable!!)
                        jumpWidgetRunnable = null
                    }
                    ToastUtils2.instance.show("添加失败")
                    WidgetCache.notifyAddFailed(this@DetailFragment.activity)
                }
            } else {
                WidgetCache.notifyAddFailed(this@DetailFragment.activity)
            }
        } else {
            // onResume may have found no widget record, so the lookup is retried by group, taking
            // the first entry.
            if (widgetSchedule == null) {
                scheduleEntity?.let {
                    val widgetSchedules =
                        WidgetScheduleRepository.getInstance().list(it.groupId)
                    if (!widgetSchedules.isNullOrEmpty()) {
                        widgetSchedule = widgetSchedules[0]
                    }
                }
            }
            if (widgetSchedule == null) {
                ToastUtils2.instance.show("数据异常，请重试")
                return
            }
            val entity = widgetSchedule
            // Copies the displayed title and the event's dates into the cached widget record
            // before opening the editor; the record itself is changed, not a copy.
            entity!!.title =
                (requireView().findViewById<View>(R.id.tv_title) as TextView).text.toString()
            entity.todoDate = scheduleEntity!!.todoDate
            entity.showDate = scheduleEntity!!.showDate
            BgEditWidgetActivity.Companion.start(activity, entity)
        }
    }


    /**
     * Runs 200ms after a pin attempt and reports failure unless the fragment was paused in the
     * meantime.
     */
    private fun onWidgetAddTimeout(fragment: DetailFragment) {
        if (!isPaused) {
            WidgetCache.notifyAddFailed(this.activity)
        }
    }


    private fun onAddHomeClicked(fragment: DetailFragment, v: View) {
        // 复制详情内容到Home的倒数日下
        if (this.scheduleEntity != null) {
            // Only server-origin events, whose change-background and edit buttons bindEntity
            // hides, can be copied. Each tap makes fresh group and task ids, so repeated taps
            // insert separate copies.
            if (this.scheduleEntity!!.isFromServer()) {
                AnalyticsUtil.logEvent("tianjiashouye")
                val recordEntity = RecordEntity()
                recordEntity.groupId = SessionHelper.newGroupId()
                recordEntity.userId = UserHelper.getUserId()
                recordEntity.title = this.scheduleEntity!!.title
                recordEntity.tag = Consts.ScheduleTag.HOME
                recordEntity.startTime = this.scheduleEntity!!.todoDate
                val entity = ScheduleEntity()
                entity.userId = UserHelper.getUserId()
                entity.groupId = recordEntity.groupId
                entity.taskId = SessionHelper.newTaskId()
                entity.tag = Consts.ScheduleTag.HOME
                entity.title = this.scheduleEntity!!.title
                entity.todoDate = recordEntity.startTime
                entity.startTime = entity.todoDate
                ScheduleRepository.getInstance().insertRecord2(recordEntity)
                ScheduleRepository.getInstance().insertSchedule(entity)
                ToastUtils2.instance.show("添加成功")
                // The record is synced after both local inserts, with the detail page recorded as
                // the source.
                RecordSync.instance.syncRecord(recordEntity, Consts.EventSource.DETAIL)
            }
        }
    }

    private fun onWriteLetterClicked(fragment: DetailFragment, v: View) {
        if (this.scheduleEntity != null) {
            WriteHomeActivity.start(
                fragment.activity,
                this.scheduleEntity!!.title,
                this.scheduleEntity!!.startTime
            )
        }
    }

    public fun showOptions() {
        // Reads the optional view, so calls made before the view exists or after it is destroyed
        // do nothing.
        val layout = view?.findViewById<LinearLayout>(R.id.vg_option)
        layout?.visibility = View.VISIBLE
    }

    public fun hideOptions(): Boolean {
        val layout = view?.findViewById<LinearLayout>(R.id.vg_option)
        layout?.visibility = View.GONE
        return inCenter
    }

    /**
     * Cancels any running timer, normalises the entity, then picks one of three states: overdue
     * shows only the overdue text, day count shows the level date, countdown runs a timer. Returns
     * early, leaving views as they were, if prepare yields null. The theme only affects the title
     * binding.
     */
    public fun bindEntity(theme: Int) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        scheduleEntity = ScheduleDisplayHelper.instance.prepare(scheduleEntity)
        if (scheduleEntity == null) {
            return
        }
        ScheduleDisplayHelper.instance.bindTitle(
            requireView().findViewById(R.id.tv_title),
            scheduleEntity!!,
            theme
        )
        // 不属于当前用户的任务
        if (scheduleEntity!!.isFromServer()) {
            // Server-origin events lose change-background and edit and gain the copy-to-home
            // button; nothing here restores the first two.
            requireView().findViewById<LinearLayout>(R.id.vg_change_bg).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.vg_edit).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.vg_add_to_home).visibility = View.VISIBLE
        }
        // 解析Extra字段获取当前层级信息
        val extra1 = scheduleEntity!!.extra1
        // The level from extra1 is read before the state branch so buildLargeDateSpans below
        // starts at the saved level.
        if (!extra1.isNullOrEmpty()) {
            val entity = JsonUtil.fromJson(extra1, ScheduleExtra1Entity::class.java)
            if (entity != null) {
                showLevel = entity.showLevel
            }
        }
        // 逾期状态
        if (scheduleEntity!!.isOverdue) {
            requireView().findViewById<TextView>(R.id.date).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_overdue).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_count_down).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_title).text = scheduleEntity!!.title
            // The grey set here replaces any title colour set earlier by theme styling.
            requireView().findViewById<TextView>(R.id.tv_title)
                .setTextColor(ResourceUtils.getColor(R.color.color_999999))
        } else {
            if (!scheduleEntity!!.inCountDown) {
                requireView().findViewById<TextView>(R.id.date).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_overdue).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_count_down).visibility = View.GONE
                // The absolute outValue means past and future events both pass a non-negative
                // count; for example, -5 becomes 5, with isOutDate telling the two apart.
                val originTitle =
                    DateTextFormatter.formatDayStatus(
                        scheduleEntity!!.title,
                        scheduleEntity!!.isOutDate,
                        abs(scheduleEntity!!.outValue)
                    )
                // Trimming drops every leading and trailing character at or below space, including
                // control characters.
                requireView().findViewById<TextView>(R.id.tv_title).text = originTitle.trim { it <= ' ' }
            } else {
                // 倒计时状态
                requireView().findViewById<TextView>(R.id.tv_title).text =
                    DateTextFormatter.formatTillText(scheduleEntity!!.title)
                requireView().findViewById<TextView>(R.id.date).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_overdue).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_count_down).visibility = View.VISIBLE
                // For example, a target 90,000ms ahead starts a timer that ticks about once a
                // second for 90 seconds.
                countDownRemain =
                    DateUtils3.toMillis(scheduleEntity!!.todoDate, scheduleEntity!!.clockTime) - System.currentTimeMillis()
                countDownTimer = object : CountDownTimer(countDownRemain, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        countDownRemain = millisUntilFinished
                        refreshCountDown()
                    }

                    // The reference is cleared before rebinding, and prepare then decides which
                    // state the now-finished event shows.
                    override fun onFinish() {
                        countDownTimer = null
                        bindEntity(theme)
                    }
                }
                countDownTimer?.start()
            }
        }
        requireView().findViewById<TextView>(R.id.due_date).text = scheduleEntity!!.showDate
        if (!scheduleEntity!!.isOverdue && !scheduleEntity!!.inCountDown) {
            val now = System.currentTimeMillis()
            currentLevel = DurationFormatter.buildLargeDateSpans(
                requireView().findViewById(R.id.date),
                min(scheduleEntity!!.todoDate, now), max(scheduleEntity!!.todoDate, now),
                abs(scheduleEntity!!.outValue), showLevel)
            // Shows the first level's text; later taps on widget_content step through the chain.
            requireView().findViewById<TextView>(R.id.date).text = currentLevel!!.text

        }
    }

    /**
     * Requires login and ignores taps within 1000ms under the "wx_mini" key. Unsynced events are
     * backed up on a background thread first; synced ones (status 1) share at once with a snapshot
     * of the content card.
     */
    public fun onShareClicked() {
        val loged = UserHelper.isLoggedIn()
        if (!loged) {
            ToastUtils2.instance.show("请先登录")
            UserHelper.loginWithWx(null, activity as BaseActivity)
            return
        }
        if (FastClickUtils.isFastClick("wx_mini", 1000)) {
            return
        }
        // 分享数据
        if (scheduleEntity != null) {
            if (ScheduleRepository.getInstance().getRecordSyncStatus(
                    UserHelper.getUserId(),
                    scheduleEntity!!.groupId
                ) != 1
            ) {
                showLoadingDialog("正在分享...")
                // Captured in a local val so the background task uses a fixed non-null entity.
                val entity = scheduleEntity!!
                BackgroundExecutor.get().execute { shareSchedule(entity, this@DetailFragment) }
            } else {
                ShareUtils.shareMiniProgram(
                    activity,
                    "/pages/detail/detail?uuid=" + UserHelper.getUserId() + "&schId=" + scheduleEntity!!.groupId,
                    ImageUtils.capture(view?.findViewById<View>(R.id.detail_content_bg))
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Widget state is recomputed on every resume, so returning from a pin attempt or an editor
        // refreshes the desktop button.
        isPaused = false
        if (scheduleEntity != null) {
            // Any widgetId other than -111111 is looked up directly by id; otherwise the group's
            // widget list decides.
            if (scheduleEntity!!.widgetId != -111111) {
                // 本身就是个微件日程
                desktopWidgetState = 1
                requireView().findViewById<TextView>(R.id.tv_add_to_desktop).text = "桌面组件美化"

                widgetSchedule =
                    WidgetScheduleRepository.getInstance().getWidgetSchedule(scheduleEntity!!.widgetId)
            } else {
                val entities =
                    WidgetScheduleRepository.getInstance().list(scheduleEntity!!.groupId)
                // The first widget of the group becomes the record to edit; an empty or null list
                // resets the button to pin mode.
                if (entities != null && entities.isNotEmpty()) {
                    // 当前已经拥有了微件日程
                    desktopWidgetState = 1
                    requireView().findViewById<TextView>(R.id.tv_add_to_desktop).text = "桌面组件美化"
                    widgetSchedule = entities[0]
                } else {
                    // 还未添加桌面组件
                    desktopWidgetState = 0
                    requireView().findViewById<TextView>(R.id.tv_add_to_desktop).text = "添加到桌面"
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    /**
     * Marks the event as having a widget, so the next desktop tap opens the editor without waiting
     * for onResume.
     */
    @Subscribe
    fun onEvent(event: AddWidgetSucFromDetailEvent) {
        desktopWidgetState = 1
        requireView().findViewById<TextView>(R.id.tv_add_to_desktop).text = "桌面组件美化"
    }

    companion object {
        /**
         * Writes the two keys onHandleArguments reads; the style travels alongside the event.
         */
        fun newInstance(day: ScheduleEntity, style: Int): DetailFragment {
            val args1 = Bundle()
            args1.putParcelable("bundle_day", day)
            args1.putInt(Consts.ArgKeys.STYLE, style)
            val fragment = DetailFragment()
            fragment.setArguments(args1)
            return fragment
        }

        /**
         * Runs off the main thread. It backs up a one-item list containing the event's record and
         * shares once backup reports a result. Every UI step is posted to the activity's UI
         * thread. onResult ignores its success and failure counts and builds the share path from
         * the fragment's current event.
         */
        private fun shareSchedule(scheduleEntity: ScheduleEntity, instance: DetailFragment) {
            val record = ScheduleRepository.getInstance()
                .getRecord(UserHelper.getUserId(), scheduleEntity.groupId)
            if (record != null) {
                val records = ArrayList<RecordEntity?>()
                records.add(record)
                RecordSync.instance.backUpRecords(
                    records,
                    object : BatchBackUpCallback {
                        override fun onFail() {
                            instance.activity?.runOnUiThread(Runnable { onShareFailed(instance) })
                        }

                        override fun onResult(successCount: Int, failCount: Int) {
                            instance.activity.runOnUiThread(Runnable {
                                instance.dismissLoadingDialog()
                                ShareUtils.shareMiniProgram(
                                    instance.activity,
                                    "/pages/detail/detail?uuid=" + UserHelper.getUserId() + "&schId=" + instance.scheduleEntity!!.groupId,
                                    ImageUtils.capture(instance.view?.findViewById<View>(R.id.detail_content_bg))
                                )
                            })
                        }

                        override fun onStart() {}
                        override fun onProgress(percent: Int) {}
                    }
                )
            } else {
                // A missing record means nothing can be backed up, so it is treated as a failed
                // share.
                instance.activity?.runOnUiThread(Runnable { onShareFailed(instance) })
            }
        }

        /**
         * Always closes the loading dialog opened by onShareClicked before showing the failure
         * toast.
         */
        private fun onShareFailed(instance: DetailFragment) {
            instance.dismissLoadingDialog()
            ToastUtils2.instance.show("分享失败")
        }


        /**
         * The position argument is the theme value from resolveLevel, forwarded unchanged to the
         * host.
         */
        private fun applyThemeStyle(fragment: DetailFragment, position: Int) {
            (fragment.activity as NewDetailActivity).onThemeStyleChange(position)
        }
    }
}
