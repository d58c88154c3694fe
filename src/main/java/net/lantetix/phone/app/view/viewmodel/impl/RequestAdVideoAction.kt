/*
 * Requests an ad video for a key and hands each result to an AdVideoCollector for the given
 * position.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.functions.VideoPageLoadLambda
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

class RequestAdVideoAction(private val viewModel: VideoContentListViewModel, requestKey: String, position: Int) {

    private val position: Int = position

    private val requestKey: String = requestKey

    suspend fun invoke() {
        // onCompletion runs the reset whether the request finishes or fails. catch then handles
        // upstream errors by running a page-load step for this position.
        viewModel.adVideoRepository
            .requestAdVideo(requestKey)
            .onCompletion(VideoContentListResetLambda(0, viewModel))
            .catch { VideoPageLoadLambda(1, position, viewModel)() }
            .collect(AdVideoCollector(viewModel, position))
    }
}
