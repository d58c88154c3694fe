/*
 * Loads all mood icon URLs concurrently with MoodIconHelper.circleRequestOptions overridden to the
 * given size. It waits for every load to finish, then hands the ordered results to the callback on
 * the main thread.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 載入心情圖片
 *
 *
 * 實質程式
 *
 */
internal class MoodIconLoadAllTask(
    private val size: Int,
    private val urls: List<String>,
    private val context: Context,
    private val bitmap: Bitmap,
    private val callback: Function1<List<Any?>, Unit>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val options = MoodIconHelper.circleRequestOptions.override(size)
        // Starts one async load per URL in the caller's scope so the downloads overlap; an empty
        // URL list gives an empty result list.
        val results = urls.map {
            scope.async {
                MoodIconBitmapLoadTask(it, context, options, bitmap).invoke()
            }
        }

        // Awaiting in list order keeps each result at its URL's index; a failed load rethrows
        // here, so the callback is skipped.
        val value = results.map {
            it.await()
        }

        // Switching to Dispatchers.Main lets the callback touch views.
        withContext(Dispatchers.Main) {
            MainThreadResultDispatcher(callback, value).invoke()
        }
    }
}
