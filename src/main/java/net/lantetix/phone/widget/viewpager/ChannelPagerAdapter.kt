/*
 * Supplies one fragment per TabBean to a ViewPager through FragmentStatePagerAdapter. It uses
 * behaviour 0, the user-visible-hint mode. getItem picks the page type. A missing tab or a web tab
 * with a blank URL gets a warning page. A web tab gets a WebViewFragment. Any other tab gets a
 * ChannelFrameFragment, whose arguments nest a further bundle for the child it hosts. The adapter
 * records the current primary page for callers. When a page is destroyed, it first removes that
 * page's child frame fragment.
 */
package net.lantetix.phone.widget.viewpager

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.fragment.ChannelFrameFragment
import net.lantetix.phone.app.view.fragment.VideoNewsFragment
import net.lantetix.phone.app.view.fragment.WarningPageFragment
import net.lantetix.phone.app.view.fragment.web.WebViewFragment

class ChannelPagerAdapter(
    fragmentManager: FragmentManager,
    private val pagerArguments: PagerArguments,
    private val tabList: List<TabBean>,
    private val isFromMainPage: Boolean
) : FragmentStatePagerAdapter(fragmentManager, 0) {

    /**
     * Set on every setPrimaryItem call and null until the pager first calls it.
     */
    var primaryItem: Fragment? = null
        private set

    override fun getPageTitle(position: Int): CharSequence? {
        return getTabItem(position)?.title
    }

    /**
     * A NullPointerException from the base transaction commit is logged and swallowed, so the
     * pager keeps running instead of crashing.
     */
    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (e: NullPointerException) {
            EtNonFatalLog.log026_FinishUpdate(e)
        }
    }

    /**
     * The child fragment in channel_frame_container is removed first, and commitAllowingStateLoss
     * lets this happen even after state has been saved. The base call then detaches the page and
     * stores its state.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        (item as? Fragment)?.let { fragment ->
            val childFragmentManager = fragment.childFragmentManager
            val frameFragment =
                childFragmentManager.findFragmentById(R.id.channel_frame_container)
            frameFragment?.let { frame ->
                childFragmentManager.beginTransaction()
                    .apply {
                        remove(frame)
                    }.commitAllowingStateLoss()
            }
        }
        super.destroyItem(container, position, item)
    }

    override fun getCount(): Int = tabList.size

    /**
     * getTabItem returns null for a position outside tabList, which falls into the warning-page
     * branch.
     */
    override fun getItem(position: Int): Fragment {
        val item = getTabItem(position)
        return when {
            item == null -> {
                WarningPageFragment().apply { arguments = Bundle.EMPTY }
            }
            item.isWeb -> {
                when {
                    item.url.isBlank() -> {
                        WarningPageFragment().apply { arguments = Bundle.EMPTY }
                    }
                    else -> WebViewFragment().apply {
                        val builder = WebViewFragment.BundleBuilder
                            .with(item.url, WebViewMode.TypeA())
                            .setWebNewsChannelTitle(item.title)
                            .setTitle(item.title)
                            .setPagePosition(position)
                            .setDisableWebTitle(true)
                            .enableNestedScroll(true)
                            .limitFbWindow(true)
                            .setIsFromMainPage(isFromMainPage)

                        // A tab id is passed only for pages shown on the main page.
                        if (isFromMainPage) {
                            builder.setTabId(item.id)
                        }

                        arguments = builder.build()
                    }
                }
            }
            else -> {
                // The ChannelFrameFragment arguments carry the tab and menu keys, plus a nested
                // bundle under PrimaryItemArguments for the child the frame creates.
                ChannelFrameFragment().apply {
                    arguments = bundleOf(
                        "m2_position" to position,
                        "net.lantetix.phone.TabBean" to item,
                        "m1_title" to pagerArguments.m1Title,
                        "net.lantetix.phone.MenuId" to pagerArguments.menuId,
                        "net.lantetix.phone.PrimaryItemArguments" to when {
                            // Video tabs get a VideoNewsFragment bundle in which a null m1Title
                            // becomes an empty string and a null launchType becomes 0. Other tabs
                            // get a plain bundle that keeps those values nullable.
                            item.isVideo -> VideoNewsFragment
                                .BundleBuilder
                                .with(item.toSingleChannel())
                                .setM1Title(pagerArguments.m1Title ?: "")
                                .setM2Title(item.title)
                                .setM2Position(position)
                                .setMenuId(pagerArguments.menuId)
                                .setTabBean(item)
                                .setLaunchType(pagerArguments.launchType ?: 0)
                                .setRootId(pagerArguments.rootId)
                                .setViewPagerId(pagerArguments.viewPagerId)
                                .setHaveReadFromActivity(false)
                                .build()
                            else -> bundleOf(
                                "m1_type" to pagerArguments.m1Type,
                                "m1_title" to pagerArguments.m1Title,
                                "net.lantetix.phone.MenuId" to pagerArguments.menuId,
                                "m2_position" to position,
                                "is_view_pager" to true,
                                "key_launch_type" to pagerArguments.launchType,
                                "net.lantetix.phone.TabBean" to item
                            )
                        })
                }
            }
        }
    }

    /**
     * getOrNull returns null for negative positions or positions at or beyond tabList.size.
     */
    fun getTabItem(position: Int): TabBean? = tabList.getOrNull(position)

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // The cast expects a Fragment, which holds for the objects created by getItem.
        primaryItem = item as Fragment
    }

    /**
     * The same values are copied into every channel page's arguments. m1Title, m1Type and
     * launchType may be null.
     */
    data class PagerArguments(
        val m1Title: String?,
        val m1Type: String?,
        val rootId: Int,
        val menuId: Long,
        val viewPagerId: Int,
        val launchType: Int?
    )
}
