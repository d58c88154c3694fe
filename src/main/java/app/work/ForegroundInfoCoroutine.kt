/*
 * Lets callers get a CoroutineWorker's foreground info through a plain suspending run method.
 */
package app.work

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo

class ForegroundInfoCoroutine(
    private val worker: CoroutineWorker
) {
    suspend fun run() : ForegroundInfo {
        return worker.getForegroundInfo()
    }
}
