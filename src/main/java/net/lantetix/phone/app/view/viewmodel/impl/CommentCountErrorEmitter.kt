/*
 * Emits one CommentCountState.Error holding 0 into the collector given at construction, once per
 * emitError call.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.CommentCountState

class CommentCountErrorEmitter(
    private val collector: FlowCollector<CommentCountState>
) {
    suspend fun emitError() = collector.emit(
        CommentCountState.Error(0)
    )
}
