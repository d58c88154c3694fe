/*
 * Starts the view model's video info flow for a video's id, program type and position and collects
 * it to completion, routing upstream errors to VideoInfoErrorHandler2 with the player error state.
 * A suspend lambda class and a view model extension both run that one path.
 */
package app.video.compose2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.VideoData
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.compose.state.PlayerErrorState

/**
 * Suspends until the flow completes; collect discards emitted values, so any effect happens inside
 * the flow.
 */
suspend fun collectVideoInfo(
    content: VideoContentListState.VideoContent,
    model: IVideoContentListViewModel,
    state: PlayerErrorState
) = content.videoData.let {
    model.getVideoInfoFlow(
        it.id,
        it.programType,
        it.position
    ).catch { error -> VideoInfoErrorHandler2(state, it).invoke(this, error) }
}.collect()

/** Coroutine body that collects the video info of [content]; see [collectVideoInfo]. */
class VideoInfoCollector(
    private val content: VideoContentListState.VideoContent,
    private val model: IVideoContentListViewModel,
    private val state: PlayerErrorState
) : suspend (CoroutineScope) -> Unit {
    // The scope is not used; collection runs in the caller's coroutine.
    override suspend fun invoke(scope: CoroutineScope) {
        collectVideoInfo(content, model, state)
    }
}

/** A player error on a video page asks for the video's info again; see [collectVideoInfo]. */
internal suspend fun IVideoContentListViewModel.onPlayerError(videoData: VideoData, state: PlayerErrorState) =
    collectVideoInfo(VideoContentListState.VideoContent(videoData), this, state)
