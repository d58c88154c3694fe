/*
 * Carries log strings from sendLog to one consumer over a rendezvous channel. Each send runs in
 * its own coroutine on an IO scope, so senders never suspend. init must come before use; before
 * init or after release, sends are only reported as errors.
 */
package net.lantetix.phone.widget.instantlog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

import net.lantetix.module.utils.utils.EtLog

object LauncherLogHelper {

    private var channel: Channel<String>? = null
    private var scope: CoroutineScope? = null

    fun init() {
        if (scope == null || channel == null) {
            scope = CoroutineScope(Dispatchers.IO)
            channel = Channel()
        }
    }

    /**
     * Returns at once when not initialised; otherwise suspends until the channel is cancelled or
     * closed.
     */
    suspend fun onReceive(action: (String) -> Unit) {
        channel?.consumeEach {
            action(it)
        }
    }

    fun release() {
        scope?.cancel()
        scope = null

        channel?.cancel()
        channel?.close()
        channel = null
    }

    fun sendLog(log: String) {
        if (scope?.isActive == true && channel?.isClosedForSend == false) {
            scope?.launch { channel?.send(log) }
        } else EtLog.e("LauncherLogHelper", "[sendLog] scope or channel is already closed.")
    }
}
