// Stand-in for the Kotlin Android Extensions synthetic properties of activity_dl_setting (the plugin is retired).
package kotlinx.android.synthetic.main.activity_dl_setting

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.melvetro.cdday.R
import com.melvetro.cdday.ld.widget.LiveClock

val Activity.root_page: LinearLayout get() = findViewById<LinearLayout>(R.id.root_page)
val Activity.tv_birth_date: TextView get() = findViewById<TextView>(R.id.tv_birth_date)
val Activity.tv_live_age: TextView get() = findViewById<TextView>(R.id.tv_live_age)
val Activity.tv_save: TextView get() = findViewById<TextView>(R.id.tv_save)
val Activity.clock: LiveClock get() = findViewById<LiveClock>(R.id.clock)
