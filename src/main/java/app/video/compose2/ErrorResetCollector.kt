package app.video.compose2

import androidx.compose.runtime.MutableState

// Clears the flag when the upstream flow fails.
internal suspend fun ErrorResetCollector(state: MutableState<Boolean>) {
    // Only ever sets false; the flag is never raised here.
    state.value = false
}
