/*
 * Catch handler that sets the live list state to Error for any exception, emitting nothing and
 * ignoring the cause.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel

class LiveListErrorSetter<T>(
    private val viewModel: LiveListViewModel
) : suspend (FlowCollector<T>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>, cause: Throwable) {
        viewModel.liveList.value = ILiveListViewModel.LiveListState.Error
    }
}
