/*
 * Loads the program list through the view model's loading setup, sends errors to
 * ProgramListErrorHandler and sends results to ProgramListCollector along with programId.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

class ProgramListLoader(
    private val viewModel: ProgramInfoViewModel,
    private val programId: Long
) {
    suspend fun run() {
        with(viewModel) { (viewModel.apiModel.getProgramList()).setupForLoading() }
            .catch(action = ProgramListErrorHandler(viewModel))
            .collect(ProgramListCollector(viewModel, programId))
    }
}
