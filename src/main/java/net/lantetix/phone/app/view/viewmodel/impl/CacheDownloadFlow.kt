/*
 * Adapts a flow of response bodies into a flow of strings by collecting the source through a
 * CacheDownloadCollector that forwards to the caller's collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.widget.player.video.EtVideoCacheManager
import okhttp3.ResponseBody

internal class CacheDownloadFlow(
    private val flow: Flow<ResponseBody>,
    private val cacheManager: EtVideoCacheManager,
    private val url: String
) : Flow<String> {

    /**
     * A new adapter is built and the source collected once per call, so collecting this flow twice
     * runs the source twice.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(
            CacheDownloadCollector(
                collector = collector,
                cacheManager = cacheManager,
                url = url
            )
        )
    }
}
