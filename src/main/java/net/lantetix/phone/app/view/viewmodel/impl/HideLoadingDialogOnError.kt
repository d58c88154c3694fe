/*
 * Flow catch handler that posts a LoadingDialog(false) frame event on any error; the error and the
 * collector are not read.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent

class HideLoadingDialogOnError(
    private val viewModel: LiveContentListViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        viewModel.frameUiEvent.postValue(
            ContentFrameUiEvent.LoadingDialog(
                false
            )
        )
    }
}
