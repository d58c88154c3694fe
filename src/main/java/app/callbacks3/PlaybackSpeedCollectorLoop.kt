package app.callbacks3

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.utils.AudioPlayerWrapper

class PlaybackSpeedCollectorLoop(
    private val player: AudioPlayerWrapper,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Mode 1 makes each emitted speed apply to the service connection, possibly replaying the
        // pending media.
        player.voiceNewsSettings.getPlaybackSpeed().collect(
            AudioStateCollector(player, 1),
        )
    }
}
