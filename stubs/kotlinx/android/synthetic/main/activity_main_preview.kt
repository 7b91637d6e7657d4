// Stand-in for the Kotlin Android Extensions synthetic properties of activity_main_preview (the plugin is retired).
package kotlinx.android.synthetic.main.activity_main_preview

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.melvetro.cdday.R
import com.melvetro.cdday.main.HomeTabLayout
import com.melvetro.cdday.widget.slow.SlowMotionView

/**
 * Every read repeats findViewById, unlike the extensions, which cached views per activity.
 */
val Activity.tv_select_me: TextView get() = findViewById<TextView>(R.id.tv_select_me)
val Activity.home_tab_layout: HomeTabLayout get() = findViewById<HomeTabLayout>(R.id.home_tab_layout)
val Activity.slowMotionView: SlowMotionView get() = findViewById<SlowMotionView>(R.id.slowMotionView)
val Activity.vg_preview_all: View get() = findViewById<View>(R.id.vg_preview_all)
val Activity.vg_preview_top: View get() = findViewById<View>(R.id.vg_preview_top)
val Activity.vg_preview_bottom: View get() = findViewById<View>(R.id.vg_preview_bottom)
