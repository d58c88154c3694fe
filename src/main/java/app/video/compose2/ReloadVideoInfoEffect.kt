/*
 * Reloads video info for a reload click by collecting the view model's info flow. The loading and
 * empty states are set true at start, and ErrorResetCollector is built with the loading state on
 * completion. Errors go to ViewModelErrorHandler with the empty state.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import app.view.errorhandling.ViewModelErrorHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent

internal class ReloadVideoInfoEffect(
    private val viewModel: IVideoContentListViewModel,
    private val event: VideoOverlayClickEvent,
    private val loadingState: MutableState<Boolean>,
    private val emptyState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // The event must be VideoOverlayClickEvent.Reload, or a ClassCastException is thrown
        // before any flow exists; the cast also lets later arguments read event.video directly.
        viewModel.getVideoInfoFlow(
            videoId = (event as VideoOverlayClickEvent.Reload).video.id,
            programType = event.video.programType,
            position = event.video.position
        )
            .onStart {
                loadingState.value = true
                emptyState.value = true
            }
            .onCompletion { ErrorResetCollector(loadingState) }
            .catch(ViewModelErrorHandler(17, emptyState, null))
            .collect()
    }
}
