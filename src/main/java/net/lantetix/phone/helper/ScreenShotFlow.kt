/*
 * Produces a cold flow that screenshots one view, caches the image and emits its file Uri once per
 * collection.
 */
package net.lantetix.phone.helper

import android.net.Uri
import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ScreenShotFlow(private val helper: ScreenShotHelper, private val view: View, private val viewIndex: Int) {
    fun toFlow(): Flow<Uri> {
        return flow {
            // Take screenshot first
            val screenShot = helper.getSingleViewScreenShot(view, viewIndex)
            // Save bitmap into cacheDir and return file Uri
            val fileUri = helper.saveImageIntoCache(helper.context, screenShot)
                    ?: throw NullPointerException("Generated Uri is null!")
            emit(fileUri)
        }
    }
}
