// Stand-in for the Kotlin Android Extensions synthetic properties of activity_diary_theme (the plugin is retired).
package kotlinx.android.synthetic.main.activity_diary_theme

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.cdday.R

/**
 * Every read repeats findViewById, unlike the extensions, which cached views per activity.
 */
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)
val Activity.tv_save: TextView get() = findViewById<TextView>(R.id.tv_save)
val Activity.tv_top_save: TextView get() = findViewById<TextView>(R.id.tv_top_save)
val Activity.et_content: EditText get() = findViewById<EditText>(R.id.et_content)
val Activity.rv_media: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_media)
val Activity.tv_show_date: TextView get() = findViewById<TextView>(R.id.tv_show_date)
val Activity.select_date: View get() = findViewById<View>(R.id.select_date)
