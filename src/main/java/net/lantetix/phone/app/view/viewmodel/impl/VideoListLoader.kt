/*
 * Runs the video content list request. It marks the list as loading before the request starts and
 * runs the reset step once the flow finishes. Upstream errors go to VideoContentListErrorHandler,
 * and values go to VideoListCollector in mode 0.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class VideoListLoader(
  private val viewModel: VideoContentListViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // onCompletion sits above catch, so the reset runs on success and on failure before the error
    // handler sees the exception.
    viewModel.videoContentListRepository
        .requestVideoList()
        .onStart(SetLoadingStartedAction(viewModel))
        .onCompletion(VideoContentListResetLambda(1, viewModel))
        .catch(VideoContentListErrorHandler(viewModel))
        .collect(VideoListCollector(viewModel, 0))
  }
}

/** onStart action of the video list request: marks the list as loading (VideoContentListResetLambda clears it). */
internal class SetLoadingStartedAction(private val viewModel: VideoContentListViewModel) : suspend (FlowCollector<*>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<*>) {
    viewModel.isLoading.value = true
  }
}
