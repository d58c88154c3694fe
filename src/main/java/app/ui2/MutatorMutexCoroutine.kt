package app.ui2

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] with [blockArgument] while holding [mutatorMutex], after cancelling any
 * running mutator of lower priority.
 */
internal class MutatorMutexCoroutine(
    private val priority: MutatePriority,
    private val mutatorMutex: MutatorMutex,
    private val block: suspend (Any?) -> Any?,
    private val blockArgument: Any?,
) {
    suspend fun run(scope: CoroutineScope): Any? {
        // Throws IllegalStateException when the scope has no Job.
        val scopeJob = checkNotNull(scope.coroutineContext[Job])
        val entry = InviteCodeStartHandler(priority, scopeJob)
        // Any lower-priority mutator is cancelled before this waits for the lock.
        mutatorMutex.tryMutateOrCancel(entry)
        mutatorMutex.mutex.lock()
        try {
            return block(blockArgument)
        } finally {
            // The entry is cleared before unlocking, while this coroutine still holds the mutex.
            clearMutatorRef(entry)
            mutatorMutex.mutex.unlock()
        }
    }

    private fun clearMutatorRef(entry: InviteCodeStartHandler) {
        val ref = mutatorMutex.currentMutator
        // Clears the current mutator only while it is still this entry.
        while (true) {
            // Retries only when the compare failed but the ref still holds this entry.
            if (ref.compareAndSet(entry, null)) break
            if (ref.get() != entry) break
        }
    }
}
