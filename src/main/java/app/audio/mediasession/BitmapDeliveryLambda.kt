/*
 * Fetches notification artwork on the IO dispatcher and caches it on the owner before delivering
 * it.
 */
package app.audio.mediasession

import android.net.Uri
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** produce [Bitmap] for notification, then dispatch via [callback] */
inline class BitmapDeliveryLambda(
    private val owner: NotificationDescriptionAdapter
) {
    suspend fun run(uri: Uri?, callback: PlayerNotificationManager.BitmapCallback) = owner.run {
        // A null uri or a failed fetch clears cachedIcon, and the callback is then skipped.
        cachedIcon = uri?.let { withContext(Dispatchers.IO) { GlideBitmapFetch(manager).run(it) } }

        cachedIcon?.let {
            callback.onBitmap(it)
        }
    }
}
