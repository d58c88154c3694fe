/*
 * Serves images to media clients through content URIs. mapUri turns a source URI into a flat
 * content URI and remembers the source in a process-wide map, and openFile resolves that content
 * URI back to its source. openFile first looks for a cached copy under cache/auto_image, named by
 * the flattened path. Otherwise it copies an android.resource image by numeric ID, or downloads
 * any other URI through Glide, blocking for up to DOWNLOAD_TIMEOUT_SECONDS, and opens the result
 * read-only. Any load failure yields null instead of throwing, and the other provider operations
 * do nothing.
 */
package net.lantetix.phone.module.audio

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class AutoImageContentProvider : ContentProvider() {

    override fun onCreate() = true

    override fun openFile(
        uri: Uri,
        mode: String
    ): ParcelFileDescriptor? {
        val context = context ?: return null
        // The map is checked before the cache, so a content URI not mapped in this process throws
        // FileNotFoundException even when its file is cached.
        val httpUri = uriMap[uri] ?: throw FileNotFoundException(uri.path)
        val path = uri.path ?: return null
        /**
         * file 為最後封裝好的 file 格式
         * cacheFile 為真正儲存在 cache 的路徑，並當作緩存使用
         * 若 file 已經存在則表示已經抓過網路了，可以直接回傳；反之則要抓網路
         */
        val cacheRootDir = File(context.cacheDir, "auto_image").apply {
            if (exists().not()) {
                mkdir()
            }
        }
        var file = File(cacheRootDir, path)
        if (file.exists()) {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        } else {
            try {
                if (httpUri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                    /**
                     * scheme 為 android.resource 的話要從 resource 拿取圖片
                     */
                    val resId = httpUri.lastPathSegment.orEmpty().toIntOrNull() ?: return null
                    // Writing under the mapped name lets the next request for this URI take the
                    // cached branch.
                    context.resources.openRawResource(resId).use { inputStream ->
                        FileOutputStream(file).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                } else {
                    // Blocks the calling thread; a timeout or load error is caught below and
                    // returns null.
                    val cacheFile = Glide.with(context)
                        .asFile()
                        .load(httpUri)
                        .submit()
                        .get(DOWNLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    // The fetched file moves to its mapped name; where it can't and no request for the same image moved it there first,
                    // it is opened where Glide left it.
                    if (!cacheFile.renameTo(file) && !file.exists()) file = cacheFile
                }

            } catch (e: Exception) {
                // Glide 拿取圖片失敗，直接回傳 null
                return null
            }
            // 在確保檔案存在的狀況下還是發生 FileNotFoundException 極為罕見，我們可以選擇當做圖片沒載到並回傳 null
            return try {
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            } catch (e: Exception) {
                null
            }
        }
    }

    //----------------------------------------------------------------
    //----- Not in use ---------------------------------------------
    //----------------------------------------------------------------

    override fun getType(uri: Uri): String? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    //----------------------------------------------------------------
    //----- Companion ---------------------------------------------
    //----------------------------------------------------------------
    companion object {

        /**
         * Shared by all instances and threads; entries are only added, never removed.
         */
        private val uriMap: MutableMap<Uri, Uri> = ConcurrentHashMap()

        fun mapUri(uri: Uri): Uri {
            val encodedPath = uri.encodedPath.orEmpty()
            // Covers both an empty path and a bare "/"; these get Uri.EMPTY and no map entry.
            return if (encodedPath.isEmpty() || encodedPath.length <= 1) {
                Uri.EMPTY
            } else {
                // NOTE: Uri 開頭是 / 需要拿掉，其餘的 / 換成 _
                val path = encodedPath.substring(1).replace('/', '_')
                return Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority("net.lantetix.phone")
                    .path(path).build().also { uriMap[it] = uri }
            }
        }

        const val DOWNLOAD_TIMEOUT_SECONDS = 30L
    }
}
