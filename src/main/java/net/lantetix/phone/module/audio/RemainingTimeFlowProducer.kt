package net.lantetix.phone.module.audio

import kotlinx.coroutines.channels.ProducerScope

/**
 * The steps of a remaining-time flow that Java callers take: hand one update to the flow, and
 * drop the timer listener once the flow is closed.
 */
object RemainingTimeFlowProducer {

    @JvmStatic
    fun trySendRemainingTime(scope: ProducerScope<Long>, remainingTime: Long) {
        scope.trySend(remainingTime)
    }

    @JvmStatic
    fun removeTimerListener(timer: VoiceNewsTimer, listener: IVoiceNewsTimer.OnRemainingTimeUpdatedListener): Any {
        timer.removeListener(listener)
        return Unit
    }
}
