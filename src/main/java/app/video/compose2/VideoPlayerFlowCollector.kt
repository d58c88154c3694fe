/*
 * Watches visibleState and passes each distinct visibility value, starting with the current one,
 * to a GaVideoInfoCollector built from the analytics state and the video content. The call
 * suspends until its coroutine is cancelled.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.state.PlayerAnalyticsState

suspend fun CoroutineScope.VideoPlayerFlowCollector(
    visibleState: MutableState<Boolean>,
    analytics: PlayerAnalyticsState,
    videoContent: VideoContentListState.VideoContent,
) = snapshotFlow { visibleState.value }
    .distinctUntilChanged()
    .collect(GaVideoInfoCollector(analytics, videoContent))
