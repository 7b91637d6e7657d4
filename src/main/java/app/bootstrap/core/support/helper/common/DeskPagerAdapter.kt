package app.bootstrap.core.support.helper.common

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The widget gallery's pages, one fragment each: a new one for each ask, carrying that page's items.
 */
class DeskPagerAdapter(activity: FragmentActivity, private val pages: List<DeskFragment>) : FragmentStateAdapter(activity) {

    override fun getItemCount() = pages.size

    override fun createFragment(position: Int) = DeskFragment().apply { arguments = pages[position].arguments }
}
