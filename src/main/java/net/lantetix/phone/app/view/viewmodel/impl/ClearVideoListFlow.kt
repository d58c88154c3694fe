/*
 * Runs as one step inside a flow builder, using that builder's collector, so that a flow can begin
 * by resetting its list.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

/** 清空 [TagVideoListViewModel.listVideoDao] 中此列表的資料後送出 Unit */
class ClearVideoListFlow(private val viewModel: TagVideoListViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        viewModel.listVideoDao.deleteAll(viewModel.displayType, viewModel.listId)
        // The emit comes after the delete, so later stages work on an emptied list; if deleteAll
        // throws, nothing is emitted.
        collector.emit(Unit)
    }
}
