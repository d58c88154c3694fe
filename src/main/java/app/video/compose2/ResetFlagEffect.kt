/*
 * Clears the flag only when the visible state is true and loading is false; otherwise the flag
 * keeps its value.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun ResetFlagEffect(
    flagState: MutableState<Boolean>,
    visibleState: State<Boolean>,
    loadingState: State<Boolean>
) {
    if (visibleState.value && !loadingState.value) {
        flagState.value = false
    }
}
