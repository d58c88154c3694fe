/*
 * Turns each downloaded response body into a cache entry: it reads all bytes, writes them with
 * writeCache under the url, and emits the returned string downstream.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.widget.player.video.EtVideoCacheManager
import okhttp3.ResponseBody

internal class CacheDownloadCollector(
    private val collector: FlowCollector<String>,
    private val cacheManager: EtVideoCacheManager,
    private val url: String
) : FlowCollector<ResponseBody> {
    override suspend fun emit(value: ResponseBody) {
        // An empty body throws "data is empty" and a null from writeCache throws "writeCache
        // failed", so either case ends the flow with an exception.
        value.bytes().takeIf { it.isNotEmpty() }?.let { byteArray ->
            cacheManager.writeCache(url, byteArray)?.let {
                collector.emit(it)
            } ?: throw Exception("writeCache failed")
        } ?: throw Exception("data is empty")
    }
}
