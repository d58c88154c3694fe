package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.widget.player.video.EtVideoCacheManager
import okhttp3.ResponseBody

/**
 * Writes each downloaded body into the video cache under [url] and emits the saved file's path.
 */
class VideoCacheMapFlow(
    private val sourceFlow: Flow<ResponseBody>,
    private val cacheManager: EtVideoCacheManager,
    private val url: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect { body ->
            val cachePath = body.use { cacheManager.writeCache(url, it.bytes()) }
                ?: throw Exception("path is null")
            collector.emit(cachePath)
        }
    }
}
