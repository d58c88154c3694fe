/*
 * Suspends until a WorkManager operation finishes and returns its SUCCESS state; a failed
 * operation surfaces as an exception.
 */
package app.work

import androidx.work.Operation
import androidx.work.await

class AwaitContinuation {
    suspend fun run(operation: Operation): Operation.State.SUCCESS {
        return operation.await()
    }
}
