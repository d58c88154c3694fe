/*
 * Builds a cold flow that emits the remaining milliseconds about every countInterval, counting
 * down to zero by wall-clock time.
 */
package app.audio.mediasession

import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun countDown(countTime: Long, countInterval: Long): Flow<Long> {
    return flow {
        var timePoint = System.currentTimeMillis()
        var timeLeft = countTime
        emit(timeLeft)
        // A zero or negative countTime emits once and completes.
        if (timeLeft <= 0) {
            return@flow
        }
        delay(countInterval)
        while (true) {
            val currentTimePoint = System.currentTimeMillis()
            // Subtracts the real elapsed time instead of countInterval, so delay drift is
            // absorbed: 1000 left with 1030 ms elapsed clamps to 0 and ends the flow.
            timeLeft = max(timeLeft - (currentTimePoint - timePoint), 0L)
            emit(timeLeft)
            timePoint = currentTimePoint
            if (timeLeft <= 0) {
                return@flow
            }
            delay(countInterval)
        }
    }
}
