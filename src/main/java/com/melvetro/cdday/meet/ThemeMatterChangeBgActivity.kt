/*
 * Shows a matter's header over a chosen image so the user can set how far the sharp image fades
 * into a blurred copy and whether the header text is dark or light, then saves that choice. The
 * start helper packs the image path, the entity and a target id into the Intent, onHandleArguments
 * unpacks them, and onViewInitialized builds the preview and wires the controls. The seek bar and
 * switch listeners write mProgress and isDark, and the confirm button serializes both into a
 * BgEntity JSON string. Logged-in users save through MeetApiManager and an EventBus post, and
 * others save through LocalMatterStore. mPath and mMatterEntity are lateinit, so onHandleArguments
 * must run before onViewInitialized reads them.
 */
package com.melvetro.cdday.meet

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.base.BaseEntityNoData
import com.melvetro.cdday.database.entity.MatterEntity
import com.melvetro.cdday.event.MatterBgChangeEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.entity.BgEntity
import com.melvetro.cdday.manager.MeetApiManager
import com.makeramen.roundedimageview.RoundedImageView
import com.bumptech.glide.Glide

import app.bootstrap.BlurUtils
import app.bootstrap.Consts
import app.bootstrap.DateUtils3
import app.bootstrap.DensityUtil
import app.bootstrap.DurationFormatter
import app.bootstrap.JsonUtils
import app.bootstrap.LocalMatterStore
import app.bootstrap.PreferenceHelper
import app.bootstrap.ResourceUtils
import app.bootstrap.StatusBarHelper
import app.bootstrap.ToastUtils2

import org.greenrobot.eventbus.EventBus

class ThemeMatterChangeBgActivity : BaseActivity() {
    /**
     * Set to 1 while the switch is on (dark text) and 0 while it is off, and copied into
     * BgEntity.isDark on confirm.
     */
    private var isDark = 0
    /**
     * Last value the user dragged the seek bar to, read as a percentage; it stays 0 if the user
     * never touches the bar, because changes not made by the user are ignored.
     */
    private var mProgress = 0
    /**
     * Empty when the extra is absent; it is passed unchanged to updateMatterBg.
     */
    private var mTargetUuid = ""
    private lateinit var mPath: String
    private lateinit var mMatterEntity: MatterEntity

    override fun provideContentView(): Int {
        return R.layout.activity_matter_change_bg_theme
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // Kotlin's toString on a null String? gives the text "null" rather than throwing, so a
        // missing extra still initializes mPath.
        mPath = extras.getString("params_file_path").toString()
        // The cast throws if the extra is missing or is not a MatterEntity.
        mMatterEntity = extras.getSerializable("params_entity") as MatterEntity
        mTargetUuid = extras.getString("params_t_id", "")
    }

    override fun onViewInitialized() {
        findViewById<ImageView>(R.id.iv_matter_background_blur).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_matter_arrow).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_matter_edit).visibility = View.GONE
        // Status bar height plus 185 dp, applied to both background images so the sharp and
        // blurred layers cover exactly the same area.
        val height: Int =
            StatusBarHelper.getStatusBarHeight(this) + DensityUtil.dp(185f)
        findViewById<ImageView>(R.id.iv_matter_background).layoutParams.height = height
        findViewById<ImageView>(R.id.iv_matter_background_blur).layoutParams.height = height
        val tv = findViewById<TextView>(R.id.tv_matter_title)
        tv.text = mMatterEntity.title
        Glide.with(this).load(UserHelper.getUserHeaderUrl())
            .placeholder(R.drawable.icon_meet_user_default1).into(
                findViewById<RoundedImageView>(R.id.iv_my_header)
            )
        if (UserHelper.getInviteHeaderUrl().isNotEmpty()) {
            findViewById<LinearLayout>(R.id.vg_other_header).visibility = View.VISIBLE
            Glide.with(this).load(UserHelper.getInviteHeaderUrl())
                .placeholder(R.drawable.icon_meet_user_default1).into(
                    findViewById<RoundedImageView>(
                        R.id.iv_other_header
                    )
                )
        } else {
            findViewById<ImageView>(R.id.iv_other_header_invite).setImageResource(
                R.drawable.icon_meet_invite1
            )
        }
        // The file is decoded and blurred with radius 25; the blurred copy sits behind the sharp
        // image, so lowering the sharp image's alpha reveals it.
        val bitmap = BitmapFactory.decodeFile(mPath)
        val blurBitmap = BlurUtils.blur(CDDayApp.appContext, bitmap, 25f)
        Glide.with(this).load(blurBitmap).centerCrop()
            .into(findViewById<ImageView>(R.id.iv_matter_background_blur))
        Glide.with(this).load(mPath).centerCrop()
            .into(findViewById<ImageView>(R.id.iv_matter_background))
        // Fully opaque matches the initial progress of 0.
        findViewById<ImageView>(R.id.iv_matter_background).alpha = 1f
        // Captured once so both switch branches compute the interval against the same moment,
        // however often the switch is toggled.
        val curTime = System.currentTimeMillis()
        // decodeResource may return an immutable bitmap, and Canvas needs a mutable one, so a
        // mutable ARGB_8888 copy is drawn on.
        val mBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_color_bg).copy(
            Bitmap.Config.ARGB_8888,
            true
        )
        val mBitmapWidth = mBitmap.width
        val mBitmapHight = mBitmap.height
        val canvas = Canvas(mBitmap)
        val paint = Paint()
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            resources.displayMetrics
        )
        paint.textSize = textSize
        paint.color = ResourceUtils.getColor(R.color.color_999999)
        paint.isAntiAlias = true
        // The two labels go at 1/8 and 5.5/9 of the width, at 7/10 of the height; for a 200x60
        // bitmap that is x=25 and about 122.2, with y=42 (the first x and the y use integer
        // division).
        canvas.drawText(
            "白色",
            (mBitmapWidth / 8).toFloat(),
            (mBitmapHight * 7 / 10).toFloat(),
            paint
        )
        canvas.drawText(
            "黑色",
            (mBitmapWidth * 5.5 / 9).toFloat(),
            (mBitmapHight * 7 / 10).toFloat(),
            paint
        )
        canvas.save()
        findViewById<Switch>(R.id.switch_color_bg).trackDrawable =
            BitmapDrawable(resources, mBitmap)
        findViewById<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Only user drags are applied; i=40 gives the sharp image alpha 0.6, showing 40% of
            // the blur, and the label "40%".
            override fun onProgressChanged(bar: SeekBar?, i: Int, b: Boolean) {
                if (b) {
                    mProgress = i
                    findViewById<ImageView>(R.id.iv_matter_background).alpha = 1 - i / 100f
                    findViewById<TextView>(R.id.tv_blur_progress).text = i.toString() + "%"
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {

            }

            override fun onStopTrackingTouch(bar: SeekBar?) {

            }
        })
        // Both branches rebuild the interval text identically; only the text colours, the status
        // bar icon style and the interval and divider backgrounds differ between dark and light.
        findViewById<Switch>(R.id.switch_color_bg).setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                isDark = 1
                findViewById<TextView>(R.id.tv_interval).setTextColor(
                    ResourceUtils.getColor(R.color.black)
                )
                findViewById<TextView>(R.id.tv_matter_title).setTextColor(
                    ResourceUtils.getColor(R.color.color_333333)
                )
                findViewById<TextView>(R.id.tv_interval).text =
                    DurationFormatter.buildDurationSpans(
                        mMatterEntity.date,
                        curTime,
                        DateUtils3.calcDayOffset(
                            mMatterEntity.date,
                            curTime
                        ),
                        DurationFormatter.plainUnit, 26, false
                    ).text
                // Inside this lambda, this is the activity, because a SAM-converted lambda has no
                // receiver of its own.
                StatusBarHelper.setLightStatusBar(this, true)
                findViewById<TextView>(R.id.tv_interval).setBackgroundResource(
                    R.drawable.shape_matter_top_interval_bg_black
                )
                findViewById<View>(R.id.v_gg1).setBackgroundResource(
                    R.drawable.shape_matter_top_interval_gg_bg_black
                )
                findViewById<View>(R.id.v_gg2).setBackgroundResource(
                    R.drawable.shape_matter_top_interval_gg_bg_black
                )
            } else {
                isDark = 0
                findViewById<TextView>(R.id.tv_interval).setTextColor(
                    ResourceUtils.getColor(R.color.white)
                )
                findViewById<TextView>(R.id.tv_matter_title).setTextColor(
                    ResourceUtils.getColor(R.color.white)
                )
                findViewById<TextView>(R.id.tv_interval).text =
                    DurationFormatter.buildDurationSpans(
                        mMatterEntity.date,
                        curTime,
                        DateUtils3.calcDayOffset(
                            mMatterEntity.date,
                            curTime
                        ),
                        DurationFormatter.plainUnit, 26, false
                    ).text
                StatusBarHelper.setLightStatusBar(this, false)
                findViewById<TextView>(R.id.tv_interval).setBackgroundResource(
                    R.drawable.shape_matter_top_interval_bg_white
                )
                findViewById<View>(R.id.v_gg1).setBackgroundResource(
                    R.drawable.shape_matter_top_interval_gg_bg_white
                )
                findViewById<View>(R.id.v_gg2).setBackgroundResource(
                    R.drawable.shape_matter_top_interval_gg_bg_white
                )
            }
        }
        // Set after the listener is attached, so if the switch starts off, the listener runs and
        // applies the dark styling before the user sees the screen.
        findViewById<Switch>(R.id.switch_color_bg).isChecked = true
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { finish() }
        // isDark and mProgress are read at tap time, so the saved JSON reflects the controls'
        // current state.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val entity = BgEntity()
            entity.isDark = isDark
            entity.progress = mProgress
            val bgData = JsonUtils.toJson(entity)
            // Logged-in users save through the server, and everyone else saves on the device.
            if (UserHelper.isLoggedIn()) {
                showLoadingDialog("保存中...")
                MeetApiManager.instance.updateMatterBg(
                    mTargetUuid, mMatterEntity.mId, mPath, bgData
                ).compose<BaseEntityNoData>(bindToLifecycle<BaseEntityNoData>()).subscribe({ baseResponse ->
                    if (baseResponse.code == Consts.ResultCode.SUCCESS) {
                        dismissLoadingDialog()
                        ToastUtils2.show("保存成功")
                        PreferenceHelper.put(Consts.PrefKeys.MATTER_BG_CHANGED, true)
                        EventBus.getDefault().post(MatterBgChangeEvent(mPath, bgData))
                        finish()
                    } else {
                        dismissLoadingDialog()
                        ToastUtils2.show("保存失败，请重试！")
                    }
                },
                    { throwable ->
                        dismissLoadingDialog()
                        ToastUtils2.show("保存失败，请重试！")
                    }
                )
            } else {
                // The local path sets the same preference flag but posts no MatterBgChangeEvent.
                LocalMatterStore.getInstance().saveBackground(mPath, bgData, mMatterEntity.mId)
                ToastUtils2.show("保存成功")
                PreferenceHelper.put(Consts.PrefKeys.MATTER_BG_CHANGED, true)
                finish()
            }
        }
    }

    /**
     * Sets the seek bar's indeterminate and progress drawables; it touches only this view.
     */
    override fun performDataRequest() {
        findViewById<SeekBar>(R.id.seek_bar).indeterminateDrawable =
            ColorDrawable(ResourceUtils.getColor(R.color.black))
        findViewById<SeekBar>(R.id.seek_bar).progressDrawable =
            ResourceUtils.getDrawable(R.drawable.blur_seekbar_drawable_theme)
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            path: String,
            entity: MatterEntity,
            targetUuid: String
        ) {
            // The extra keys must match those read in onHandleArguments, and the entity goes
            // through the Serializable overload, matching getSerializable on the receiving side.
            context.startActivity(
                Intent(context, ThemeMatterChangeBgActivity::class.java)
                    .putExtra("params_file_path", path)
                    .putExtra("params_entity", entity)
                    .putExtra("params_t_id", targetUuid)
            )
        }
    }
}
