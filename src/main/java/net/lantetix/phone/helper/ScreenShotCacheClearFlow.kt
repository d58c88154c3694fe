/*
 * Deletes the cached share screenshot if it is present, then emits one Unit so a flow built on
 * this signals completion.
 */
package net.lantetix.phone.helper

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/**
 * 處理畫面截圖
 *
 *
 * 截圖存取 cache 刪除 flow
 *
 */
internal class ScreenShotCacheClearFlow(private val helper: ScreenShotHelper) {

    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        val cacheDir = File("${helper.context.cacheDir}/${helper.screenshotDirName}")
        if (cacheDir.exists()) {
            val file = File(cacheDir, helper.shareFileName)
            if (file.exists()) {
                file.delete()
            }
        }
        // Emitted whether or not a file was found or deleted.
        collector.emit(Unit)
    }
}
