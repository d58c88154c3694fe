package app.callbacks3

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.extensions.parseTimeInMinutes
import net.lantetix.phone.R
import net.lantetix.phone.utils.AudioPlayerWrapper

/**
 * Mode 0 treats each value as remaining timer seconds and relabels the timer button. Any other
 * mode treats it as a playback speed.
 */
class AudioStateCollector(
    private val player: AudioPlayerWrapper,
    private val mode: Int, // 0 = timer, otherwise speed
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                val seconds = (value as Number).toLong()
                // Returns without effect when the binding or timer button is absent.
                val view = player.binding?.audioPlayer?.timerBtn ?: return
                // Zero or negative seconds restore the default timer label.
                view.text = if (seconds > 0) {
                    seconds.parseTimeInMinutes()
                } else {
                    view.resources.getString(R.string.timer)
                }
            }
            else -> {
                val speed = (value as Number).toFloat()
                applyPlaybackSpeed(speed)
            }
        }
    }

    private suspend fun applyPlaybackSpeed(speed: Float) {
        player.audioServiceConnection.setPlaybackSpeed(speed)
        // Replays only when a media id is pending. Clearing it afterwards keeps later speed
        // emissions from replaying again.
        val mediaId = player.currentMediaId ?: return
        player.audioServiceConnection.playMediaWithPlaylist(
            mediaId,
            player.audioRepository.getPlaylist(),
            true,
        )
        player.currentMediaId = null
    }
}
