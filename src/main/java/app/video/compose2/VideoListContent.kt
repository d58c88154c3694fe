/*
 * Lays out the vertical video screen as a black, full-size column: a paged video list on top and a
 * bottom bar for the current page beneath it. Paging items, pager state, comment board state, the
 * selected video and analytics pass straight through to the pager, and its overlay click events go
 * to onEvent. The hidden state goes to the pager and also decides whether the bar is drawn.
 */
package app.video.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.LazyPagingItems
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.ui.video.BottomBar
import net.lantetix.phone.compose.ui.video.VideoVerticalPagerWithPaging
import net.lantetix.phone.compose.ui.video.getOrNull

@Composable
internal fun VideoListContent(
    modifier: Modifier,
    pagingItems: LazyPagingItems<VideoBean>,
    hidden: State<Boolean>,
    pagerState: PagerState,
    commentBoardState: CommentBoardState,
    selectedVideo: State<VideoContentListState.VideoContent?>,
    analytics: PlayerAnalyticsState,
    onEvent: (VideoOverlayClickEvent) -> Unit
) = Column(
    modifier = modifier
        .fillMaxSize()
        .background(Color.Black),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // weight(1F) gives the pager all the height the bar leaves, so the bar keeps its fixed height
    // at the bottom.
    VideoVerticalPagerWithPaging(
        pagingItems = pagingItems,
        hidden = hidden,
        pagerState = pagerState,
        commentBoardState = commentBoardState,
        selectedVideo = selectedVideo,
        analytics = analytics,
        modifier = Modifier
            .weight(1F)
            .fillMaxSize(),
        onEvent = onEvent
    )

    // When hidden is true, the bar is left out of composition and the pager fills the whole
    // column. Reading hidden.value here recomposes the column whenever it changes.
    if (hidden.value.not()) {
        BottomBar(
            pagingItem = pagingItems.getOrNull(pagerState.currentPage),
            commentBoardState = commentBoardState,
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.VideoContentListScreen.bottomSpacerHeight)
        )
    }
}
