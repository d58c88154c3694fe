/*
 * Routes click events from the video overlay to panel state changes, analytics logging, navigation
 * and view-model calls. One class serves two screens: a private primary constructor stores loosely
 * typed fields, and each public constructor fills them in a fixed order and sets mode 0 (live list
 * with a pager) or mode 1 (a single video content item). On each invoke, the branch for the mode
 * casts the fields back to the types its constructor stored, then dispatches on the event type. In
 * mode 0 most events are handled in place; in mode 1 only reload and the toolbar comment button
 * are, and the rest go to a supplied lambda.
 */
package app.video.compose2

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.toCommentTarget
import net.lantetix.phone.app.view.activity.ProgramInfoActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.IContentFrameUiViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent
import net.lantetix.phone.compose.state.ChatroomManagerMap
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.ui.video.logLiveContentGaAction
import net.lantetix.phone.kotlin.extension.showDevToast
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.ShareLauncher

/**
 * Each Any? field, and videoListState, holds a different type depending on mode. Because the
 * primary constructor is private, only the two constructors below can pair a mode with its values,
 * which keeps the casts in invoke consistent. Adding a mode means adding both a constructor and a
 * matching cast branch.
 */
class LiveOverlayClickHandler private constructor(
    // 0：直播列表的覆蓋層點擊；1：影片內容的覆蓋層點擊
    private val mode: Int,
    private val videoListState: State<*>,
    private val pagerOrContent: Any?,
    private val contextOrScope: Any?,
    private val stateOrAnalytics: Any?,
    private val infoExpandedState: MutableState<Boolean>,
    private val msgFieldState: MutableState<Boolean>,
    private val mapOrBoard: Any?,
    private val launcherOrHelper: Any?,
    private val modelOrFunction: Any?,
    private val listViewModel: IContentFrameUiViewModel,
) : (VideoOverlayClickEvent) -> Unit {

    /**
     * Live-list form passes mode 0 and keeps the argument order so that the pager, context,
     * full-screen state, chatroom map, launcher and frame view model land in the slots branch 0
     * casts from.
     */
    constructor(
        videoListState: State<*>,
        pagerState: PagerState,
        context: Context,
        videoFullScreenState: State<*>,
        infoExpandedState: MutableState<Boolean>,
        msgFieldState: MutableState<Boolean>,
        chatroomManagerMap: ChatroomManagerMap,
        memberLauncher: ActivityResultLauncher<*>,
        videoFrameViewModel: IVideoFrameViewModel,
        viewModel: ILiveContentListViewModel,
    ) : this(
        0,
        videoListState,
        pagerState,
        context,
        videoFullScreenState,
        infoExpandedState,
        msgFieldState,
        chatroomManagerMap,
        memberLauncher,
        videoFrameViewModel,
        viewModel
    )

    /**
     * Content-item form passes mode 1. boardExpandedState goes into the videoListState slot. The
     * item, scope, analytics, board, helper and lambda are passed in a different order from this
     * parameter list, so that each lands in the slot the else branch casts from.
     */
    constructor(
        analyticsState: PlayerAnalyticsState,
        videoItem: VideoContentListState.VideoContent,
        scope: CoroutineScope,
        chatroomBoardState: CommentBoardState,
        boardExpandedState: State<*>,
        ga4Helper: Ga4VideoContentListHelper?,
        sourceClickEventLambda: (VideoOverlayClickEvent) -> Unit,
        viewModel: IVideoContentListViewModel,
        infoExpandedState: MutableState<Boolean>,
        msgFieldState: MutableState<Boolean>,
    ) : this(
        1,
        boardExpandedState,
        videoItem,
        scope,
        analyticsState,
        infoExpandedState,
        msgFieldState,
        chatroomBoardState,
        ga4Helper,
        sourceClickEventLambda,
        viewModel
    )

    /**
     * Handles each event synchronously, except reload in mode 1, which launches a coroutine. Any
     * mode value other than 0 takes the content-item branch.
     */
    override fun invoke(event: VideoOverlayClickEvent) {
        when (mode) {
            0 -> {
                // These casts hold only because the mode 0 constructor stored exactly these types
                // in these slots. A mismatched value would fail here or later where it is used.
                val pagerState = pagerOrContent as PagerState
                val context = contextOrScope as Context
                val videoFullScreenState = stateOrAnalytics as State<Boolean>
                val chatroomManagerMap = mapOrBoard as ChatroomManagerMap
                val memberLauncher = launcherOrHelper as ActivityResultLauncher<Intent>
                val videoFrameViewModel = modelOrFunction as IVideoFrameViewModel
                val viewModel = listViewModel as ILiveContentListViewModel

                // Read afresh on every event from the pager's current page. getOrNull yields null
                // when the index is past the list (for example, 3 items and page 3). In that case
                // logging receives null video data and the chatroom retry is skipped.
                val videoData = (videoListState.value as List<VideoContentListState.VideoContent>)
                    .getOrNull(pagerState.currentPage)?.videoData

                when (event) {
                    is VideoOverlayClickEvent.ExpandVideoInfo -> {
                        logLiveContentGaAction(
                            context,
                            GaAction.VideoInfo(true),
                            videoData
                        )
                        // In full screen the tap is still logged, but the info panel state is left
                        // untouched. The same guard applies to the other panel and text-field
                        // toggles below.
                        if (!videoFullScreenState.value) {
                            infoExpandedState.value = true
                        }
                    }
                    is VideoOverlayClickEvent.ShowMsgTextField -> {
                        logLiveContentGaAction(
                            context,
                            GaAction.Comment(true),
                            videoData
                        )
                        if (!videoFullScreenState.value) {
                            msgFieldState.value = true
                        }
                    }

                    is VideoOverlayClickEvent.CloseVideoInfo -> {
                        logLiveContentGaAction(context, GaAction.VideoInfo(false), videoData)
                        if (!videoFullScreenState.value) {
                            infoExpandedState.value = false
                        }
                    }
                    is VideoOverlayClickEvent.CloseMsgTextField -> {
                        if (!videoFullScreenState.value) {
                            msgFieldState.value = false
                        }
                    }
                    is VideoOverlayClickEvent.SendMessage -> {
                        // Sending only closes the message field here; this handler logs nothing
                        // for it.
                        if (!videoFullScreenState.value) {
                            msgFieldState.value = false
                        }
                    }
                    is VideoOverlayClickEvent.ChatroomError -> {
                        // Reconnects only the chatroom manager for the current page index, and
                        // only when that page has video data that reports itself ready. A null
                        // videoData is not equal to true, so nothing happens then.
                        if (videoData?.isReadyToOpenChatroom() == true) {
                            chatroomManagerMap.createOrGetChatroomManagerByIndex(pagerState.currentPage).connect()
                        }
                    }
                    is VideoOverlayClickEvent.ToolBar -> {
                        when (val toolBarEvent = event.clickEvent) {
                            is VideoToolBarClickEvent.OrientationChanging -> {
                                // Writing the landscape request into the frame view model is what
                                // asks for the orientation change; the log then follows with the
                                // same flag.
                                videoFrameViewModel.requestLandscape.value = toolBarEvent.isLandscape
                                logLiveContentGaAction(
                            context,
                                    GaAction.FullScreen(toolBarEvent.isLandscape),
                                    videoData
                                )
                            }
                            is VideoToolBarClickEvent.Share -> {
                                // Sharing needs a ComponentActivity. With any other Context, both
                                // the share and its log are skipped without notice.
                                val activity = if (context is ComponentActivity) context else null
                                activity?.run {
                                    ShareLauncher.shareTo(
                                        this,
                                        toolBarEvent.videoData.shareLink,
                                        toolBarEvent.videoData.title,
                                        4118
                                    )
                                    // Logs against the video carried in the toolbar event rather
                                    // than the current page's data.
                                    logLiveContentGaAction(
                            context,
                                        GaAction.Share,
                                        toolBarEvent.videoData
                                    )
                                }
                            }
                            is VideoToolBarClickEvent.Danmaku -> {
                                logLiveContentGaAction(
                            context,
                                    GaAction.Danmaku(toolBarEvent.isOn),
                                    videoData
                                )
                            }
                            is VideoToolBarClickEvent.Comment -> {
                                logLiveContentGaAction(
                            context,
                                    GaAction.Chatroom(true),
                                    videoData
                                )
                            }
                            is VideoToolBarClickEvent.Toast -> {
                                context.showToast(toolBarEvent.stringRes)
                            }
                            else -> context.showDevToast("其他")
                        }
                    }
                    is VideoOverlayClickEvent.Program -> {
                        // Opens program info for the event's program, passing the content-list
                        // referrer.
                        context.startActivityWithoutException(
                            log = "[handleLiveOverlayClickEvent:Program]",
                            intent = ProgramInfoActivity.newIntent(
                                context,
                                ProgramInfoActivity.EntryArgs(
                                    programId = event.programId,
                                    programName = event.programName,
                                    programImg = event.programImg,
                                    ga4Referrer = Ga4ProgramReferrer.VideoContentList
                                )
                            )
                        )
                    }
                    is VideoOverlayClickEvent.ProgramFollowing -> {
                        // The follow change goes through the view model first, and then the action
                        // is logged with the program name.
                        viewModel.setProgramFollowing(
                            isFollowing = event.isFollowing,
                            programId = event.programId,
                            favoriteId = event.favoriteId
                        )
                        logLiveContentGaAction(
                            context,
                            GaAction.ProgramFollowing(event.isFollowing, event.programName),
                            videoData
                        )

                    }
                    is VideoOverlayClickEvent.Tag -> {
                        context.startActivityWithoutException(
                            log = "[handleLiveOverlayClickEvent]",
                            intent = VideoFrameActivity.newIntent(
                                context,
                                VideoFrameActivity.EntryArgs.TagVideoList(event.tag)
                            )
                        )
                    }
                    // Back and Portrait are matched by equality, as single objects, not by type
                    // check. Back fires the view model's back event, while Portrait forces the
                    // landscape request off.
                    VideoOverlayClickEvent.Back -> {
                        viewModel.onBackPressed.call()
                    }
                    VideoOverlayClickEvent.Portrait -> {
                        videoFrameViewModel.requestLandscape.value = false
                    }
                    is VideoOverlayClickEvent.Login -> {
                        // Started through the activity result launcher, so the result goes back to
                        // whoever registered that launcher.
                        memberLauncher.launch(EtIntent.createMemberLaunchIntent(context, 0))
                    }

                    is VideoOverlayClickEvent.CloseChatroom -> {
                        logLiveContentGaAction(
                            context,
                            GaAction.Chatroom(false),
                            videoData
                        )
                    }
                    is VideoOverlayClickEvent.AllowAdultContent -> {
                        // The adult-content choice is left to the view model's reminder dialog.
                        viewModel.displayAdultRemindDialog()
                    }
                    else -> context.showDevToast("其他")
                }
            }
            else -> {
                // Mode 1 casts. ga4Helper may be null, and both GA4 calls below are skipped when
                // it is.
                val analyticsState = stateOrAnalytics as PlayerAnalyticsState
                val videoItem = pagerOrContent as VideoContentListState.VideoContent
                val scope = contextOrScope as CoroutineScope
                val chatroomBoardState = mapOrBoard as CommentBoardState
                val ga4Helper = launcherOrHelper as Ga4VideoContentListHelper?
                val sourceClickEventLambda = modelOrFunction as (VideoOverlayClickEvent) -> Unit
                val viewModel = listViewModel as IVideoContentListViewModel

                when (event) {
                    is VideoOverlayClickEvent.Reload -> {
                        analyticsState.setGaAction(
                            videoId = videoItem.videoData.id,
                            programType = videoItem.videoData.programType,
                            title = videoItem.videoData.title,
                            gaAction = GaAction.Retry,
                            programName = videoItem.videoData.programName
                        )
                        // The retry action is recorded synchronously, and then the reload runs in
                        // the given scope, so invoke returns before the reload finishes. The
                        // handler's infoExpandedState and msgFieldState are handed to the effect
                        // as its loading and empty states.
                        scope.launch {
                            ReloadVideoInfoEffect(
                                viewModel = viewModel,
                                event = event,
                                loadingState = infoExpandedState,
                                emptyState = msgFieldState
                            ).invoke()
                        }
                    }
                    is VideoOverlayClickEvent.ToolBar -> {
                        val toolBarClickEvent = event.clickEvent
                        // Only the comment button is handled here; every other toolbar event is
                        // forwarded unchanged.
                        if (toolBarClickEvent is VideoToolBarClickEvent.Comment) {
                            val videoData = toolBarClickEvent.videoData
                            val commentTarget = videoData.toCommentTarget()
                            // In this mode the videoListState slot holds the board-expanded state.
                            // Its value is cast to Boolean and passed along with the comment
                            // target built from the event's video.
                            chatroomBoardState.expand(videoListState.value as Boolean, commentTarget)

                            // Logs the comment screen view first and then a Comment(false) action.
                            // Id and program type are turned into strings for the screen log but
                            // passed as they are to the event log.
                            ga4Helper?.logScreenVideoContentList(
                                ga4VideoPage = Ga4VideoReferrer.Comment,
                                videoId = videoData.id.toString(),
                                programType = videoData.programType.toString(),
                                videoTitle = videoData.title
                            )

                            ga4Helper?.logEvent(
                                videoId = videoData.id,
                                programType = videoData.programType,
                                videoTitle = videoData.title,
                                programName = videoData.programName,
                                gaAction = GaAction.Comment(false)
                            )
                        } else {
                            sourceClickEventLambda.invoke(event)
                        }
                    }
                    else -> {
                        // In this mode every remaining event goes to the source lambda, including
                        // events that branch 0 handles itself.
                        sourceClickEventLambda.invoke(event)
                    }
                }
            }
        }
    }
}
