/*
 * Runs an action while holding this mutex under an owner, releasing it even on exceptions.
 */
package sync

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun Mutex.lockAndRun(owner: Any?, action: () -> Unit) = withLock(owner, action)
