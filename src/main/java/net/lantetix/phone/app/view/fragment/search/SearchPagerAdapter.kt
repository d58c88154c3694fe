/*
 * Supplies the search screen's ViewPager with two tabs, news (menuType 0) and video (menuType 1),
 * built once from string resources at construction. Pages are looked up by a menuType equal to the
 * position, so getItem and getPageTitle rely on tab ids matching 0 to count-1.
 * FragmentStatePagerAdapter creates page fragments on demand and may destroy off-screen ones while
 * keeping their saved state.
 */
package net.lantetix.phone.app.view.fragment.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.lantetix.module.common.extensions.toLimitCountTextWithBrackets
import net.lantetix.phone.R
import search.MenuItem

class SearchPagerAdapter(fragment: SearchPagerFragment, fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

    val tabs: ArrayList<MenuItem> = ArrayList<MenuItem>(3).apply {
        val title = fragment.resources.getString(R.string.search_tab_news)
        val gaTitle = fragment.resources.getString(R.string.ga_news_search_tab_news)
        add(MenuItem(0, title, gaTitle))

        val title1 = fragment.resources.getString(R.string.search_tab_video)
        val gaTitle1 = fragment.resources.getString(R.string.ga_news_search_tab_video)
        add(MenuItem(1, title1, gaTitle1))
    }

    fun findTabById(id: Int): MenuItem? {
        return tabs.firstOrNull { it.menuType == id }
    }

    override fun getCount() = tabs.size

    override fun getItem(position: Int): Fragment {
        // A position with no matching tab yields tabType -1 and a non-video list fragment.
        val tabType = findTabById(position)?.menuType ?: -1
        val isVideo = tabType == 1
        return SearchListFragment.getInstance(tabType, isVideo)
    }

    override fun getPageTitle(position: Int): CharSequence {
        val tab = findTabById(position) ?: return ""

        // The count suffix appears only when the count is positive, formatted by
        // toLimitCountTextWithBrackets. For example, a tab titled News with count 0 gets an empty
        // suffix, so its title stays plain News.
        val counts = tab.count.run { if (toInt() > 0) toInt() else null }?.toLimitCountTextWithBrackets().orEmpty()

        return buildString {
            append(tab.title)
            append(counts)
        }
    }
}
