/*
 * Refreshes progressState from the player, repeating every 41 ms while isPlaying is true.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.state.PlayerUiState
import net.lantetix.phone.compose.ui.video.updateProgress

suspend fun CoroutineScope.ProgressUpdateLoop(
    player: PlayerState,
    progressState: MutableState<PlayerUiState.Progress>,
    isPlaying: Boolean
) {
    while (true) {
        updateProgress(player, progressState)
        // The update comes before this check, so progress is refreshed once even when not playing.
        // isPlaying is a fixed argument, so otherwise the loop runs until its coroutine is
        // cancelled.
        if (!isPlaying) break
        delay(41)
    }
}
