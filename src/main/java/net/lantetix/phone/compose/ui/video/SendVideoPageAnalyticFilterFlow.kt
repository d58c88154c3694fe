/*
 * A Boolean flow that re-emits only upstream's false values, because each collection wraps its
 * collector in the filtering collector.
 */
package net.lantetix.phone.compose.ui.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendVideoPageAnalyticFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SendVideoPageAnalyticFilterCollector(collector))
    }
}
