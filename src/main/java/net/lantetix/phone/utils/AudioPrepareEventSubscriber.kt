package net.lantetix.phone.utils

import net.lantetix.phone.helper.EtSharedEvent

/**
 * Collects the events of [EtSharedEvent] and passes them on to the given
 * [AudioUtil.IAudioMediaPrepareListener].
 */
class AudioPrepareEventSubscriber(private val listener: AudioUtil.IAudioMediaPrepareListener) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled; every event goes to
     * one collector wrapping the listener.
     */
    suspend fun subscribe() {
        EtSharedEvent.getEventFlow().collect(AudioMediaPreparingCollector(listener))
    }
}
