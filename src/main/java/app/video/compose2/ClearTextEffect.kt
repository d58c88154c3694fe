/*
 * Empties the text state whenever text is disabled and leaves it unchanged otherwise.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun ClearTextEffect(isTextEnabled: State<Boolean>, textState: MutableState<String>) {
    if (!isTextEnabled.value) textState.value = ""
}
