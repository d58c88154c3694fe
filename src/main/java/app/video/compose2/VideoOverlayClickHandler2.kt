/*
 * Works as an overlay click callback that forwards each event, together with the stored context
 * and both view models, to handleVideoOverlayClickEvent.
 */
package app.video.compose2

import android.content.Context
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.ui.video.handleVideoOverlayClickEvent

class VideoOverlayClickHandler2(
        private val context: Context,
        private val frameViewModel: IVideoFrameViewModel,
        private val listViewModel: IVideoContentListViewModel,
        private val mode: Int
) : (VideoOverlayClickEvent) -> Unit {
    override fun invoke(event: VideoOverlayClickEvent) {
        // Every mode value falls to the else branch, so each event takes the same path.
        when (mode) {
            else -> {
                // The list view model is passed before the frame view model, which is the reverse
                // of the constructor's order.
                handleVideoOverlayClickEvent(
                        context,
                        listViewModel,
                        frameViewModel,
                        event
                )
            }
        }

    }
}
