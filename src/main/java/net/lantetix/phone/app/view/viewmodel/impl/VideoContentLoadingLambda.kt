/*
 * Flow start hook that posts a LoadingDialog(true) event to the view model's frame UI event and
 * ignores the collector it receives.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent

class VideoContentLoadingLambda(private val viewModel: VideoContentListViewModel) : suspend (FlowCollector<*>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<*>) {
        viewModel.frameUiEvent.postValue(ContentFrameUiEvent.LoadingDialog(true))
    }

}
