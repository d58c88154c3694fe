/*
 * If playback is on when called, watches isPlayingState and hands each change to false to a
 * GaPageFlowCollector built from the page state, the pager state and analytics.
 */
package app.video.compose2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import net.lantetix.phone.compose.state.PlayerAnalyticsState

suspend fun CoroutineScope.PagerAnalyticsEffect(
    isPlayingState: State<Boolean>,
    currentPageState: State<Int>,
    pagerState: PagerState,
    analytics: PlayerAnalyticsState,
) {
    // The check runs once per call; when not playing at that moment, nothing is collected and the
    // function returns at once.
    if (isPlayingState.value) {
        snapshotFlow { isPlayingState.value }
            .distinctUntilChanged()
            .filter { !it }
            .collect(
                GaPageFlowCollector(
                    currentPageState,
                    pagerState,
                    analytics
                )
            )
    }
}
