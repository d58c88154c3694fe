/*
 * Downloads a tutorial video and hands its cache path to the view model. Raw data is fetched from
 * the URL, mapped through VideoCacheMapFlow with the cache manager, and run on the IO dispatcher.
 * The result is collected by CachePathCollector, and upstream errors are routed to the shared
 * ViewModelErrorHandler.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.view.errorhandling.ViewModelErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

class VideoTutorialDownloadLambda(private val viewModel: VideoTutorialViewModel, private val url: String, private val cacheManager: EtVideoCacheManager) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The request tag joins a fixed label with the scope's hash code, so each calling scope
        // gets its own tag. Because flowOn only moves the steps above it, catch and collect run in
        // the caller's context.
        viewModel.commonApiModel.flow()
            .getRawDataFlow(EtStringUtils.appendTags("video_ad_file", scope.hashCode()), url)
            .let { flow -> VideoCacheMapFlow(flow, cacheManager, url) }
            .flowOn(Dispatchers.IO)
            // 16 is the case index of the shared handler
            .catch(ViewModelErrorHandler(16, viewModel, null))
            .collect(CachePathCollector(viewModel))
    }

}
