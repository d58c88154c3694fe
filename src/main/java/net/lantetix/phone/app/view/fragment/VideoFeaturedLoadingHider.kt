/*
 * Hides the initial loading spinner and ends any pull-refresh, after an optional delay.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import kotlinx.coroutines.delay
import net.lantetix.phone.app.model.state.InitialLoadingUIState

suspend fun VideoFeaturedFragment.VideoFeaturedLoadingHider(
    state: InitialLoadingUIState
) {
    // The state must be NotLoading, or the cast throws. A zero delay hides at once.
    if ((state as InitialLoadingUIState.NotLoading).increaseLoadingTime > 0L) {
        delay(state.increaseLoadingTime)
    }
    binding?.progressBar?.visibility = View.GONE
    binding?.refreshLayout?.isRefreshing = false
}
