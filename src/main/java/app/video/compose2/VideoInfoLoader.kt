/*
 * Requests video info for one item and collects the flow only for its side effects. Any upstream
 * error goes to the player error state through VideoInfoErrorHandler2. The onPlayerError helper
 * runs this inside coroutineScope, so its caller suspends until loading ends.
 */
package app.video.compose2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.compose.state.PlayerErrorState

internal class VideoInfoLoader(
    private val content: VideoContentListState.VideoContent,
    private val viewModel: ILiveContentListViewModel,
    private val errorState: PlayerErrorState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        content.videoData.apply {
            // id, programType and position come from the item's videoData through the apply
            // receiver.
            viewModel.getVideoInfo(
                videoId = id,
                programType = programType,
                position = position
            ).catch {
                // this@apply is the item's VideoData and this is the catch block's collector;
                // since nothing is rethrown, a caught error ends the flow normally.
                VideoInfoErrorHandler2(errorState, this@apply).invoke(this, it)
            }.collect()
        }
    }
}

/** A player error on a live page asks for the item's video info again; see [VideoInfoLoader]. */
internal suspend fun ILiveContentListViewModel.onPlayerError(content: VideoContentListState.VideoContent, errorState: PlayerErrorState) =
    kotlinx.coroutines.coroutineScope { VideoInfoLoader(content, this@onPlayerError, errorState)(this) }
