/*
 * A handler for a flow catch: on any failure it posts an event that hides the loading dialog, and
 * ignores both the collector and the error.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent

class LoadingDialogDismissHandler(private val viewModel: VideoContentListViewModel) {
    operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        viewModel.frameUiEvent.postValue(ContentFrameUiEvent.LoadingDialog(false))
    }
}
