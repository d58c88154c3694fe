/*
 * Requests ad video info and collects it with VideoListCollector in mode 1, where VideoListLoader
 * uses mode 0; upstream errors go to VideoContentListErrorHandler.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal class VideoContentAdLoader(
  private val viewModel: VideoContentListViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.adVideoRepository.requestAdVideoInfo()
        .catch(VideoContentListErrorHandler(viewModel))
        .collect(VideoListCollector(viewModel, 1))
  }
}
