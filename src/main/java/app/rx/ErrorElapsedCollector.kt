/*
 * Acts as a flow completion handler that takes the collector and a nullable cause, and reads the
 * current time and shared start time only when a cause is present.
 */
package app.rx

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * action for collecting exception timing
 */
internal class ErrorElapsedCollector(
    private val tag: String,
    private val credit: String,
    private val startTime: Ref.LongRef
) : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable?) {
        // A null cause means the flow ended normally, so nothing further happens.
        cause?.let {
            System.currentTimeMillis().let {
                startTime.element
            }
        }
    }
}
