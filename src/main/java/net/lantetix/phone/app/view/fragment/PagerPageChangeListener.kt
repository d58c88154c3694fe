/*
 * Links page selection to the pager fragment. Each selection requests real-time data, clears the
 * deep-link promotion on every selection after the first, and loads the sub-channel for that
 * position.
 */
package net.lantetix.phone.app.view.fragment

import androidx.viewpager.widget.ViewPager
import net.lantetix.phone.widget.interfaces.IPromotion

/**
 * 當選到的頁面改變時，對應的動作
 */
class PagerPageChangeListener(private val fragment: ChannelPagerFragment) :
    ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val activity = fragment.activity
        val pagerAdapter = fragment.pagerAdapter
        // Everything is skipped while the host is missing or finishing, or before the fragment has
        // a pager adapter.
        if (activity == null || activity.isFinishing || pagerAdapter == null) {
            return
        }
        pagerAdapter.getPageTitle(position)
        fragment.requestRealTime()
        // 第一次選取時只清除旗標
        if (fragment.firstLoad) {
            fragment.firstLoad = false
        } else {
            // 離開目前的狀態
            val promotion = fragment.promotion
            // A deep-link promotion therefore survives the initial selection and ends at the next
            // one.
            promotion.setInPromotion(IPromotion.PROMOTION_TYPE.DEEP_LINK, false)
        }
        fragment.requestSubChannelWithPreload(position)
    }
}
