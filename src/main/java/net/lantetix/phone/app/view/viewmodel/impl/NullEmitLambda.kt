/*
 * Replaces any error with a single null emission and ignores the throwable, in the shape of a flow
 * catch handler.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

class NullEmitLambda() : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable): Unit {
        collector.emit(value = null)
    }
}
