/*
 * Loads video info for one pager item. It asks the view model for a flow keyed by the item's id,
 * program type and position, and runs that flow to its end. Hooks run at the start and the end,
 * and an error handler updates the player error state. The emitted values are thrown away; only
 * these side effects matter.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.compose.state.PlayerErrorState

internal class LoadVideoInfoCoroutine(
    private val content: VideoContentListState.VideoContent,
    private val viewModel: ILiveContentListViewModel,
    private val loadingState: MutableState<Boolean>,
    private val videoInfoState: MutableState<Boolean>,
    private val playerErrorState: PlayerErrorState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // catch sits below onStart and onCompletion, so it also handles exceptions thrown by those
        // hooks, and onCompletion still runs when the flow fails; collect() with no argument only
        // runs the flow and suspends until it ends.
        viewModel.getVideoInfo(
            videoId = content.videoData.id,
            programType = content.videoData.programType,
            position = content.videoData.position
        )
            .onStart { SetStatesTrueCollector(loadingState, videoInfoState) }
            .onCompletion { ErrorResetCollector(loadingState) }
            .catch(VideoInfoErrorHandler(videoInfoState, playerErrorState, content))
            .collect()
    }
}
