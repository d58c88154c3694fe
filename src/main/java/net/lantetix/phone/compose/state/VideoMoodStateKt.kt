/*
 * Builds the VideoMoodState for one content, wiring its selected mood id to the view model's flow
 * and its close callback to the caller's lambda.
 */
@file:JvmName("VideoMoodStateKt")

package net.lantetix.phone.compose.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.map

import net.lantetix.phone.compose.ui.video.LocalVideoMoodViewModel

@Composable
fun rememberVideoMoodState(
    contentId: Long,
    channelContentId: Int,
    onCloseSelector: () -> Unit,
): VideoMoodState {
    // The state is created once, so its callback reads through this holder to reach the newest
    // onCloseSelector.
    val currentOnCloseSelector by rememberUpdatedState(onCloseSelector)
    // No selection (null) reads as an empty string.
    val videoMoodViewModel = LocalVideoMoodViewModel.current
    // Rebuilt only when the view model or ids change.
    val selectedMoodId = remember(videoMoodViewModel, contentId, channelContentId) {
        videoMoodViewModel.getSelectedMoodIdFlow(contentId, channelContentId).map { it.orEmpty() }
    }.collectAsState("")

    // Unkeyed, so one instance survives recomposition even when the ids change.
    return remember {
        VideoMoodState(
            selectedMoodId = selectedMoodId,
            onCloseSelectorState = {
                currentOnCloseSelector()
            }
        )
    }
}
