/*
 * Renders chat messages in a reversed LazyColumn, so index 0 sits at the bottom edge. Each message
 * is passed to EpoxyItem_ with a cache key taken from that message. The list shares listState with
 * a LaunchedEffect that scrolls it.
 */
package app.video.compose2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens

@Composable
fun LiveChatroomContent(
    modifier: Modifier,
    listState: LazyListState,
    messages: List<Any>
) {
    LazyColumn(
        modifier = modifier.padding(
            start = CommonMargin.m4,
            end = Dimens.LiveOverlayScreen.chatroomEndMargin,
            bottom = CommonMargin.m4
        ),
        state = listState,
        reverseLayout = true,
        content = {
            items(messages.size) { index ->
                val message = messages[index] ?: return@items
                EpoxyItem_(
                    view = message,
                    parentHorizontalPadding = 0.dp
                ) {
                    cacheKey(message.learnCacheKey)
                }
            }
        }
    )
    // Keyed on messages.size, so adding or removing a message restarts ScrollToTopCoroutine. A
    // replacement list of the same size does not restart it.
    LaunchedEffect(
        key1 = messages.size,
        block = {
            ScrollToTopCoroutine(listState)
        }
    )
}
