/*
 * Stand-in for the retired Kotlin Android Extensions' synthetic views of layout fragment_write_home:
 * the views WriteHomeFragment names, looked up by id.
 */
package kotlinx.android.synthetic.main.fragment_write_home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.cdday.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.rv_letter: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_letter)!!
val Fragment.smart_refresh: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!
