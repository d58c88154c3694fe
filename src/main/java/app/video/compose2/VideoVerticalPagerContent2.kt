/*
 * Renders one page of a vertical video pager. The page index picks an item from the paging list. A
 * video item becomes a VideoPage wired to the shared player, pager, comment board and analytics
 * state, and an ad item becomes an AdContentScreen. All state comes from the caller and is only
 * passed on.
 */
package app.video.compose2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.ui.video.AdContentScreen
import net.lantetix.phone.compose.ui.video.VideoPage
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord

internal class VideoVerticalPagerContent2(
    private val items: LazyPagingItems<VideoContentListState>,
    private val playerState: State<VideoPlayerState?>,
    private val activeIndexState: State<Int>,
    private val pagerState: PagerState,
    private val showState: MutableState<Boolean>,
    private val commentBoardState: CommentBoardState,
    private val ga4Record: Ga4ScreenRecord,
    private val dmpRecord: DmpVideoItemRecord,
    private val analyticsState: PlayerAnalyticsState,
    private val scope: CoroutineScope,
    private val onItemAction: (actionId: Int) -> Unit
) : @Composable PagerScope.(page: Int) -> Unit {

    /**
     * Called by the pager for each page index it composes, inside the pager's scope.
     */
    @Composable
    override fun PagerScope.invoke(page: Int) {
        // Pages at or beyond itemCount render nothing, because indexing LazyPagingItems past its
        // count would throw; for example, page 5 with 5 items returns here.
        if (page >= items.itemCount) return
        // Indexing LazyPagingItems by page also reports that access to paging, which can start
        // loading more items; the result is null when that slot is still a placeholder.
        when (val item = items[page]) {
            is VideoContentListState.VideoContent -> VideoPage(
                page,
                item = item,
                playerState = playerState,
                activeIndex = activeIndexState,
                pagerState = pagerState,
                showState = showState,
                commentBoardState = commentBoardState,
                ga4Record = ga4Record,
                dmpRecord = dmpRecord,
                playerPlayMeasureState = analyticsState,
                modifier = Modifier.fillMaxSize(),
                overlayActionHandler = remember(scope, pagerState, page, onItemAction) {
                    // The handler is remembered per page and rebuilt only when scope, pagerState,
                    // page or onItemAction changes, so recompositions of the same page reuse one
                    // instance.
                    VideoOverlayHandler(
                        scope = scope,
                        onActionInvoke = onItemAction,
                        pagerState = pagerState,
                        page = page
                    )
                }
            )
            is VideoContentListState.Ad -> AdContentScreen(
                page = page,
                content = item,
                pagerState = pagerState,
                modifier = Modifier.fillMaxSize(),
                onItemAction = onItemAction
            )
            // A null slot, such as a placeholder not yet loaded, draws nothing; the page stays
            // empty until items recompose with data.
            null -> Unit
        }
    }
}
