package app.callbacks3

import net.lantetix.phone.utils.AudioPlayerWrapper

class NextTrackAction(
    private val player: AudioPlayerWrapper,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Moves to the next track through the service connection. No local state changes.
        player.audioServiceConnection.next()
    }
}
