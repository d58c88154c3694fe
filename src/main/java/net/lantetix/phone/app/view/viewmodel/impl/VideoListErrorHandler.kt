/*
 * Flow catch handler that sets videoListLiveData to Status.Error on any failure, ignoring the
 * exception.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.Status

class VideoListErrorHandler(
    private val viewModel: SubcategoryViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        viewModel.videoListLiveData.value = Status.Error
    }
}
