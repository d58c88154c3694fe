/*
 * Runs a block while holding one permit of this semaphore, released afterwards even on exceptions.
 */
package sync

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

suspend fun Semaphore.runWithPermit(block: () -> Unit) = withPermit(block)
