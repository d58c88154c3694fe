/*
 * Supplies the channel tab pages of a view pager by building each page's fragment from its
 * TitledPosition entry and keeping track of the fragment currently shown. The tab's position
 * value, not its index in the list, picks the fragment type. A pending launch hands its launch
 * value to the first page built for its index and is then dropped.
 */
package net.lantetix.phone.app.view.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment

internal class ChannelTabPagerAdapter(
    fragmentManager: FragmentManager,
    internal val tabs: ArrayList<TitledPosition>,
    private var pendingLaunch: DisposableLaunchType?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        // An index out of range falls back to the first tab, and an empty tabs list makes first()
        // throw.
        val tab = tabs.getOrNull(position) ?: tabs.first()
        // The pending launch applies only once, to the page it was requested for.
        val launchFromShortcut = pendingLaunch?.run {
            // Example: a pending launch of (2, 5) gives 5 to page 2 and clears itself, while pages
            // built before that get 0.
            val (launchPosition, launchFrom) = this
            if (position == launchPosition) {
                pendingLaunch = null
                return@run launchFrom
            }

            return@run 0
        } ?: 0
        // Values 0, 1 and 2 map to fixed fragments, and any other value builds an event channel
        // page from the tab's title and subtitle.
        return when (tab.position) {
            0 -> VideoFeaturedFragment.newInstance(
                VideoFeaturedFragment.EntryArgs(launchFromShortcut)
            )

            1 -> VideoFollowingFragment.newInstance()
            2 -> LiveListFragment.newInstance(
                LiveListFragment.EntryArgs(launchFromShortcut)
            )

            else -> {
                val tabBean = CEventTabBean(tab.title, tab.subtitle ?: "")
                CEventChannelFragment.newInstance(
                    CEventChannelFragment.EntryArgs(tab.position, tabBean)
                )
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs.getOrNull(position)?.title
    }

    internal var currentFragment: Fragment? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        super.setPrimaryItem(container, position, any)
        // The base adapter passes the page's object here, so currentFragment follows each page as
        // it becomes primary.
        currentFragment = any as Fragment
    }

}
