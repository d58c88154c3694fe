/*
 * Returns true if the channel yields any element; consume then cancels the channel.
 */
package solsavik

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume

private suspend fun <T /* 是生产者的类型 */> any(channel: ReceiveChannel<T>): Boolean {
    return channel.consume { iterator().hasNext() }
}
