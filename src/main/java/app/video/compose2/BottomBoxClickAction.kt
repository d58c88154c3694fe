/*
 * Acts as a no-argument click callback. Branch 0 reads the held LiveBottomBox and forwards the
 * matching overlay event to onClick. Any other branch writes ExpandChatroom into the state and
 * forwards it.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.ui.video.LiveBottomBox
import net.lantetix.phone.compose.ui.video.LiveScreenModeL

class BottomBoxClickAction(
    val stateHolder: MutableState<Any?>,
    val onClick: (Any?) -> Unit,
    val branch: Int
) : () -> Unit {
    override fun invoke() = when (branch) {
        // The cast throws if the state holds anything but a LiveBottomBox. ChatroomNotReady and
        // any unlisted value do nothing.
        0 -> when (stateHolder.value as LiveBottomBox) {
            LiveBottomBox.NotLogin -> onClick(VideoOverlayClickEvent.Login)
            LiveBottomBox.ChatroomNotReady -> Unit
            LiveBottomBox.ChatroomFail -> onClick(VideoOverlayClickEvent.ChatroomError)
            is LiveBottomBox.EnterMessage -> onClick(VideoOverlayClickEvent.ShowMsgTextField)
            else -> {}
        }

        else -> LiveScreenModeL.Chatroom.ExpandChatroom.let {
            stateHolder.value = it
            onClick(it)
        }
    }
}
