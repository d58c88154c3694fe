/*
 * Renders one chatroom row for each lazy-list index with LiveChatroomItemP, showing the sender
 * name and text. Every row except the final one is followed by a spacer.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.compose.theme.Dimens

internal class LiveChatroomPItemContent(
    private val messages: List<Any?>,
    private val allMessages: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item rendered must be a ChatMsgSayBean, or the cast throws.
        val message = messages[index] as ChatMsgSayBean
        LiveChatroomItemP(
            name = message.member.name,
            message = message.content.contentText,
            selected = false,
        )
        // Space between messages, none after the last one.
        if (index != allMessages.lastIndex) {
            // The last index comes from allMessages. With three entries there, indexes 0 and 1 get
            // a spacer and index 2 does not.
            Spacer(Modifier.height(Dimens.ChatroomContainer.messageItemSpace))
        }
    }
}
