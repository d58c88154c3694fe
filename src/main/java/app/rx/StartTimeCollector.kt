/*
 * Flow start handler that writes the current wall-clock time into the shared start-time reference
 * and overwrites any earlier value, so code reading the same Ref sees when the flow began.
 */
package app.rx

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * action for start time collecting
 */
internal class StartTimeCollector(
    private val startTime: Ref.LongRef,
    private val tag: String,
    private val credit: String,
    private val contentDescription: String
) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        startTime.element = System.currentTimeMillis()
    }
}
