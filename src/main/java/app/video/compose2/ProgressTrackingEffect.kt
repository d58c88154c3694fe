/*
 * Reads the current playback progress and reports its percentage to both sendTracker and
 * sendGa4ProgressTracker through the shared analytics state.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerUiState
import net.lantetix.phone.compose.ui.video.sendGa4ProgressTracker
import net.lantetix.phone.compose.ui.video.sendTracker

internal class ProgressTrackingEffect(
    private val progressState: MutableState<PlayerUiState.Progress>,
    private val videoSource: VideoSource?,
    private val analyticsState: PlayerAnalyticsState,
) {
    suspend operator fun invoke() {
        val percentage = progressState.value.percentage
        // A negative percentage, a zero duration or no video source skips both reports; for
        // example, a percentage of 0 with a duration of 0 sends nothing.
        if (percentage >= 0F && progressState.value.duration != 0L && videoSource != null) {
            sendTracker(percentage, videoSource, analyticsState)
            sendGa4ProgressTracker(percentage, videoSource, analyticsState)
        }
    }
}
