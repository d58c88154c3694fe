/*
 * Loads an image through Glide and turns the result into a Bitmap, blocking until the load ends.
 */
package app.audio.mediasession

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.util.concurrent.ExecutionException
import net.lantetix.phone.module.audio.MediaNotificationManager

/** call [Glide] to fetch [Bitmap] */
inline class GlideBitmapFetch(
    private val manager: MediaNotificationManager
) {
    suspend fun run(uri: Uri): Bitmap? = manager.run {
        val drawable = try {
            Glide.with(context)
                .load(uri)
                .submit()
                .get()
        } catch (e: InterruptedException) {
            // An interruption or a failed load gives null instead of throwing.
            null
        } catch (e: ExecutionException) {
            null
        }
        // A GIF gives only its first frame, and any other drawable type gives null.
        when (drawable) {
            is GifDrawable -> drawable.firstFrame
            is BitmapDrawable -> drawable.bitmap
            else -> null
        }
    }
}
