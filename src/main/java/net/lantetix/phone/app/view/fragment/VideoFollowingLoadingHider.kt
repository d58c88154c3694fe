package net.lantetix.phone.app.view.fragment

import android.view.View
import kotlinx.coroutines.delay
import net.lantetix.phone.app.model.state.InitialLoadingUIState

/**
 * UI model's collector for hiding loading indicator.
 *
 * @property state The loading state. Extract the [InitialLoadingUIState.NotLoading.increaseLoadingTime] field.
 * @property fragment The [VideoFollowingFragment] instance for hiding loading indicator and `SwipeRefreshLayout`.
 */
internal class VideoFollowingLoadingHider(
    private val state: InitialLoadingUIState,
    private val fragment: VideoFollowingFragment
) {

    suspend fun hideLoading() {
        // The cast throws unless state is NotLoading, so only that state may be passed.
        with(state as InitialLoadingUIState.NotLoading) {
            // Zero or negative values skip the wait. For example, 300 keeps the indicator shown
            // 300 ms longer.
            increaseLoadingTime
                .takeIf { millis -> millis > 0.toLong() }
                ?.let { millis -> delay(millis) }
        }.also {
            // Runs after any delay, and also immediately when no delay applied.
            fragment.binding?.progressBar?.visibility = View.GONE
            fragment.binding?.refreshLayout?.isRefreshing = false
        }
    }
}
