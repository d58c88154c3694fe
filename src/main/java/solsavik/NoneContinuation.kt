/*
 * Returns true only if the channel closes without yielding an element; consume then cancels it.
 */
package solsavik

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume

private suspend fun <T /* 是生产者的类型 */> none(channel: ReceiveChannel<T>): Boolean {
    return channel.consume { !iterator().hasNext() }
}
