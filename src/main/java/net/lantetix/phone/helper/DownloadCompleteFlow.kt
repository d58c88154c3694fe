/*
 * Wraps a DownloadManager lookup for one download id in a cold flow that emits a single Boolean
 * per collection, telling whether a file Uri could be resolved.
 */
package net.lantetix.phone.helper

import net.lantetix.phone.kotlin.extension.dLog
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class DownloadCompleteFlow(private val context: Context?, private val downloadId: Long, private val helper: SavePhotosHelper) {

    fun toFlow(): Flow<Boolean> {
        return flow {
            // Check status of new download
            val manager = (context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)
            val mimeType = manager?.getMimeTypeForDownloadedFile(downloadId)
            val fileUri: Uri? = manager?.getUriForDownloadedFile(downloadId)
            dLog(helper.logTag) { "[onReceive] downloadedId $downloadId, $mimeType, $fileUri" }
            // A null Uri covers a missing context, a context without the download service, and an
            // id the manager cannot resolve; each case emits false rather than throwing.
            if (fileUri != null) {
                emit(true)
            } else {
                emit(false)
            }
        }
    }
}
