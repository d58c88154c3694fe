/*
 * Adapts toolbar click events for the overlay by wrapping each one in
 * VideoOverlayClickEvent.ToolBar and forwarding it to the callback.
 */
package app.video.compose2

import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent

internal class ToolBarClickAdapter(
    private val callback: (VideoOverlayClickEvent.ToolBar) -> Unit
) : Function1<VideoToolBarClickEvent, Unit> {
    override fun invoke(event: VideoToolBarClickEvent) {
        callback(VideoOverlayClickEvent.ToolBar(event))
    }
}
