/*
 * Composes one page of a live video pager by gathering that page's inputs and passing them to
 * LivePage. For a given index it picks the content item, reads the current mute and visibility
 * flags, and fetches that index's chatroom manager from the shared map. It also builds two
 * callbacks: a listener kept across recompositions and an overlay starter that sets overlayState
 * to true. The remaining states, records and view models are passed through unchanged.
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
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.ChatroomManagerMap
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.ui.video.LivePage
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord

class LivePagerPageContent(
        private val contents: List<VideoContentListState.VideoContent>,
        private val muteState: State<Boolean>,
        private val visibleState: State<Boolean>,
        private val chatroomManagerMap: ChatroomManagerMap,
        private val frameViewModel: IVideoFrameViewModel,
        private val pagerState: PagerState,
        private val playingState: State<Any?>,
        private val selectedState: State<Any?>,
        private val expandedState: MutableState<Any?>,
        private val ga4Record: Ga4ScreenRecord,
        private val dmpRecord: DmpVideoItemRecord,
        private val analyticsState: PlayerAnalyticsState,
        private val pageInfoState: State<Any?>,
        private val pageExtraState: State<Any?>,
        private val scope: CoroutineScope,
        private val onEvent: (VideoOverlayClickEvent) -> Unit,
        private val overlayState: MutableState<Any?>
) {
    @Composable
    fun PagerScope.Content(index: Int) {
        // The index must be a valid position in contents; an out-of-range index throws here.
        val item = contents[index]
        val modifier = Modifier.fillMaxSize()
        // Reading these values here, during composition, makes this page recompose when mute or
        // visibility changes.
        val muted = muteState.value
        val visible = visibleState.value
        val chatroomManager =
                chatroomManagerMap.createOrGetChatroomManagerByIndex(index)
        // The listener is rebuilt only when the scope, event callback, pager state or page index
        // changes, so LivePage otherwise keeps the same listener instance.
        val listener = remember(
                scope,
                onEvent,
                pagerState,
                index
        ) {
            MoodActionCollector(scope, onEvent, pagerState, index)
        }
        // This has no keys, so one instance lasts as long as this page stays in composition; it
        // ignores its argument.
        val start = remember {
            { _: Any? -> overlayState.value = true }
        }
        LivePage(
                frameViewModel,
                index,
                item,
                pagerState,
                visible,
                muted,
                chatroomManager,
                playingState,
                selectedState,
                expandedState,
                ga4Record,
                dmpRecord,
                analyticsState,
                pageInfoState,
                modifier,
                pageExtraState,
                listener,
                start
        )
    }
}
