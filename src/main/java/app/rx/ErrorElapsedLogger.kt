/*
 * Flow completion handler that does nothing on a normal end and, when a Throwable ended the flow,
 * reads the clock alongside the shared start time.
 */
package app.rx

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * action for timing exception
 */
internal class ErrorElapsedLogger(
    private val tag: String,
    private val credit: String,
    private val startTime: Ref.LongRef
) : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable?) {
        cause?.let {
            System.currentTimeMillis().let {
                startTime.element
            }
        }
    }
}
