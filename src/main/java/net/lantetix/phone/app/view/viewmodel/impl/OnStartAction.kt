/*
 * Sets the video list view model's isLoading to true; the collector argument is unused.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

class OnStartAction(
    private val viewModel: VideoContentListViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        viewModel.isLoading.value = true
    }
}
