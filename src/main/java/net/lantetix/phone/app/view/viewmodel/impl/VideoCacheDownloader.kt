/*
 * Fetches the cache path for a video URL on IO and passes results to a dispatching collector, with
 * a catch handler turning failures into a cache error.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

class VideoCacheDownloader(
    private val url: String,
    private val viewModel: VideoTutorialViewModel,
    private val cacheManager: EtVideoCacheManager
) {
    suspend fun download() {
        // catch follows flowOn, so its handler runs in the caller's context, not on IO.
        flow { FetchCachePathFlow(cacheManager, url)(this) }
            .flowOn(Dispatchers.IO)
            .catch(
                VideoCacheErrorHandler(
                    url,
                    viewModel,
                    cacheManager
                )
            )
            .collect(
                DispatchingCollector(
                    viewModel,
                    4
                )
            )
    }
}
