/*
 * Lays out the full-screen video pager in a black column, with a loading spinner overlaid in the
 * centre and, below the pager, a bottom bar for the current page. The pager box takes all the
 * height the bottom bar leaves, and the bottom bar is composed only while isHidden is false. State
 * values are read during composition, so changes to isHidden, showProgress, the video list or the
 * current page recompose this layout.
 */
package app.video.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.ui.AppCircularProgressIndicator
import net.lantetix.phone.compose.ui.video.BottomBar
import net.lantetix.phone.compose.ui.video.VideoVerticalPager

@Composable
fun VideoPagerContent(
    modifier: Modifier,
    isHidden: State<Boolean>,
    videoList: State<List<VideoContentListState>>,
    pagerState: PagerState,
    commentBoardState: CommentBoardState,
    playerState: State<VideoPlayerState?>,
    analyticsState: PlayerAnalyticsState,
    onPageChange: (Int) -> Unit,
    showProgress: State<Boolean>
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the pager box the column height left after the fixed-height bottom bar
        // is measured, so hiding the bar lets the pager take the whole screen.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            VideoVerticalPager(
                videoList = videoList,
                isHidden = isHidden,
                pagerState = pagerState,
                commentBoardState = commentBoardState,
                playerState = playerState,
                analyticsState = analyticsState,
                modifier = Modifier.fillMaxSize(),
                onPageChange = onPageChange
            )
            if (showProgress.value) {
                AppCircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
        if (!isHidden.value) {
            // getOrNull yields null when the list is empty or the current page is past its end,
            // e.g. page 3 with 2 items, so BottomBar receives null rather than throwing.
            val currentItem = videoList.value.getOrNull(pagerState.currentPage)
            BottomBar(
                item = currentItem,
                commentBoardState = commentBoardState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.VideoContentListScreen.bottomSpacerHeight)
            )
        }
    }
}
