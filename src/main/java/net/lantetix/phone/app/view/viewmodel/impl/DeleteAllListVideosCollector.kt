/*
 * Runs the dao's deleteAll for the view model's list type and id, then emits a single Unit.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteAllListVideosCollector(
    private val viewModel: SubcategoryViewModel
) : suspend (FlowCollector<Unit?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Unit?>) {
        viewModel.dao.deleteAll(viewModel.listType, viewModel.listId)
        // Reached only after the deletion returns.
        collector.emit(Unit)
    }

}
