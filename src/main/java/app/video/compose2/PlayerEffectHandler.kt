/*
 * Serves three player callbacks chosen by what: seek-and-play, a resume/pause lifecycle effect,
 * and creation of the video TextureView. Each mode casts its argument to the type that mode
 * expects.
 */
package app.video.compose2

import android.content.Context
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import net.lantetix.module.player.ui.VideoTextureView
import net.lantetix.phone.R
import net.lantetix.phone.compose.state.PlayerState

class PlayerEffectHandler(
    private val playerState: PlayerState,
    // 0: 跳轉並播放；1: 恢復時自動播放；其他: 建立影片 View
    private val what: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? =
        when (what) {
            0 -> {
                playerState.seekTo(p1 as Long)
                playerState.play(true)
                Unit
            }
            // Autoplays on resume only when isAutoPlay is true, but registers the pause
            // unconditionally. It returns the onPauseOrDispose result, as the effect scope
            // requires.
            1 -> {
                val resumePauseScope = p1 as LifecycleResumePauseEffectScope
                if (playerState.isAutoPlay()) {
                    playerState.play(false)
                }
                resumePauseScope.onPauseOrDispose {
                    playerState.pause(false)
                }
            }
            else -> (p1 as Context).run {
                VideoTextureView(this)
                    .also { textureView ->
                        textureView.id = R.id.video_view
                        playerState.setVideoTextureView(textureView)
                    }
            }
        }
}
