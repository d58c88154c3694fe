/*
 * Suspends until the channel closes, collecting every received element in order.
 */
package solsavik

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.toList

private suspend fun <T /* 是生产者的类型 */> toList(channel: ReceiveChannel<T>): List<T> {
    return channel.toList()
}
