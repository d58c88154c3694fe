/*
 * Writes a screenshot bitmap as a full-quality JPEG into a subfolder of the app cache and returns
 * a FileProvider content Uri for sharing it. The folder name, file name and authority suffix come
 * from ScreenShotHelper; ScreenShotCacheClearFlow uses the same names to delete the file.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * 處理畫面截圖
 *
 *
 * 截圖存到 cache 儲存 task
 *
 */
internal class SaveBitmapToUriTask(
    private val helper: ScreenShotHelper,
    private val context: Context,
    private val bitmap: Bitmap
) {

    suspend operator fun invoke(): Uri? {
        var fos: FileOutputStream? = null
        val cacheFile: File
        try {
            val cacheDir = File("${context.cacheDir}/${helper.screenshotDirName}")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            cacheFile = File(cacheDir, helper.shareFileName)
            // An existing file is reused; the non-append stream below truncates it, so each call
            // overwrites the previous screenshot.
            cacheFile.createNewFile()
            fos = FileOutputStream(cacheFile, false)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
        } finally {
            fos?.close()
            bitmap.recycle() // 釋放快要丟棄的 bitmap
        }
        // The authority is the package prefix plus the helper's suffix and must match a declared
        // provider, or getUriForFile throws.
        val path = FileProvider.getUriForFile(
            context,
            "net.lantetix.phone.${helper.fileProviderAuthority}",
            cacheFile
        )
        return path
    }
}
