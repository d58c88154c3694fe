package net.lantetix.phone.helper

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog

/**
 * A download whose result cannot be read counts as a failed save: the error is logged and false
 * goes on to the collector.
 */
internal class DownloadErrorHandler(
    private val helper: SavePhotosHelper,
    private val downloadId: Long
) : suspend (FlowCollector<Boolean>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {
        EtLog.e(helper.logTag, error, "[onReceive] downloadedId $downloadId")
        collector.emit(false)
    }
}
