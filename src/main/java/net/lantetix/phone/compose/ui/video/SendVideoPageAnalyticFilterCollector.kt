/*
 * Passes only false values downstream and drops true ones; every value is cast to Boolean.
 */
package net.lantetix.phone.compose.ui.video

import kotlinx.coroutines.flow.FlowCollector

class SendVideoPageAnalyticFilterCollector<T>(private val upstream: FlowCollector<T>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) return
        upstream.emit(value)
    }

}
