/*
 * Finds a usable cache path for one video URL and emits it into the given flow collector as a
 * CacheReady result.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

class FetchCachePathFlow(
    private val cacheManager: EtVideoCacheManager,
    private val videoUrl: String
) {
    suspend operator fun invoke(collector: FlowCollector<FetchCachePathResult>) {
        // A null path is thrown as an exception instead of being emitted, so callers see it
        // through the flow's error handling, such as a catch operator.
        val cachePath = cacheManager.fetchAvailableCachePath(videoUrl) ?: throw Exception("path is null")
        collector.emit(FetchCachePathResult.CacheReady(cachePath))
    }
}
