/*
 * Passes one callback value to a FansNewsFragment action chosen by the fixed selector. It submits
 * paged data, forwards response states, enables a cover ad from a TabBean or toggles the
 * back-pressed callback.
 */
package net.lantetix.phone.app.view.fragment

import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.widget.interfaces.HitTarget

class FansNewsActionHandler(private val fragment: FansNewsFragment, private val selector: Int) : ((Any?) -> Unit) {
    override fun invoke(param: Any?) {
        // Dispatch based on selector
        when (selector) {
            0 -> {
                // handlePagedList
                @Suppress("UNCHECKED_CAST")
                val pagedList = param as PagedList<IAdapterData>?
                if (pagedList != null) {
                    fragment.channelAdapter.submitList(pagedList)
                    fragment.hitPV(HitTarget.All)
                }
            }
            1 -> {
                // handleResponseState
                val state = param as PagedResponseState?
                fragment.handleResponseState(state)
            }
            2 -> {
                // handleResponseState (same as 1)
                val state = param as PagedResponseState?
                fragment.handleResponseState(state)
            }
            3 -> {
                // handleAd
                val tabBean = param as TabBean
                // The ad flag and ad data are set before refreshList, so the refresh runs with the
                // new ad settings in place.
                fragment.coverAdViewModel.isAd2Enable = true
                fragment.coverAdViewModel.setAd2Data(
                    tabBean.coverAdCode,
                    tabBean.coverAdTime
                )
                fragment.refreshList()
            }
            else -> {
                // The param must be a Boolean, or the cast throws.
                val enabled = param as Boolean
                fragment.backPressedCallback.isEnabled = enabled
            }
        }
    }
}
