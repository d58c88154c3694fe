/*
 * When keepPlaying is false, stops the player, clears its media items and resets the error state;
 * otherwise it does nothing.
 */
package app.video.compose2

import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState

fun PlayerResetEffect(
    keepPlaying: Boolean,
    player: PlayerState,
    errorState: PlayerErrorState,
) = when {
    !keepPlaying -> {
        player.stop()
        player.clearMediaItems()
        errorState.resetError()
    }
    else -> Unit
}
