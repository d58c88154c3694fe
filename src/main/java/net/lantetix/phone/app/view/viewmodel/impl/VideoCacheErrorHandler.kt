/*
 * Catch handler for the cache path flow: on any exception it first calls
 * downloadVideoAndSaveToCache for the URL, then emits CacheError so collection ends with a result
 * instead of an exception.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

class VideoCacheErrorHandler(
    private val videoUrl: String,
    private val viewModel: VideoTutorialViewModel,
    private val cacheManager: EtVideoCacheManager
) : suspend (FlowCollector<FetchCachePathResult>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<FetchCachePathResult>, cause: Throwable) {
        viewModel.downloadVideoAndSaveToCache(videoUrl, cacheManager)
        collector.emit(FetchCachePathResult.CacheError)
    }
}
