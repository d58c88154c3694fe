/*
 * Runs one scroll-capture image request as a suspending call: the Android rect is converted to a
 * Compose IntRect for the callback, and the rect it returns is converted back and handed to the
 * consumer.
 */
package app.lanrevan

import android.view.ScrollCaptureSession

import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.graphics.toComposeIntRect
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback

import java.util.function.Consumer

class CaptureImageCoroutine(
    private val callback: ComposeScrollCaptureCallback,
    private val session: ScrollCaptureSession,
    private val rect: android.graphics.Rect,
    private val consumer: Consumer<android.graphics.Rect>
) {

    suspend operator fun invoke() {
        val result = callback.onLanreVanImageRequest(
            session, rect.toComposeIntRect()
        )
        consumer.accept(result.toAndroidRect())
    }
}
