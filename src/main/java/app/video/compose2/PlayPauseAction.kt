/*
 * Coroutine block that plays the player when playing is true and pauses it otherwise, passing true
 * to either call.
 */
package app.video.compose2

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.compose.state.PlayerState

class PlayPauseAction(
    val playing: Boolean,
    val playerState: PlayerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = when (playing) {
        true -> playerState.play(true)
        else -> playerState.pause(true)
    }
}
