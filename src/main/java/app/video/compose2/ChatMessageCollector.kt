/*
 * Appends a first batch of chat messages to a snapshot list, then returns the chat room's live
 * message flow for the caller to collect.
 */
package app.video.compose2

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.module.chatroom.ChatRoomManager

internal class ChatMessageCollector(
    private val messages: SnapshotStateList<ChatMsgSayBean>,
    private val chatRoomManager: ChatRoomManager
) {
    suspend operator fun invoke(items: List<ChatMsgSayBean>): Flow<ChatMsgSayBean> {
        if (items.isNotEmpty()) {
            messages.addAll(items)
        }
        return chatRoomManager
            .msgEventFlow()
            .catch { }
    }
}
