/*
 * Decides whether to draw the danmaku overlay from the current live screen mode and the enabled
 * flag. Both are read during composition, so a change to either one triggers recomposition.
 */
package app.video.compose2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import androidx.compose.runtime.State
import net.lantetix.phone.compose.ui.video.DanmakuOverlay
import net.lantetix.phone.compose.ui.video.LiveScreenModeL

internal class DanmakuOverlayContent(
    private val liveMode: MutableState<LiveScreenModeL>,
    private val danmakuState: MutableState<ChatMsgSayBean>,
    private val danmakuEnabled: State<Boolean>
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // The flag is read before the branch, so it is tracked in every mode, even in Clean mode,
        // which ignores it.
        val isDanmakuEnabled = danmakuEnabled.value
        // Normal mode shows the overlay only when danmaku is enabled. Clean mode always shows it,
        // and any other mode draws nothing.
        when (liveMode.value) {
            is LiveScreenModeL.Normal -> {
                if (isDanmakuEnabled) {
                    DanmakuOverlay(danmakuMsgState = danmakuState)
                }
            }
            is LiveScreenModeL.Clean -> {
                DanmakuOverlay(danmakuMsgState = danmakuState)
            }
            else -> {
                // no-op
            }
        }
    }
}
