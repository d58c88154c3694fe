/*
 * Routes video overlay clicks. A comment toolbar click opens the comment board locally with GA4
 * logging, expanding video info sets two states and records a GA action, and everything else goes
 * to the caller's listener. The listener, the toolbar flag and the content are read from State at
 * each click, so the latest values apply without rebuilding the handler.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.toCommentTarget
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper

class VideoOverlayClickHandler(
    private val expandedState: MutableState<Boolean>,
    private val commentVisibleState: MutableState<Boolean>,
    private val analyticsState: PlayerAnalyticsState,
    private val toolBarEnabledState: State<Boolean>,
    private val commentBoardState: CommentBoardState,
    private val ga4Helper: Ga4VideoContentListHelper?,
    private val contentState: State<VideoContentListState.VideoContent>,
    private val clickListenerState: State<(VideoOverlayClickEvent) -> Unit>
) : (VideoOverlayClickEvent) -> Unit {

    override fun invoke(event: VideoOverlayClickEvent) {
        when (event) {
            is VideoOverlayClickEvent.ToolBar -> {
                // With the toolbar disabled, every toolbar event, including Comment, is forwarded
                // unchanged to the listener.
                if (toolBarEnabledState.value) {
                    when (val clickEvent = event.clickEvent) {
                        is VideoToolBarClickEvent.Comment -> {
                            val videoData = clickEvent.videoData
                            // Board expansion and commentVisibleState do not depend on ga4Helper;
                            // when it is null, only the two GA4 logs are skipped.
                            commentBoardState.expand(
                                true,
                                videoData.toCommentTarget()
                            )
                            ga4Helper?.logScreenVideoContentList(
                                Ga4VideoReferrer.Comment,
                                videoData.id.toString(),
                                videoData.programType.toString(),
                                videoData.title
                            )
                            ga4Helper?.logEvent(
                                videoData.id,
                                videoData.programType,
                                videoData.title,
                                videoData.programName,
                                GaAction.Comment(true)
                            )
                            commentVisibleState.value = true
                        }
                        else -> {
                            clickListenerState.value.invoke(event)
                        }
                    }
                } else {
                    clickListenerState.value.invoke(event)
                }
            }
            is VideoOverlayClickEvent.ExpandVideoInfo -> {
                // ExpandVideoInfo is handled only here and never reaches the listener. It also
                // sets commentVisibleState, the same flag the comment path sets.
                expandedState.value = true
                commentVisibleState.value = true
                // Reads the video from contentState at click time, so the GA action names the
                // content that is current when the click happens.
                val videoData = contentState.value.videoData
                analyticsState.setGaAction(
                    videoData.id,
                    videoData.programType,
                    videoData.title,
                    GaAction.VideoInfo(true)
                )
            }
            else -> {
                // Any other overlay event passes through untouched.
                clickListenerState.value.invoke(event)
            }
        }
    }
}
