/*
 * Waits three seconds, then sets the given flag to true.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun DelayedShowEffect(state: MutableState<Boolean>) {
    delay(3_000)
    state.value = true
}
