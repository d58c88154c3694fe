/*
 * Routes callbacks from the sub-channel subscription list, tab settings mode changes and photo
 * saving back into the owning channel pager fragment. The type code fixed at construction only
 * steers onClick: NEWS_SUBSCRIPTION_ADAPTER_CLICK opens or focuses a sub-channel, while any other
 * value closes a subscription entry. The other callbacks behave the same for every type.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.toLauncher
import net.lantetix.phone.helper.ChannelSubscriptionHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.showDownloadedResult
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.widget.ChSubscriptionView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

internal class ChannelPagerListener(private val fragment: ChannelPagerFragment, private val type: Int) : ChSubscriptionView.IModeChangeListener, RecyclerAdapterBase.OnItemClickListener, SavePhotosHelper.SavePhotosCallback, RecyclerAdapterBase.OnItemLongClickListener {
    override fun onClick(view: View, position: Int) {
        when (type) {
            NEWS_SUBSCRIPTION_ADAPTER_CLICK -> {
                val channelPagerFragment = fragment
                val pagerAdapter = channelPagerFragment.pagerAdapter
                // Sub-channels are looked up by the tab currently showing in the view pager, so a
                // missing adapter or tab skips straight to the refresh below.
                val tabBean = pagerAdapter?.getTabItem(channelPagerFragment.newsViewPager.currentItem)
                if (tabBean != null) {
                    val subChannelList = channelPagerFragment.newsChannelViewModel
                            .getSubChannelList(tabBean.id)
                    // getOrNull turns an out-of-range position, such as 5 in a three-item list,
                    // into a no-op instead of a crash.
                    val subChannel = subChannelList.getOrNull(position)
                    if (subChannel != null) {
                        // Type "a" sub-channels stay on this page: the view model records the
                        // click and the adapter moves focus there; every other type becomes a
                        // launcher bean opened through EtMainMenuSelector.
                        if ("a" == subChannel.type) {
                            channelPagerFragment.newsChannelViewModel
                                    .notifySubChannelNewsClicked(tabBean, subChannel.id, position)
                            val subscriptionAdapter = channelPagerFragment.subscriptionAdapter
                            subscriptionAdapter.notifyFocusChange(position)
                        } else {
                            val launcherBean = subChannel.toLauncher(false)
                            // A null m1Title is stored as an empty string, so the launcher bean
                            // never carries null here.
                            launcherBean.m1Title = channelPagerFragment.m1Title ?: ""
                            launcherBean.m2Title = tabBean.title
                            launcherBean.isFullGaScreen = false
                            if (launcherBean.featureType == EtMainMenuSelector.FeatureType.INSIDE) {
                                val args = arrayOf(tabBean.title, channelPagerFragment.getString(R.string.ga_menu_type_a), launcherBean.title, channelPagerFragment.getString(R.string.ga_sub_channel))
                                // The pattern joins the first three parts with slashes and appends
                                // the fourth with no separator, giving tab/menuType/title followed
                                // directly by the sub-channel string.
                                val gaLink = java.lang.String.format("%s/%s/%s%s", *args)
                                launcherBean.gaLinkEvent = gaLink
                                channelPagerFragment.ga4ChannelPagerHelper
                                        .logEventNewsLink(
                                                tabBean.title,
                                                launcherBean.title
                                        )
                            }
                            EtMainMenuSelector.select(channelPagerFragment.getActivity(), null, launcherBean)
                        }
                    }
                }
                // Runs on every path of this branch, redrawing all rows even when no tab or
                // sub-channel matched.
                val subscriptionAdapter2 = channelPagerFragment.subscriptionAdapter
                subscriptionAdapter2.notifyItemRangeChanged(0, subscriptionAdapter2.itemCount)
                return
            }
            else -> {
                fragment.closeChSubscription(position)
                return
            }
        }
    }

    override fun onLongClick(view: View, position: Int) {
        fragment.changeTabSettingsMode(false)
    }

    override fun onModeChanged(enable: Boolean) {
        fragment.changeTabSettingsMode(enable)
        // The member id step runs only when settings mode is switched on.
        if (enable) {
            ChannelSubscriptionHelper.setMemberIdForFinishedFavoriteChs()
        }
    }

    override fun onSavePhotosResult(success: Boolean) {
        var tag = fragment.logTag
        val activity = fragment.activity
        if (activity != null) {
            activity.showDownloadedResult(success)
        }
        // The activity and the navi view are checked separately, so either result display can run
        // without the other.
        if (fragment.naviView != null) {
            val naviView = fragment.naviView
            naviView?.setSavePhotosResult(success)
        }
    }

    companion object {
        /**
         * Handles item clicks of the sub-channel subscription list.
         */
        const val NEWS_SUBSCRIPTION_ADAPTER_CLICK = 1
    }
}
