package app.callbacks3

import net.lantetix.phone.R
import net.lantetix.phone.databinding.ViewAudioControllerBinding
import net.lantetix.phone.utils.AudioPlayerWrapper

class StopPlaybackAction(
    private val player: AudioPlayerWrapper,
    private val binding: ViewAudioControllerBinding,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Cleared first so a later speed change cannot replay the stopped item. The timer label
        // and playlist are reset as well.
        player.currentMediaId = null
        player.audioServiceConnection.stop()
        player.audioServiceConnection.disconnect()
        player.collapseFloatingAudioController { AudioPlayerSupplier(player, 1).invoke() }
        player.voiceNewsTimer.stop()
        binding.timerBtn.setText(R.string.timer)
        player.audioRepository.clearPlaylist()
    }
}
