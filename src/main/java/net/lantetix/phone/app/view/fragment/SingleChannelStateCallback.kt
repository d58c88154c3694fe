/*
 * Routes one callback object to three jobs, chosen by the type fixed at construction: submitting a
 * new paged list to the fragment's adapter, turning paged load states into refresh, warning-page,
 * toolbar and scrolling changes, and redrawing the weather row. Every branch works only through
 * the owning fragment and its adapter, so the callback carries no state of its own beyond those
 * two references.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.common.widget.IAdapterData
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedNoMore
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle

/**
 * The type is fixed for this instance: 0 handles paged lists, 1 handles paged response states, and
 * any other value refreshes the weather row.
 */
class SingleChannelStateCallback(
    private val fragment : SingleChannelFragment,
    private val type : Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                value as PagedList<IAdapterData>?
                if (value != null) {
                    // A null list is ignored, so the adapter keeps its current contents and no
                    // page view is recorded.
                    fragment.adapter.submitList(value)
                    fragment.hitPV(HitTarget.All)
                }
            }
            1 -> {
                value as PagedResponseState?
                val isInitialLoad = value?.isInitialLoad == true
                // Only initial loads drive the refresh indicator, so loading later pages never
                // shows or hides it.
                if (isInitialLoad) {
                    fragment.setListRefreshing(value is PagedLoading)
                }

                var nestedScrollingEnabled = true
                when (value) {
                    is PagedError -> if (value.isInitialLoad) {
                        fragment.listDataState = ListDataState.Empty
                        fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                        fragment.showWarningPage(
                            0
                        )
                        nestedScrollingEnabled = false
                    }
                    is PagedSuccess -> {
                        if (value.isInitialLoad) {
                            // clear stored durations on the initial load
                            fragment.listDataState = ListDataState.NonEmpty
                            fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                            // A success for a later page leaves the stored durations in place;
                            // only a fresh first page clears them.
                            fragment.adapter.lastDurations.clear()
                        }
                        // This runs on every success, initial or not, with the code -1, unlike the
                        // error (0) and empty (1) codes.
                        fragment.showWarningPage(
                            -1
                        )
                    }
                    is PagedEmptyList -> if (value.isInitialLoad) {
                        fragment.listDataState = ListDataState.Empty
                        fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                        fragment.showWarningPage(
                            1
                        )
                        nestedScrollingEnabled = false
                    }
                    is PagedNoMore -> if (value.isInitialLoad) {
                        fragment.listDataState = ListDataState.Empty
                        fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
                        fragment.showWarningPage(
                            1
                        )
                        nestedScrollingEnabled = false
                    }
                    else -> {}
                }
                fragment.mainView.isNestedScrollingEnabled = nestedScrollingEnabled

            }
            else -> {
                value as Unit?
                // refresh the weather item if the list has one
                val weatherStyle: PLWeatherStyle? = PLWeatherStyle
                val index: Int = fragment.adapter.findWeatherIndex()
                // If the adapter reports NO_POSITION there is no weather row to redraw and nothing
                // is notified.
                if (index != RecyclerView.NO_POSITION) {
                    if (weatherStyle == null) {
                        fragment.adapter.notifyItemChanged(index)
                    } else {
                        // Passing the style as a payload lets the adapter rebind that row
                        // partially instead of doing a full rebind.
                        fragment.adapter.notifyItemChanged(index, weatherStyle)
                    }
                }

            }
        }
    }
}
