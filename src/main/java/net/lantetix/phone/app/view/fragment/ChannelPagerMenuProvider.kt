/*
 * Builds the pager fragment's toolbar menu of three always-shown actions (close, open and search),
 * sets which ones are visible from the fragment's promotion state, and routes taps back into the
 * fragment. The fragment supplies addMenu, the tracking helpers and the open and close calls, so
 * this class holds no state of its own.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.SearchActivity
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.GATracker

class ChannelPagerMenuProvider(private val fragment: ChannelPagerFragment) : MenuProvider {

    /**
     * All three items are always added as actions, and onPrepareMenu picks which ones are visible
     * (its open item never: 我的頻道 opens the panel), so the ids here must match its findItem lookups.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val menuItem =
            fragment.addMenu(menu, R.id.et_action_ch_subscription_close, R.string.close_ch_subscription)
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem.setIcon(R.drawable.main_ic_menu_dark_close)

        val menuItemChSubscription =
            fragment.addMenu(menu, R.id.et_action_ch_subscription, R.string.open_ch_subscription)
        menuItemChSubscription.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItemChSubscription.setIcon(R.drawable.main_ic_menu_category)

        val menuItemSearch = fragment.addMenu(menu, R.id.et_action_search, R.string.search)
        menuItemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItemSearch.setIcon(R.drawable.main_ic_menu_dark_search)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val activity = fragment.activity
        // Returning false when the activity is gone or finishing leaves the tap unhandled, so
        // nothing is logged and no activity is started while the host is going away.
        if (activity == null || activity.isFinishing) return false
        return when (menuItem.itemId) {
            // Open: the tap is logged to both GA trackers before the subscription panel opens.
            R.id.et_action_ch_subscription -> {
                GATracker.easySend(fragment.getString(R.string.ga_menu_customize_channel))
                fragment.ga4ChannelPagerHelper.logEventNavChannelClick()
                fragment.openChSubscription()
                true
            }
            // Close: changeTabSettingsMode(true) runs before closeChSubscription(null). This item
            // is only visible while the subscription is in promotion (see onPrepareMenu), and this
            // tap is not logged.
            R.id.et_action_ch_subscription_close -> {
                fragment.changeTabSettingsMode(true)
                fragment.closeChSubscription(null)
                true
            }
            R.id.et_action_search -> {
                GATracker.easySend(fragment.getString(R.string.ga_menu_search))
                fragment.ga4ChannelPagerHelper.logEventNavSearchClick()
                // The log tag is passed to startActivityWithoutException.
                // overridePendingTransition has to come right after the start call so that the
                // slide-in-from-bottom animation applies to that transition.
                val intent = Intent(activity, SearchActivity::class.java)
                activity.startActivityWithoutException(fragment.logTag, intent)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_bottom,
                    R.anim.fake_anim_250ms
                )
                true
            }
            else -> false
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // Example: if isChSubscriptionInPromotion() is true, close is visible and open and search
        // are hidden. If it is false, close and open are hidden, and search shows only when
        // showSearchOption is true and getCountryCodeForChina() returns an empty string.
        if (fragment.isChSubscriptionInPromotion()) {
            menu.findItem(R.id.et_action_ch_subscription_close).isVisible = true
            menu.findItem(R.id.et_action_ch_subscription).isVisible = false
            menu.findItem(R.id.et_action_search).isVisible = false
        } else {
            menu.findItem(R.id.et_action_ch_subscription_close).isVisible = false
            // The panel is opened by the fragment's own 我的頻道 (ChannelPagerFragment.createMenuProvider).
            menu.findItem(R.id.et_action_ch_subscription).isVisible = false
            // 中國才不顯示搜尋
            menu.findItem(R.id.et_action_search).isVisible =
                fragment.showSearchOption && CountryCodeUtils.getCountryCodeForChina().isEmpty()
        }
    }
}
