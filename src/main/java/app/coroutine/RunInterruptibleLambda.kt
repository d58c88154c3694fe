/*
 * Runs a blocking block in the scope's context, where cancellation interrupts the blocking thread.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runInterruptible

suspend fun <T> runInterruptibleLambda(scope: CoroutineScope, block: () -> T): T {
    return runInterruptible(context = scope.coroutineContext, block = block)
}
