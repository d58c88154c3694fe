/*
 * Reads isInRoomUpdateState once. When true, it suspends collecting the room's view-count flow
 * into viewCountState through DispatchingCollector; when false, it resets the count to 0 and
 * returns at once.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import net.lantetix.phone.app.view.viewmodel.impl.DispatchingCollector
import net.lantetix.phone.module.chatroom.ChatRoomManager

/**
 * 收集 View 數
 *
 * @param isInRoomUpdateState 是否有更新頻道房間人數，true 時生效
 * @param viewCountState 當前頻道房間人數的狀態
 */
suspend fun ViewCountCollector(
    isInRoomUpdateState: State<Boolean>,
    chatRoomManager: ChatRoomManager,
    viewCountState: MutableState<Int>
) {
    if (isInRoomUpdateState.value) {
        chatRoomManager.viewCountEventFlow()
            .collect(DispatchingCollector(viewCountState, 5))
    } else {
        viewCountState.value = 0
    }
}
