/*
 * Emits one event to the shared event flow, logging any exception from the emission instead of
 * rethrowing it.
 */
package net.lantetix.phone.helper

import net.lantetix.module.utils.utils.EtLog

internal class SendSharedEventLambda(private val event: EtSharedEvent.SharedEvent) {
    suspend fun send() {
        try {
            EtSharedEvent.sharedEventFlow.emit(event)
        } catch (e: Exception) {
            EtLog.e(EtSharedEvent.tag, "sendEvent: $event", e)
        }
    }
}
