/*
 * Runs the timer's countdown for countTime, feeding values to a timer collector and logging
 * cancellation when it completes.
 */
package app.audio.mediasession

import kotlinx.coroutines.flow.onCompletion
import net.lantetix.phone.module.audio.VoiceNewsTimer

internal suspend fun VoiceNewsTimer.collect(countTime: Long) {
    countDownFlow(countTime).onCompletion { cause -> logTimerCancellation(cause) }
        .collect(VoiceNewsTimerCollector(this))
}
