/*
 * Supplies a black video poster for web content when the platform default is null. The poster is
 * sized from the screen width of an activity held weakly.
 */
package net.lantetix.phone.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.webkit.WebChromeClient
import java.lang.ref.WeakReference
import net.lantetix.module.utils.extensions.getScreenWidthInDp

/**
 * Custom chrome Client
 */
open class EtChromeClient(activity: Activity) : WebChromeClient() {

    /**
     * Held weakly so the client doesn't keep the activity alive. get() returns null once the
     * activity is collected.
     */
    val activityRef = WeakReference(activity)

    override fun getDefaultVideoPoster(): Bitmap? {
        // Example: a 360 dp screen gives w = 344 and h = (0.5625 × 344).toInt() = 193, a 16:9 box.
        // The dp value is used as a pixel count. The result is null if the activity is gone or the
        // width is 16 dp or less.
        return super.getDefaultVideoPoster()
            ?: activityRef.get()?.getScreenWidthInDp()
                ?.minus(16)
                ?.let { it to (0.5625f * it).toInt() }
                ?.takeIf { (w, h) -> w > 0 && h > 0 }
                ?.let { (w, h) ->
                    Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565).apply {
                        eraseColor(Color.BLACK)
                    }
                }
    }

    companion object
}
