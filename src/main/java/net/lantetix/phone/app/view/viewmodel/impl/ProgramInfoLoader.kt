/*
 * Builds, without collecting, a program info flow prepared for loading, whose request errors go to
 * a handler before the mapping wrapper.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

private class ProgramInfoLoader(
    private val viewModel: ProgramInfoViewModel,
    private val programId: Long
) {
    operator fun invoke() =
        ProgramInfoMappedFlow(
            with(viewModel) { (viewModel.apiModel.getProgramInfo(programId)).setupForLoading() }.catch { ProgramInfoErrorHandler(viewModel).invoke(this, it) },
            viewModel
        )
}
