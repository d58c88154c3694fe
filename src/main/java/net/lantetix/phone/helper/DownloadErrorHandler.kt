package net.lantetix.phone.helper

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog

/**
 * Error handler of a download flow, as a catch or an onCompletion action (a flow that ends
 * normally has no error and nothing happens). For a photo save, a download whose result cannot be
 * read counts as a failed save: the error is logged and false goes on to the collector. For any
 * other owner (the news content an audio page view needs) the error is only logged.
 */
internal class DownloadErrorHandler<T>(
    private val owner: Any,
    private val downloadId: Long,
    completion: Any? = null,
    private val kind: Int = 0
) : suspend (FlowCollector<T>, Throwable?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<T>, error: Throwable?) {
        if (error == null) return
        if (owner is SavePhotosHelper) {
            EtLog.e(owner.logTag, error, "[onReceive] downloadedId $downloadId")
            (collector as FlowCollector<Boolean>).emit(false)
        } else {
            EtLog.e("DownloadErrorHandler", error, "[$kind] id $downloadId")
        }
    }
}
