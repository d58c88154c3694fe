/*
 * Throttles an empty-list emission against the time held in the LongRef.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.lantetix.phone.utils.DateTimeUtils

private suspend fun FlowCollector<List<Any>>.throttledEmptyListEmitter(
    it: Ref.LongRef,
    viewModel: CEventChannelViewModel
) {
    val delayTime = DateTimeUtils.getCurrentTimeInMillis() - it.element
    // With elapsed time under 1000 ms, for example 400, emission is left to a DelayedEmitter
    // launched in viewModelScope and stored as the job; with 1500 ms the empty list is emitted at
    // once.
    if (delayTime < 1000) {
        viewModel.job = viewModel.viewModelScope.launch {
            DelayedEmitter(delayTime, this@throttledEmptyListEmitter)
        }
    } else {
        emit(emptyList())
    }
}
