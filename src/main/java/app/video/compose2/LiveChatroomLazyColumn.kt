/*
 * Shows chat entries in a full-size, reversed lazy column whose rows come from ItemsBuilder, and
 * re-runs the scroll-to-start check whenever the entry count changes.
 */
package app.video.compose2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.callbacks4.ItemsBuilder

@Composable
fun LiveChatroomLazyColumn(
    listState: LazyListState,
    items: List<LiveChatroomUiEntity>
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        reverseLayout = true,
        content = ItemsBuilder(items)
    )
    // Each time the message count changes, bring the list back to the newest item
    LaunchedEffect(key1 = items.size) {
        LazyListScrollToTopEffect(listState)
    }
}
