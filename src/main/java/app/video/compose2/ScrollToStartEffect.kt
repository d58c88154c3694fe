package app.video.compose2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that animates [listState] back to its first item. */
fun ScrollToStartEffect(listState: LazyListState): suspend CoroutineScope.() -> Unit = {
    listState.animateScrollToItem(index = 0)
}
