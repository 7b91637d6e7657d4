// Stand-in for the Kotlin Android Extensions synthetic properties of activity_select_desk_widget (the plugin is retired).
package kotlinx.android.synthetic.main.activity_select_desk_widget

import android.app.Activity
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.melvetro.cdday.R
import com.melvetro.cdday.widget.NewTitleLayout
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Every read repeats findViewById; the extensions cached views per activity.
 */
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)
val Activity.new_title_layout: NewTitleLayout get() = findViewById<NewTitleLayout>(R.id.new_title_layout)
val Activity.magic_desktop: MagicIndicator get() = findViewById<MagicIndicator>(R.id.magic_desktop)
val Activity.vp_desktop: ViewPager2 get() = findViewById<ViewPager2>(R.id.vp_desktop)
