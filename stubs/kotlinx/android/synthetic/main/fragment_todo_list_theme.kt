/*
 * Stand-in for the retired Kotlin Android Extensions' synthetic views of layout fragment_todo_list_theme:
 * the views ThemeTodoListFragment names, looked up by id.
 */
package kotlinx.android.synthetic.main.fragment_todo_list_theme

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.cdday.R

val Fragment.rv_todo: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_todo)!!
