/*
 * Puts the video news view model into its error state by setting the list result to Error and the
 * loading state back to READY.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel

class VideoNewsErrorSetter(
    private val viewModel: VideoNewsViewModel
) {
    suspend fun setError() {
        viewModel.videoListResult.value = IVideoNewsViewModel.ListResult.Error
        viewModel.mutableLoadingState.value = ILoadingStateViewModel.READY
    }
}
