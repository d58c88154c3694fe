/*
 * Runs the completion check for one download, sending errors to DownloadErrorHandler and the
 * Boolean result, with its map entry, to SaveFileResultCollector.
 */
package net.lantetix.phone.helper

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal class DownloadResultFlow(private val context: Context, private val downloadId: Long, private val helper: SavePhotosHelper, private val entry: Map.Entry<String, SavePhotosHelper.DownloadInfo>) {
    suspend fun run() {
        // flowOn moves only the lookup onto IO; catch sits after it, so lookup errors reach the
        // handler while collection stays in the caller's context.
        DownloadCompleteFlow(context, downloadId, helper).toFlow()
                .flowOn(Dispatchers.IO)
                .catch(DownloadErrorHandler(helper, downloadId))
                .collect(SaveFileResultCollector(helper, downloadId, entry))
    }

}
