package app.callbacks3

import net.lantetix.phone.utils.AudioPlayerWrapper

class CollapseFloatingAction(
    private val player: AudioPlayerWrapper,
) : suspend () -> Unit {
    /**
     * Collapses the floating controller with no follow-up callback.
     */
    override suspend fun invoke() {
        player.collapseFloatingAudioController()
    }
}
