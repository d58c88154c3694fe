package app.callbacks3

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.utils.AudioPlayerWrapper

class PlaybackPositionLoop(
    private val player: AudioPlayerWrapper,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Makes one checkPlaybackPosition call per launch. The receiver scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        player.checkPlaybackPosition()
    }
}
