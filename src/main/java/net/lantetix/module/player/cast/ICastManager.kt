/*
 * Cast control as seen by the player; setMediaRouteButton has an effect only after initCast, and
 * castListener should be set before initCast.
 */
package net.lantetix.module.player.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import net.lantetix.module.player.VideoSource

interface ICastManager {
    var castListener: CastListener?

    fun initCast(context: Context)

    fun isCasting(): Boolean

    fun release()

    fun setMediaRouteButton(
        context: Context,
        mediaRouteButton: MediaRouteButton?
    )

    fun startCasting()

    fun stopCasting()

    fun setVideoSource(source: VideoSource)
}
