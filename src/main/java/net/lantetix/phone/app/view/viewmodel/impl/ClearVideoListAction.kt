/*
 * Deletes every stored video entry for the view model's current list type and list ID, and emits
 * nothing downstream.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class ClearVideoListAction(
  private val viewModel: ProgramInfoViewModel
) : suspend (FlowCollector<Unit>) -> Unit {
  override suspend fun invoke(flowCollector: FlowCollector<Unit>) {
    with(viewModel) {
      listVideoDao.deleteAll(listType, listId)
    }
  }
}
