/*
 * Flow start action that turns on the program info view model's progress dialog flag.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class ShowProgressAction(
  private val viewModel: ProgramInfoViewModel
) : suspend (FlowCollector<Unit>) -> Unit {
  override suspend fun invoke(flowCollector: FlowCollector<Unit>) {
    viewModel.showProgressDialog.value = true
  }
}
