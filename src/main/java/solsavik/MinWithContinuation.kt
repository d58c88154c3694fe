/*
 * Reads the whole channel and returns its smallest element by the comparator, or null if it closes
 * empty.
 */
package solsavik

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume

private suspend fun <T /* 是生产者的类型 */> minWith(channel: ReceiveChannel<T>, comparator: Comparator<in T>): T? {
    return channel.consume {
        val iterator = iterator()
        if (!iterator.hasNext()) return null
        var min = iterator.next()
        while (iterator.hasNext()) {
            val element = iterator.next()
            // Strict > keeps the first of several equal minima.
            if (comparator.compare(min, element) > 0) min = element
        }
        min
    }
}
