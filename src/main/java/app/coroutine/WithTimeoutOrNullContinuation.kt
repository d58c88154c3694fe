/*
 * Runs block under a zero timeout, so withTimeoutOrNull returns null without running it.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

suspend fun <T> withTimeoutOrNullContinuation(block: suspend CoroutineScope.() -> T): T? {
    return withTimeoutOrNull(0, block = block)
}
