/*
 * Forwards a video info error, together with the video converted to its source, to the player
 * error state. Its signature fits a call from a flow's catch block.
 */
package app.video.compose2

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.state.VideoData
import net.lantetix.phone.app.model.state.toVideoSource
import net.lantetix.phone.compose.state.PlayerErrorState

class VideoInfoErrorHandler2(
    private val state: PlayerErrorState,
    private val video: VideoData
) {
    suspend operator fun <T> invoke(collector: FlowCollector<T>, error: Throwable) {
        state.handleVideoInfoError(error, video.toVideoSource())
    }
}
