package solsavik

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.minWith

/**
 * Consumes the whole channel; null when it closes without any element.
 */
private suspend fun <T /* 是生产者的类型 */> minWith(channel: ReceiveChannel<T>, comparator: Comparator<in T>): T? {
    return channel.minWith(comparator)
}
