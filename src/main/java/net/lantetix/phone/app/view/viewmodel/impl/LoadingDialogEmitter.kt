/*
 * Shows the loading dialog by posting a LoadingDialog(true) event to the view model's
 * frameUiEvent.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent

class LoadingDialogEmitter(private val viewModel: LiveContentListViewModel) {

    suspend fun emit() {
        viewModel.frameUiEvent.postValue(ContentFrameUiEvent.LoadingDialog(true))
    }
}
