/*
 * Switches a live screen from normal to clean mode after three seconds, but only if it was in the
 * foreground, playing and in normal mode when run began.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.State

import kotlinx.coroutines.delay

internal class LiveScreenCleanupDelay(
    private val isInForegroundState: State<Boolean>,
    private val isPlayingState: State<Boolean>,
    private val screenModeState: State<LiveScreenModeL>,
    private val onScreenModeClean: (LiveScreenModeL) -> Unit
) {

    suspend fun run() {
        if (isInForegroundState.value && isPlayingState.value && screenModeState.value is LiveScreenModeL.Normal) {
            // The conditions are not checked again after the wait. Cancelling the caller during
            // the delay skips the switch.
            delay(3000)
            onScreenModeClean(LiveScreenModeL.Clean)
        }
    }
}
