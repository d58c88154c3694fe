/*
 * Forwards each Boolean emitted by a flow into an analytics action built from the current
 * overlay's video data.
 */
package app.video.compose2

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.VideoPlayerControllerOverlayState

private class GaActionCollector(
    private val analyticsState: PlayerAnalyticsState,
    private val overlayState: State<VideoPlayerControllerOverlayState>
) : FlowCollector<Boolean> {

    /**
     * The emitted value is ignored; every emission records a VideoInfo action with isLiked set to
     * false, reading id, program type and title from the overlay state at emission time.
     */
    override suspend fun emit(value: Boolean) {
        analyticsState.setGaAction(
            vid = overlayState.value.videoData.id,
            subCategoryId = overlayState.value.videoData.programType,
            title = overlayState.value.videoData.title,
            gaAction = GaAction.VideoInfo(isLiked = false)
        )
    }
}
