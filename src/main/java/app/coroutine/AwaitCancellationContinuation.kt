/*
 * Suspends until the calling coroutine is cancelled; never returns normally.
 */
package app.coroutine

import kotlinx.coroutines.awaitCancellation

suspend fun awaitCancellationContinuation(): Nothing {
    return awaitCancellation()
}
