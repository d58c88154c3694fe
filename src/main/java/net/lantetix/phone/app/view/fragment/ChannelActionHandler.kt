/*
 * Passes one callback value to a ChannelFragment action, chosen by the selector fixed at
 * construction, so that one class can act as several (Any?) -> Unit callbacks. Depending on the
 * selector it refreshes the list, submits paged data, pushes sub-channel lists into the shared
 * view model, turns paging response states into refresh-indicator, toolbar and warning-page
 * updates, rebinds the weather row or logs a GA4 screen. Each selector expects its own param type,
 * and a value of any other type throws ClassCastException at the cast.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import androidx.paging.PagedList
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedNoMore
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle

class ChannelActionHandler(private val fragment: ChannelFragment, private val selector: Int) : ((Any?) -> Unit) {
    override fun invoke(param: Any?) {
        when (selector) {
            0 -> {
                // The refresh and its toast run only while the fragment's user-visible hint is
                // true, so a hidden tab does nothing.
                if (fragment.getUserVisibleHint()) {
                    fragment.logTag
                    fragment.refreshList()
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        activity.showToast("刷新中")
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                fragment.channelAdapter?.submitList(param as PagedList<IAdapterData>?)
                fragment.hitPV(HitTarget.All)
            }
            2 -> {
                // The tab id keys the sub-channel list, so without a tab the value is dropped.
                if (fragment.tab == null) return
                val tabId = fragment.tab!!.id
                @Suppress("UNCHECKED_CAST")
                val channelList = param as List<SubChannelBean>?
                val viewModel = fragment.newsChannelPagerViewModel
                if (viewModel != null) {
                    // The param must be non-null here, because the !! throws on a null list.
                    viewModel.setSubChannelList(tabId, channelList!!)
                }
            }
            3 -> {
                val state = param as PagedResponseState?
                val channelAdapter = fragment.channelAdapter
                if (channelAdapter != null) {
                    channelAdapter.setResponseState(state)
                }
                // The refresh indicator follows only initial loads: it is true while PagedLoading
                // and false for any other initial state. States from later pages leave it as it
                // is.
                if (state != null && true == state.isInitialLoad) {
                    if (state is PagedLoading) {
                        fragment.setListRefreshing(true)
                    } else {
                        fragment.setListRefreshing(false)
                    }
                }
                // Only initial-load errors switch the list to Empty and show warning page 0.
                // Errors on later pages change only the adapter's state.
                if (state is PagedError) {
                    if (state.isInitialLoad) {
                        fragment.listDataState = ListDataState.Empty
                        fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                        fragment.showWarningPage(0)
                    }
                } else if (state is PagedSuccess) {
                    if (state.isInitialLoad) {
                        fragment.listDataState = ListDataState.NonEmpty
                        fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                        if (fragment.channelAdapter != null) {
                            // Stored durations are cleared only when a fresh first page succeeds.
                            fragment.channelAdapter!!.lastDurations?.clear()
                        }
                    }
                    // Unlike the other branches, this runs for every success, including later
                    // pages.
                    fragment.showWarningPage(-1)
                } else if (state is PagedEmptyList) {
                    if (state.isInitialLoad) {
                        fragment.listDataState = ListDataState.Empty
                        fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                        fragment.showWarningPage(1)
                    }
                } else if (state is PagedNoMore && state.isInitialLoad) {
                    fragment.listDataState = ListDataState.Empty
                    fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                    fragment.showWarningPage(1)
                }
            }
            4 -> {
                val channelAdapter = fragment.channelAdapter
                if (channelAdapter != null) {
                    // findWeatherIndex returns -1 when there is no weather row, and then nothing
                    // is rebound. Otherwise the PLWeatherStyle payload asks for a partial rebind
                    // of that one item.
                    val index: Int = channelAdapter.findWeatherIndex()
                    if (index != -1) {
                        channelAdapter.notifyItemChanged(index, PLWeatherStyle)
                    }
                }
            }
            else -> {
                // Any selector above 4 lands here and expects a String channel name.
                val channelName = param as String
                val viewModel = fragment.newsChannelPagerViewModel
                if (viewModel != null) {
                    val tabId = fragment.tab?.id
                    // A tab with sub-channels is logged as a sub-channel screen and returns early.
                    // A tab without them, or a missing view model, falls through to the tab-level
                    // log.
                    if (viewModel.hasSubChannel(tabId)) {
                        fragment.ga4Helper.logScreenNewsListSubChannel(channelName, "最新")
                        return
                    }
                }
                fragment.ga4Helper.logScreenTabNewsList(channelName)
            }
        }
    }
}
