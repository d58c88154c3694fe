/*
 * Renders one chatroom row for each lazy-list index, passing the message's sender name, text,
 * avatar and date to LiveChatroomItemL.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean

internal class LiveChatroomLItemContent(
    private val messages: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item rendered must be a ChatMsgSayBean, or the cast throws.
        val message = messages[index] as ChatMsgSayBean
        LiveChatroomItemL(
            name = message.member.name,
            message = message.content.contentText,
            avatarUrl = message.member.avatarUrl,
            selected = false,
            timestamp = message.date,
        )
    }
}
