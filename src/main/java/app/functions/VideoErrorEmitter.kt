/*
 * Emits a fallback for a failed video flow into the given collector. Kind 0 emits the video
 * wrapped in a one-item list, and any other kind emits the bare video.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.VideoBean

class VideoErrorEmitter(
    private val video: VideoBean,
    private val kind: Int
) {
    suspend fun emit(collector: FlowCollector<Any?>, e: Throwable) {
        when (kind) {
            0 -> {
                collector.emit(listOf(video))
            }
            else -> {
                collector.emit(video)
            }
        }
    }
}
