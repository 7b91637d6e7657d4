package app.bootstrap.core.support.helper.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.JsonUtil
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.desktop.adapter.SelectDeskWidgetAdapter
import com.melvetro.cdday.desktop.entity.SelectDesktopEntity

/**
 * One page of widget styles: the rows of items in a list, whose taps the hosting screen handles.
 * The rows are kept in the arguments, so a fragment the FragmentManager restores lists them again.
 */
open class DeskFragment : Fragment() {

    var items: List<SelectDesktopEntity>?
        get() = arguments?.getString("items")?.let { JsonUtil.fromJsonList(it, SelectDesktopEntity::class.java) }
        set(value) {
            arguments = Bundle().apply { putString("items", JsonUtil.toJson(value)) }
        }

    fun setData(list: List<SelectDesktopEntity>?) {
        items = list
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = SelectDeskWidgetAdapter(requireActivity() as BaseActivity)
        adapter.setList(items)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }
}
