/*
 * Applies three kinds of view model output to a VideoNewsFragment by mode. Sub-channel states go
 * to the pager view model, and list results drive the adapter, list visibility, warning page and
 * toolbar. Any other mode maps a loading value to the refresh indicator, and it always returns
 * Unit.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel
import net.lantetix.phone.widget.interfaces.HitTarget

/**
 * mode 0：子頻道；1：列表結果；其他：讀取狀態
 **/
class VideoNewsStateHandler(
    private val fragment: VideoNewsFragment,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(response: Any?): Any? {
        when (mode) {
            0 -> {
                // A null state, or any state other than Response, is ignored, and so is a case
                // with a missing tabBean or pager view model.
                val state = response as SubChannelState?
                (state as? SubChannelState.Response)?.let { data ->
                    fragment.tabBean?.let { bean ->
                        fragment.newsChannelPagerViewModel.value?.setSubChannelList(
                            bean.id,
                            data.data
                        )
                    }
                }
            }
            1 -> {
                // A null result throws at the !! below.
                val result = response as IVideoNewsViewModel.ListResult?
                fragment.adapter.submitList(result!!.list)
                when (fragment.adapter.itemCount) {
                    -1 -> {
                        fragment.mainView.visibility = View.INVISIBLE
                        fragment.listDataState = ListDataState.Empty
                        fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                        fragment.showWarningPage(0)
                    }
                    // An empty list shows warning page 1. In each branch listDataState is set
                    // before resetToolbarBehavior, so any read of it in that call gets the new
                    // value.
                    0 -> {
                        fragment.mainView.visibility = View.INVISIBLE
                        fragment.listDataState = ListDataState.Empty
                        fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                        fragment.showWarningPage(1)
                    }
                    else -> {
                        fragment.showWarningPage(-1)
                        fragment.listDataState = ListDataState.NonEmpty
                        fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                        fragment.mainView.visibility = View.VISIBLE
                        fragment.mainView.smoothScrollToPosition(0)
                    }
                }
                // A page view is recorded for every list result, empty or not.
                fragment.hitPV(hitTarget = HitTarget.All)
            }
            else -> {
                // Only 1 turns refreshing on; null or any other Int turns it off.
                when (response as Int?) {
                    1 -> fragment.setListRefreshing(true)
                    else -> fragment.setListRefreshing(false)
                }
            }
        }
        return Unit
    }
}
