/*
 * Handles a failure of the video-info flow when passed to catch. It sets a boolean flag to false
 * and hands the exception and the item's video source to the player error state. It emits nothing,
 * so the flow then completes without a value.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.toVideoSource
import net.lantetix.phone.compose.state.PlayerErrorState

internal class VideoInfoErrorHandler<T>(
    private val loadingState: MutableState<Boolean>,
    private val errorState: PlayerErrorState,
    private val content: VideoContentListState.VideoContent
) : suspend (FlowCollector<T>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>, cause: Throwable) {
        loadingState.value = false
        errorState.handleVideoInfoError(cause, content.videoData.toVideoSource())
    }
}
