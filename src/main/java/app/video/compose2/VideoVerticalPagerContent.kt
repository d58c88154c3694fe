/*
 * Renders one page of a vertical pager, choosing the screen by the type of the list item at that
 * index. Video items get a VideoPage wired to the shared selection, visibility, playback, comment
 * board and analytics states, plus an overlay handler built for that page. Ad items get
 * AdContentScreen with the raw onAction callback. One instance serves every page, so all pages
 * share the same PagerState and held states.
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
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.ui.video.AdContentScreen
import net.lantetix.phone.compose.ui.video.VideoPage
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord

/**
 * contentList is a State read inside composition, so replacing the list recomposes the visible
 * pages.
 */
internal class VideoVerticalPagerContent(
    private val contentList: State<List<VideoContentListState>>,
    private val selectedState: State<Any?>,
    private val visibilityState: State<Any?>,
    private val pagerState: PagerState,
    private val playbackState: MutableState<Any?>,
    private val commentBoardState: CommentBoardState,
    private val ga4ScreenRecord: Ga4ScreenRecord,
    private val dmpRecord: DmpVideoItemRecord,
    private val playerAnalyticsState: PlayerAnalyticsState,
    private val coroutineScope: CoroutineScope,
    private val onAction: (Any?) -> Unit
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // getOrNull gives null when the page index is past the end of the list, for example page 5
        // of a 5-item list. That page then falls into the else branch and draws nothing.
        val content = contentList.value.getOrNull(page)
        when (content) {
            is VideoContentListState.VideoContent -> {
                val modifier = Modifier.fillMaxSize()
                // The handler is remembered per page and rebuilt only when the scope, pager state,
                // page or onAction changes.
                val onOverlayAction = remember(coroutineScope, pagerState, page, onAction) {
                    VideoOverlayHandler(coroutineScope, onAction, pagerState, page, 1)
                }
                // The same page value goes to index and to the handler, so the page and its
                // overlay actions refer to one position.
                VideoPage(
                    index = page,
                    content = content,
                    selectedState = selectedState,
                    visibilityState = visibilityState,
                    pagerState = pagerState,
                    playbackState = playbackState,
                    commentBoardState = commentBoardState,
                    ga4ScreenRecord = ga4ScreenRecord,
                    dmpRecord = dmpRecord,
                    playerAnalyticsState = playerAnalyticsState,
                    modifier = modifier,
                    onOverlayAction = onOverlayAction
                )
            }
            is VideoContentListState.Ad -> {
                // Ads receive onAction directly, without the per-page overlay handler that video
                // pages wrap around it.
                AdContentScreen(
                    page = page,
                    ad = content,
                    pagerState = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    onAction = onAction
                )
            }
            else -> Unit
        }
    }
}
