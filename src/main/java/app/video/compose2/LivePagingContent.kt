/*
 * Turns a flow of paged live video items into lazy paging items and hands them, with an extra
 * flow, to VideoContentListWithPaging under a semantics modifier that exposes test tags as
 * resource ids.
 */
package app.video.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.ui.video.VideoContentListWithPaging
import net.lantetix.phone.helper.KeyboardHeightProvider

class LivePagingContent(
        private val pagingFlow: Flow<PagingData<VideoContentListState.VideoContent>>,
        private val extraFlow: Flow<Any?>
) {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun Content() {
        // The flow is collected for as long as this composable stays in composition.
        val videoPagingItems = pagingFlow.collectAsLazyPagingItems()

        // Remembered so the same properties lambda is passed on each recomposition; the flag lets
        // UI test tools find test tags as resource ids.
        val semanticsProperties: SemanticsPropertyReceiver.() -> Unit = remember {
            { testTagsAsResourceId = true }
        }
        // With mergeDescendants set to false, child semantics nodes stay separate instead of being
        // folded into this node.
        val modifier = Modifier.semantics(mergeDescendants = false, properties = semanticsProperties)
        // The live list holds only VideoContent items, a subtype the paging list reads as is.
        @Suppress("UNCHECKED_CAST")
        VideoContentListWithPaging(
            videoPagingItems as LazyPagingItems<VideoContentListState>,
            extraFlow as Flow<KeyboardHeightProvider.KeyboardState>,
            modifier
        )
    }
}
