/*
 * Implements ITabBar on top of a TabLayout. It shows or hides the bar view, binds the tabs to one
 * ViewPager at a time, and can toggle two edge views as the tab strip scrolls.
 * setupWithViewPager() removes listeners left from the previous pager before adding new ones.
 * releaseTargetViewPager() undoes this only for the pager currently bound.
 */
package net.lantetix.phone.widget

import android.view.View
import android.view.ViewTreeObserver

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.widget.interfaces.ITabBar

class TabBarDelegate(private val tabBar: View, private val tabLayout: TabLayout, private val tabAlphaInView: View?, private val tabAlphaOutView: View?) : ITabBar {
    /**
     * Shows inView unless the strip is at its start, and outView unless it is scrolled to its end.
     * For example, with tabs 1200 wide in a 1080-wide layout, only outView shows at scrollX 0,
     * only inView at 120, and both in between.
     */
    class TabLayoutScrollListener(private val tabLayout: TabLayout, private val inView: View, private val outView: View) : ViewTreeObserver.OnScrollChangedListener {
        /**
         * Starts at -1 so the first callback is not taken for an unchanged position.
         */
        private var lastScrollX: Int = -1;

        override fun onScrollChanged() {
            val scrollX = tabLayout.scrollX;
            if (lastScrollX == scrollX) return;

            // Child 0 is the strip holding all tabs, so its width minus the layout width is the
            // largest scroll offset.
            val tabsAllWidth = tabLayout.getChildAt(0).width;
            val tabLayoutWidth = tabLayout.getWidth();

            inView.setVisible(scrollX != 0, View.INVISIBLE);
            outView.setVisible(scrollX != (tabsAllWidth - tabLayoutWidth), View.INVISIBLE);

            lastScrollX = scrollX;
        }
    }

    private var pageChangeListener: TabLayout.TabLayoutOnPageChangeListener? = null;
    private var scrollListener: TabLayoutScrollListener? = null;
    private var targetViewPager: ViewPager? = null;

    override fun hide() {
        tabBar.visibility = View.GONE;
    }

    /**
     * Does nothing for any pager other than the bound one, so releasing an older pager cannot
     * detach the current one.
     */
    override fun releaseTargetViewPager(viewPager: ViewPager) {
        if (viewPager == targetViewPager) {
            scrollListener?.let {
                tabLayout.viewTreeObserver?.removeOnScrollChangedListener(it);
            }
            pageChangeListener?.let { viewPager.removeOnPageChangeListener(it); }
            tabLayout.setupWithViewPager(null);
            targetViewPager = null;
        }
    }

    override fun setCustomNewsTabEnabled(enable: Boolean) {
        (tabLayout as? BoldSelectedTabLayout)?.setCustomNewsTabEnabled(enable);
    }

    override fun setTabMode(mode: Int) {
        tabLayout.tabMode = mode;
    }

    /**
     * When replacing a previous pager, its page listener and the old scroll listener are removed
     * first, so repeated calls do not stack listeners.
     */
    override fun setupWithViewPager(viewPager: ViewPager) {
        pageChangeListener?.let { targetViewPager?.removeOnPageChangeListener(it); }
        targetViewPager = viewPager;

        pageChangeListener = TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener!!);
        tabLayout.setupWithViewPager(viewPager);

        scrollListener?.let { tabLayout.viewTreeObserver.removeOnScrollChangedListener(it) };
        // Edge views are optional; unless both are given, no scroll listener is attached.
        if (tabAlphaInView != null && tabAlphaOutView != null) {
            scrollListener = TabLayoutScrollListener(tabLayout, tabAlphaInView, tabAlphaOutView);
            tabLayout.viewTreeObserver.addOnScrollChangedListener(scrollListener);
        }
    }

    override fun show() {
        tabBar.visibility = View.VISIBLE;
    }
}
