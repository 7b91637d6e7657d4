package app.bootstrap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.SeekBar
import android.widget.TextView
import com.melvetro.cdday.R
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.edit.NewDetailActivity
import com.melvetro.cdday.main.entity.NewBgEntity
import com.melvetro.cdday.main.entity.RecordBgEntity
import com.melvetro.cdday.widget.slow.ThemeSlowMotionView

/**
 * How an event's detail page and background editor show it: its day state, the style of its
 * page, its title bar, its countdown, the skin's moving background, and the way into the page.
 */
object ScheduleDisplayHelper {

    @JvmStatic
    val instance: ScheduleDisplayHelper
        get() = this

    /**
     * Opens the detail pager on list[pos] in the current skin; from == 1 marks an opening from a
     * home-screen widget. The home page's list already starts with its pinned entry (dealTop).
     */
    @JvmStatic
    fun openDetail(context: Context?, list: ArrayList<ScheduleEntity>, pos: Int, from: Int, dealTop: Boolean) {
        if (context == null) return
        val intent = Intent(context, NewDetailActivity::class.java)
        intent.putParcelableArrayListExtra(AppConstants.Extras.EXTRA_LIST, list)
        intent.putExtra(AppConstants.Extras.EXTRA_POS, pos)
        intent.putExtra("from", from)
        intent.putExtra(AppConstants.Extras.EXTRA_STYLE, ThemeUtil.getThemeStyle())
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Works out the entry's day state as the home cards do: outValue is the days from today to
     * its date (negative when past); a today entry with a time still to come counts down, one
     * whose time has passed is overdue, and any other past entry but an anniversary is overdue.
     */
    @JvmStatic
    fun prepare(entity: ScheduleEntity?): ScheduleEntity? {
        if (entity == null) return null
        val now = System.currentTimeMillis()
        val days = DateUtils3.getDayDiff(now, entity.todoDate)
        entity.outValue = days.toLong()
        entity.isOutDate = days < 0
        entity.inCountDown = false
        entity.isOverdue = false
        if (days == 0) {
            if (entity.clockTime > 0) {
                val target = DateUtils3.combineDateAndTime(entity.todoDate, entity.clockTime)
                entity.inCountDown = target > now
                entity.isOverdue = target <= now
            }
        } else {
            entity.isOverdue = entity.isOutDate && entity.tag != AppConstants.ScheduleTag.ANNIVERSARY
        }
        return entity
    }

    @JvmStatic
    fun refreshSchedule(entity: ScheduleEntity?): ScheduleEntity? = prepare(entity)

    /**
     * The style of the record's page: the one saved with its background, else the skin's.
     */
    @JvmStatic
    fun resolveLevel(record: RecordBgEntity?): Int {
        val data = record?.bgData2
        if (!data.isNullOrEmpty() && !data.contains("isDark")) {
            val bg = JsonUtil.fromJson(data, NewBgEntity::class.java)
            if (bg != null && bg.bgStyle >= 0) return bg.bgStyle
        }
        return ThemeUtil.getThemeStyle()
    }

    /**
     * The title bar: the entry's title, white on the style's colour in plain styles, black on
     * nothing in cartoon styles.
     */
    @JvmStatic
    fun bindTitle(tv: TextView, entity: ScheduleEntity?, theme: Int) {
        tv.text = entity?.title
        if (theme < 10) {
            tv.setBackgroundColor(ThemeUtil.getThemeColor(theme))
            tv.setTextColor(Color.WHITE)
        } else {
            tv.setBackgroundColor(Color.TRANSPARENT)
            tv.setTextColor(Color.BLACK)
        }
    }

    @JvmStatic
    fun applyTitleStyle(tv: TextView, entity: ScheduleEntity?, style: Int) = bindTitle(tv, entity, style)

    /**
     * The countdown text of the remaining time, in the chosen font colour, else black on a dark
     * background tone (1, or -1 for none) and white otherwise.
     */
    @JvmStatic
    fun updateCountDown(tv: TextView, bgTheme: Int, remainMillis: Long, fontColor: Int?) {
        tv.setTextColor(fontColor ?: if (bgTheme == 1 || bgTheme == -1) Color.BLACK else Color.WHITE)
        tv.text = DurationFormatter.buildCountdownSpans(tv, remainMillis, 0, 0, 0, false, 0).text
    }

    /**
     * The moving background of a cartoon style: its picture drifting over its colour.
     */
    @JvmStatic
    fun applyMotion(view: ThemeSlowMotionView, style: Int) {
        val picture = when (style) {
            10 -> R.drawable.slow_snow
            11 -> R.drawable.slow_fish
            12 -> R.drawable.slow_bone
            13 -> R.drawable.slow_star
            14 -> R.drawable.slow_carrot
            15 -> R.drawable.slow_frog
            else -> return
        }
        view.setMotionConfig(MotionConfig(picture, ThemeUtil.getThemeColor(style), ThemeSlowMotionView.DEFAULT_SPEED))
    }

    @JvmStatic
    fun applyTheme(view: ThemeSlowMotionView, style: Int) = applyMotion(view, style)

    @JvmStatic
    fun applyMotionTheme(view: ThemeSlowMotionView, style: Int) = applyMotion(view, style)

    /**
     * A 0-100 seek bar in the style's colour.
     */
    @JvmStatic
    fun setupBlurSeekBar(seekBar: SeekBar, theme: Int) {
        seekBar.max = 100
        val tint = ColorStateList.valueOf(ThemeUtil.getThemeColor(theme))
        seekBar.progressTintList = tint
        seekBar.thumbTintList = tint
    }

    @JvmStatic
    fun applyTheme(seekBar: SeekBar, theme: Int) = setupBlurSeekBar(seekBar, theme)
}
