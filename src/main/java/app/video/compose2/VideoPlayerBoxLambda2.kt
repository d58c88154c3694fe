/*
 * Box content that draws nothing. Each call either skips its group or opens and closes an empty
 * trace span, and the single shared INSTANCE serves every use.
 */
package app.video.compose2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class VideoPlayerBoxLambda2 : (BoxScope, Composer, Int) -> Unit {
    override operator fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Empty box content: skip when nothing changed, otherwise only trace.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    940852304, changed, -1,
                    "net.lantetix.phone.compose.ui.video.ComposableSingletons\$VideoPlayerScreenKt.lambda-3.<anonymous> (VideoPlayerScreen.kt:121)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        @JvmField
        val INSTANCE = VideoPlayerBoxLambda2()
    }
}
