/*
 * Runs when a flow starts and stamps the shared Ref with System.currentTimeMillis(); the tag,
 * credit and description are kept but never read here.
 */
package app.rx

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * action for stamping start time
 */
internal class StartTimeStamper(
    private val startTime: Ref.LongRef,
    private val tag: String,
    private val credit: String,
    private val contentDescription: String
) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        startTime.element = System.currentTimeMillis()
    }
}
