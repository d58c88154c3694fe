/*
 * Waits the state's extra loading time, then hides the progress bar and stops refreshing. A null
 * binding leaves the views untouched.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import kotlinx.coroutines.delay
import net.lantetix.phone.app.model.state.InitialLoadingUIState

internal suspend fun liveShortsLoadingDelayCoroutine(
    state: InitialLoadingUIState,
    fragment: LiveShortsFragment
) {
    // Any state other than NotLoading throws here.
    val increaseLoadingTime = (state as InitialLoadingUIState.NotLoading).increaseLoadingTime
    if (increaseLoadingTime > 0) {
        delay(increaseLoadingTime)
    }

    val binding = fragment.binding
    binding?.progressBar?.setVisibility(View.GONE)
    binding?.refreshLayout?.setRefreshing(false)
}
