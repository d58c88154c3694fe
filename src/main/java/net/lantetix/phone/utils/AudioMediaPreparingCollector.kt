/*
 * Forwards shared events from a flow to an audio prepare listener, calling onPreparing only when
 * the event is AudioMediaPreparing.
 */
package net.lantetix.phone.utils

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.helper.EtSharedEvent.SharedEvent

class AudioMediaPreparingCollector(private val listener: AudioUtil.IAudioMediaPrepareListener) :
    FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value as SharedEvent == SharedEvent.AudioMediaPreparing) {
            listener.onPreparing()
        }
    }
}
