/*
 * Supplies an overlay composable for the player's Box, taking the player's state as input.
 */
package app.video.compose2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import net.lantetix.phone.compose.state.PlayerState

@Composable
fun BoxScope.PlayerOverlayContent(state: PlayerState) {
    // Draws nothing over the player.
}
