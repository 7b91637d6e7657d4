// Stand-in for the Kotlin Android Extensions synthetic properties of layout_age_view (the plugin is retired).
package kotlinx.android.synthetic.main.layout_age_view.view

import android.view.View
import android.widget.LinearLayout
import com.melvetro.cdday.R

val View.item_container: LinearLayout get() = findViewById<LinearLayout>(R.id.item_container)
