// In package adapter, where HomeActivity imports it; it stands beside the pages it makes.
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.content.ContentFragment
import app.content.HistoryFragment
import app.content.MineFragment
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem

/**
 * The home pager's pages, one per tab: 我的 (id "-1") the Mine page, 历史 (id "0") the History page, every server tab
 * its content page, told its pager position. The tab list is replaced in place, so a page is known by its position
 * and tab id.
 */
class HomeViewPagerAdapter(private val activity: FragmentActivity, private val items: List<NavigationItem>) :
    FragmentStateAdapter(activity) {
    private var currentFragment: Fragment? = null

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        return when (item.id) {
            "-1" -> MineFragment()
            "0" -> HistoryFragment()
            else -> ContentFragment.newInstance(position, item.id, item.name)
        }
    }

    override fun getItemId(position: Int): Long = "$position/${items[position].id}".hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = items.indices.any { getItemId(it) == itemId }

    /** The page at a position, once the pager has made it. */
    fun getPage(position: Int): Fragment? =
        if (position in items.indices) activity.supportFragmentManager.findFragmentByTag("f" + getItemId(position)) else null

    fun setCurrentFragment(fragment: Fragment?) {
        currentFragment = fragment
    }
}
