/*
 * Stand-in for the retired Kotlin Android Extensions' synthetic views of layout activity_bg_edit_detail:
 * the views BgEditDetailActivity names, looked up by id.
 */
package kotlinx.android.synthetic.main.activity_bg_edit_detail

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.cdday.R
import com.melvetro.cdday.widget.slow.ThemeSlowMotionView
import com.melvetro.cdday.widget.sticker.StickerView

/**
 * Each property looks its view up with findViewById on every read, unlike the Kotlin Android
 * Extensions, which kept found views in a cache per activity, so reading one property often
 * repeats the search here.
 */
val Activity.date: TextView get() = findViewById<TextView>(R.id.date)
val Activity.detail_content_bg: FrameLayout get() = findViewById<FrameLayout>(R.id.detail_content_bg)
val Activity.due_date: TextView get() = findViewById<TextView>(R.id.due_date)
val Activity.due_date_theme: TextView get() = findViewById<TextView>(R.id.due_date_theme)
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)
val Activity.iv_background: ImageView get() = findViewById<ImageView>(R.id.iv_background)
val Activity.iv_background_blur: ImageView get() = findViewById<ImageView>(R.id.iv_background_blur)
val Activity.iv_background_blur_theme: ImageView get() = findViewById<ImageView>(R.id.iv_background_blur_theme)
val Activity.iv_background_origin: ImageView get() = findViewById<ImageView>(R.id.iv_background_origin)
val Activity.iv_background_origin_theme: ImageView get() = findViewById<ImageView>(R.id.iv_background_origin_theme)
val Activity.rv_font_color: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_font_color)
val Activity.rv_sticker: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_sticker)
val Activity.rv_template: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_template)
val Activity.seek_bar_blur: SeekBar get() = findViewById<SeekBar>(R.id.seek_bar_blur)
val Activity.slowMotionView: ThemeSlowMotionView get() = findViewById<ThemeSlowMotionView>(R.id.slowMotionView)
val Activity.sticker_view_cartoon: StickerView get() = findViewById<StickerView>(R.id.sticker_view_cartoon)
val Activity.sticker_view_solid: StickerView get() = findViewById<StickerView>(R.id.sticker_view_solid)
val Activity.tv_count_down: TextView get() = findViewById<TextView>(R.id.tv_count_down)
val Activity.tv_overdue: TextView get() = findViewById<TextView>(R.id.tv_overdue)
val Activity.tv_overdue_theme: TextView get() = findViewById<TextView>(R.id.tv_overdue_theme)
val Activity.tv_progress_blur: TextView get() = findViewById<TextView>(R.id.tv_progress_blur)
val Activity.tv_restore: TextView get() = findViewById<TextView>(R.id.tv_restore)
val Activity.tv_save: TextView get() = findViewById<TextView>(R.id.tv_save)
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)
val Activity.tv_title_theme: TextView get() = findViewById<TextView>(R.id.tv_title_theme)
val Activity.tv_value_theme: TextView get() = findViewById<TextView>(R.id.tv_value_theme)
val Activity.v_detail_line: View get() = findViewById<View>(R.id.v_detail_line)
val Activity.v_top_bg_theme: View get() = findViewById<View>(R.id.v_top_bg_theme)
val Activity.v_top_line_theme: View get() = findViewById<View>(R.id.v_top_line_theme)
val Activity.vg_blur: LinearLayout get() = findViewById<LinearLayout>(R.id.vg_blur)
val Activity.vg_cartoon_bottom: FrameLayout get() = findViewById<FrameLayout>(R.id.vg_cartoon_bottom)
val Activity.vg_cartoon_content: FrameLayout get() = findViewById<FrameLayout>(R.id.vg_cartoon_content)
val Activity.vg_content: RelativeLayout get() = findViewById<RelativeLayout>(R.id.vg_content)
val Activity.vg_solid_content: FrameLayout get() = findViewById<FrameLayout>(R.id.vg_solid_content)
val Activity.view_guard_theme: ImageView get() = findViewById<ImageView>(R.id.view_guard_theme)
val Activity.widget_content: FrameLayout get() = findViewById<FrameLayout>(R.id.widget_content)
val Activity.widget_content_theme: FrameLayout get() = findViewById<FrameLayout>(R.id.widget_content_theme)
