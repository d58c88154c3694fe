/*
 * Acts as a flow catch handler that marks the program info result as an error, ignoring both the
 * throwable and the collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.IProgramInfoViewModel

internal class ProgramInfoErrorHandler (
    private val viewModel: ProgramInfoViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        this.viewModel.apply {
            result.value = IProgramInfoViewModel.ProgramInfoResult.Error
        }
    }
}
