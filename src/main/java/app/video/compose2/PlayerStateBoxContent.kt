/*
 * Empty box content taking a PlayerState; it draws nothing and ignores its argument.
 */
package app.video.compose2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import net.lantetix.phone.compose.state.PlayerState

val PlayerStateBoxContent: @Composable BoxScope.(playerState: PlayerState) -> Unit =
    { }
