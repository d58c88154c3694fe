/*
 * Writes the danmaku on/off choice from a toolbar click into the video player preference
 * repository.
 */
package app.video.compose2

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.common.etprovider.preference.interfaces.IVideoPlayerPrefRepository
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent

internal class SaveDanmakuPrefEffect(
    private val prefRepository: IVideoPlayerPrefRepository,
    private val event: VideoOverlayClickEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The event must be a ToolBar event that wraps a Danmaku click; any other shape throws a
        // ClassCastException before the write.
        prefRepository.isDanmakuOn.write((((event as VideoOverlayClickEvent.ToolBar).clickEvent as VideoToolBarClickEvent.Danmaku).isOn))
    }
}
