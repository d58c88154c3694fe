/*
 * Acts as a View update callback driven by one Compose State whose meaning depends on the view. A
 * danmaku view reads a DanmakuState to send messages or set visibility, and pauses or resumes with
 * playback. Any other view is cast to VideoTextureView and gets a scale mode and its aspect ratio
 * from a number.
 */
package app.video.compose2

import android.view.View
import androidx.compose.runtime.State
import net.lantetix.module.player.ui.EtDanmakuView
import net.lantetix.module.player.ui.VideoTextureView
import net.lantetix.phone.compose.state.DanmakuState

internal class PlayerViewUpdater(
    private val playing: Boolean,
    private val state: State<Any?>
) : (View) -> Unit {
    override fun invoke(view: View) {
        when {
            view is EtDanmakuView -> {
                // This is a nullable cast: a null state changes no messages or visibility, but a
                // non-null value of another type throws.
                val danmakuState = state.value as DanmakuState?
                if (danmakuState is DanmakuState.SendDanmaku) {
                    // Sending to a hidden view first makes it shown, so the message can appear.
                    if (!view.isShown) {
                        view.showDanmaku(true)
                    }
                    view.sendDanmaku(danmakuState.message)
                } else if (danmakuState is DanmakuState.ShowDanmaku) {
                    view.showDanmaku(danmakuState.show)
                }
                // Pause or resume follows the playing flag on every call, whatever the danmaku
                // state is.
                if (playing) {
                    view.resume()
                } else {
                    view.pause()
                }
            }
            else -> (view as VideoTextureView).apply {
                if (playing) {
                    setScaleMode(VideoTextureView.ScaleMode.FIT_CENTER)
                } else {
                    setScaleMode(VideoTextureView.ScaleMode.FILL_WIDTH)
                }
                // The state must hold a Number here, for example 1.5 becomes 1.5f; a null or
                // non-numeric value throws on the cast.
                videoWidthHeightRatio = (state.value as Number).toFloat()
            }
        }
    }
}
