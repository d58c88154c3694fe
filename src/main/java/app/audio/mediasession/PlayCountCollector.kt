/*
 * Flow collector that stores each received count plus one in a play-count preference, choosing the
 * store by kind.
 */
package app.audio.mediasession

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.module.audio.AudioPvManager

class PlayCountCollector(
    private val playCountManager: AudioPvManager,
    private val kind: Int
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // Fractional values are truncated by toInt before incrementing.
        incrementCount(value.toInt())
    }

    private suspend fun incrementCount(count: Int) {
        val repo = playCountManager.voiceNewsPrefRepository

        // kind 0 stores the auto count, any other kind the app count
        when (kind) {
            // A received 4 is stored as 5.
            0 -> repo.autoCount.write(count + 1)
            else -> repo.appCount.write(count + 1)
        }
    }
}
