/*
 * Deletes the stored video news for the view model's list type and id, then emits one Unit.
 * Collectors therefore see Unit only after deleteAll returns.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class VideoNewsClearFlow(private val viewModel: VideoNewsViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        viewModel.dao.deleteAll(viewModel.listType, viewModel.listId)
        collector.emit(Unit)
    }
}
