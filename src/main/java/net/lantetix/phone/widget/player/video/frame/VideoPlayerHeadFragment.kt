/*
 * Hosts the video player at the top of a video frame screen. It builds an EtPlayerView and routes
 * the player's ad, component and playback callbacks into the shared frame and player view models.
 * It observes those view models to turn each VideoData into native playback, an embedded web view
 * or an error state. Fields such as retryCount, contentShared, continuePlayPosition and webView
 * carry state between callbacks. Both view models must be available before onViewCreated, where
 * every observer and listener is registered, and onDestroyView undoes that wiring.
 */
package net.lantetix.phone.widget.player.video.frame

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.ad.AdListener
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.ScreenOrientationHelper
import net.lantetix.module.player.state.LeaveFullScreen
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.SetAdultContent
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetBookmarkSelected
import net.lantetix.module.player.state.SetBookmarkVisible
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDanmakuAvailable
import net.lantetix.module.player.state.SetDanmakuMessage
import net.lantetix.module.player.state.SetDanmakuSelected
import net.lantetix.module.player.state.SetDanmakuVisible
import net.lantetix.module.player.state.SetDisplayViewVisible
import net.lantetix.module.player.state.SetLiveStatus
import net.lantetix.module.player.state.SetNextButton
import net.lantetix.module.player.state.SetPrevButton
import net.lantetix.module.player.state.SetProgress
import net.lantetix.module.player.state.SetShare
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.state.StopAd
import net.lantetix.module.player.ui.Component
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.player.ui.IEtPlayerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LastVideoBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.toVideoSource
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.kotlin.extension.ifParamsAreValid
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoPlayerHeadHelper
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.utils.VideoUtil
import net.lantetix.phone.widget.etview.impl.EtAdWebView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IShowcase
import net.lantetix.phone.widget.player.video.extension.setupForGeneralVideos
import net.lantetix.phone.widget.player.video.gatracker.ProgressGaTracker
import net.lantetix.phone.widget.player.video.helper.PlayerDialogHelper
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements ITaskMonitor.IStateChangedListener so the task monitor can report reward and
 * completion states here. It is registered as that listener only when
 * EtAppController.isEtTaskSupported() is true.
 */
class VideoPlayerHeadFragment : Fragment(), ITaskMonitor.IStateChangedListener {
    companion object

    /**
     * Fragment already exposes a final getTag(), so the JVM getter of this property is renamed to
     * avoid a signature clash.
     */
    @get:JvmName("logTag")
    private val tag = VideoPlayerHeadFragment::class.java.simpleName
    /**
     * Assigned from outside the fragment. Every use is null-safe, so without it share tracking,
     * task release and reward state changes are skipped.
     */
    var taskMonitor: ITaskMonitor? = null
    var taskRewardHelper: EtTaskRewardHelper? = null

    private lateinit var container: ViewGroup
    private lateinit var playerView: EtPlayerView
    /**
     * Both view models are public lateinit fields. onCreate fills them only when restoring from
     * saved state, so on a first creation the owner must assign them before onViewCreated, or the
     * first access throws.
     */
    lateinit var frameViewModel: IScalableFrameViewModel
    lateinit var playerViewModel: IVideoPlayerViewModel
    private var webView: EtAdWebView? = null
    private var webClient: VideoPlayerWebClient? = null
    private var adultDialog: AlertDialog? = null
    private var showcase: IShowcase? = null
    private var orientationListener: IOrientationManager.IOrientationListener? = null
    private var playerDialogHelper: PlayerDialogHelper? = null
    /**
     * Counts the video-info refreshes already spent on playback errors. It is reset to 0 on the
     * first start of a video and when the frame closes.
     */
    private var retryCount: Int = 0
    /**
     * Set when the share activity returns with request code 4118. Cleared when a partial video
     * arrives or the fragment is hidden, and checked before sharing rewards are shown.
     */
    private var contentShared: Boolean = false

    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()
    private val etPreference: IEtPreference by inject()
    /**
     * The log tag is passed as the injection parameter of the preroll ad model.
     */
    private val prerollAdModel: IEtPrerollAdModel by inject { parametersOf(tag) }

    /**
     * A value of -1 means no resume position is pending. Any other value is applied once to the
     * next natively played video and then reset.
     */
    private var continuePlayPosition: Long = -1L
    /**
     * Read once, when the fragment is constructed. A missing config bean counts as false, so
     * videos then fall through to the web URL path.
     */
    private val nativePlayerEnabled = get<IEtAppData>().configBean?.isNativePlayerEnabled ?: false

    /**
     * Handed to setupForGeneralVideos below. Its trackerInfo is filled from the frame's initial
     * data just before that call.
     */
    private val progressGaTracker = ProgressGaTracker()

    /**
     * GA4 VideoPlayerHeadFragment Helper
     */
    private val ga4Helper by lazy { Ga4VideoPlayerHeadHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment looks its view models up again through Koin, because the fields
        // assigned by the owner are not restored.
        savedInstanceState?.run {
            frameViewModel = getViewModel<ScalableFrameViewModel>()
            playerViewModel = getViewModel<VideoPlayerViewModel>()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video_player_head, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Left null if the fragment has no activity yet, so live-over dialogs raised through this
        // helper are then skipped.
        activity?.let { playerDialogHelper = PlayerDialogHelper(it) }
        showcase = (activity as? IActivityListenerGetter)?.iShowcase
        container = view.findViewById(R.id.web_container)
        playerView = view.findViewById<EtPlayerView>(R.id.player_view).apply {

            // A fresh player instance is created for each view and configured by
            // setupForGeneralVideos together with the orientation manager.
            val player = EtPlayerFactory.newInstance(context).apply {
                addAdListener(object : AdListener {
                    override fun onStarted() {
                        frameViewModel.videoData.value?.let {
                            it.videoBean?.let { bean ->
                                prerollAdModel.consumeCount(bean.id, bean.videoType, bean.type, bean.tags)
                                // Releases the "preroll" idling resource. handleVideoData releases
                                // it instead when the video has no ad URL.
                                IdlingResourceHelper.decreaseIdlingResources("preroll")
                            }
                        }
                    }

                    override fun onError() {}

                    override fun onEnded() {}
                })
            }
            frameViewModel.initialData?.let { frameData ->
                frameData.trackerInfo?.let {
                    progressGaTracker.trackerInfo = it
                }
            }
            setupForGeneralVideos(playerViewModel.orientationManager, player, gaTracker = progressGaTracker)
            setComponentCallback(object : IEtPlayerView.IComponentCallback {
                override fun onComponentClick(component: Component) {
                    when (component) {
                        is Component.AdultPositive -> {
                            activity?.let { activity ->
                                adultDialog?.dismiss()
                                val holder = EtAdultUtils.AdultRemindDialog()
                                holder.dlgClickListener = (object : EtDialogManager.IDlgClickListener {
                                    override fun onClickPositive(dialogInterface: DialogInterface, i: Int) {
                                        // Both dialog buttons turn off the adult reminder and send
                                        // SetAdultContent(false, true).
                                        this@apply.setRemindAdultContent(false)
                                        sendAction(SetAdultContent(false, true))
                                        frameViewModel.frameUiEvent.value = FrameUiEvent.AdultDialog(false)
                                    }

                                    override fun onClickNegative(dialogInterface: DialogInterface, i: Int) {
                                        this@apply.setRemindAdultContent(false)
                                        sendAction(SetAdultContent(false, true))
                                        // Differs from the positive button only in the flag
                                        // carried by the AdultDialog event (true here, false
                                        // there).
                                        frameViewModel.frameUiEvent.value = FrameUiEvent.AdultDialog(true)
                                    }
                                })
                                val dialog = holder.create(activity)
                                dialog.show()
                                adultDialog = dialog
                            }
                        }
                        is Component.AdultNegative -> {
                            // Declining the adult prompt asks the frame to go back, through a
                            // BackPress event.
                            frameViewModel.frameUiEvent.value = FrameUiEvent.BackPress(true, true)
                        }
                        is Component.Fullscreen -> {
                            // Showcase only runs when entering fullscreen and no ad is playing;
                            // the component is then forwarded to the frame unchanged.
                            performFullscreenShowcase(component.isSelected)
                            frameViewModel.playerUiEvent.value = component
                        }
                        is Component.Share -> {
                            frameViewModel.videoData.value?.videoBean?.let { bean ->
                                if ((frameViewModel.isFullScreen.value) == true) {
                                    playerView.sendAction(LeaveFullScreen)
                                    val data = Component.Fullscreen(false)
                                    performFullscreenShowcase(data.isSelected)
                                    frameViewModel.playerUiEvent.value = data
                                }

                                // The shared video id is cached before the share screen opens, so
                                // the task monitor can link a later share result to it.
                                taskMonitor?.cacheSharedContentId(bean.id)
                                val title = bean.title
                                // Request code 4118 is matched again in onActivityResult, which
                                // marks the content as shared.
                                ShareLauncher.shareTo(
                                    this@VideoPlayerHeadFragment,
                                    bean.shareLink,
                                    title,
                                    4118
                                )
                            }
                        }
                        is Component.Bookmark -> {
                            // isSelected is the state before the click. For example, if isSelected
                            // is true the video is un-bookmarked with setVideoBookmarked(false)
                            // and the cancel events are logged.
                            frameViewModel.setVideoBookmarked(!component.isSelected)
                            val subcategory = frameViewModel.subcategory.value?.title
                            val bean = frameViewModel.videoData.value?.videoBean
                            // Null parts appear as the text "null" through string templates. For
                            // example, a missing subcategory with id 42 and title A gives
                            // "null/<tvwall>/42/A".
                            val gaLabel = "${subcategory}/${getString(R.string.bobuting_tvwall)}/${bean?.id}/${bean?.title}"

                            if (component.isSelected) {
                                GATracker.easySend(getString(R.string.ga_bookmark_video_cancel), gaLabel)
                                ifParamsAreValid(
                                    "gaSubCategory" to subcategory,
                                    "video id" to bean?.id?.toString(),
                                    "video title" to bean?.title
                                ) { params ->
                                    ga4Helper.logEventVideoUnsave(params[0], params[1], params[2])
                                }
                            } else {
                                GATracker.easySend(getString(R.string.ga_bookmark_video_save), gaLabel)
                                ifParamsAreValid(
                                    "gaSubCategory" to subcategory,
                                    "video id" to bean?.id?.toString(),
                                    "video title" to bean?.title
                                ) { params ->
                                    ga4Helper.logEventVideoSave(params[0], params[1], params[2])
                                }
                            }
                        }
                        else -> {
                            // Any other component goes to the frame view model as a playerUiEvent.
                            frameViewModel.playerUiEvent.value = component
                        }
                    }
                }
            })
            setPlayerCallback(object : IEtPlayerView.IPlayerCallback {
                override fun onPlayerStarted(isInitialPlay: Boolean) {
                    // Only the first start of a video records startedVideoId, consumes a preroll
                    // use, releases the "player" idling resource and clears the error state.
                    if (isInitialPlay) {
                        frameViewModel.videoData.value?.let { data ->
                            data.videoBean?.let { bean ->
                                frameViewModel.startedVideoId.value = bean.id
                                prerollAdModel.consumeCount(bean.id, bean.videoType, bean.type, bean.tags)
                                IdlingResourceHelper.decreaseIdlingResources("player")
                                // A successful start restores the single info refresh allowed for
                                // the next playback error.
                                retryCount = 0
                                playerViewModel.onVideoError.value = null
                            }
                        }
                    }
                }

                override fun onPlayerEnded() {
                    // When playback reaches the end, the next video is requested.
                    frameViewModel.playNext.call()
                }

                override fun onPlayerStateChange(previousState: State, state: State) {}

                override fun onPlayerReload(source: VideoSource?) {
                    frameViewModel.refreshVideoInfo()
                }

                override fun handlePlayerRetry(): Boolean {
                    return false
                }

                override fun onPlaybackError(errorCount: Int) {
                    val bean = frameViewModel.videoData.value?.videoBean
                    bean?.let { videoBean ->
                        playerViewModel.onVideoError.value = Unit
                        // A live video (videoType 1), with live-time checking on and its endTime
                        // already passed, is treated as finished: a dialog is shown and its
                        // callback plays the next video instead of retrying.
                        if (videoBean.videoType.toInt() == 1 && frameViewModel.isCheckLiveTime && System.currentTimeMillis() > videoBean.endTime) {
                            playerDialogHelper?.showLiveOverDialog(this@VideoPlayerHeadFragment.lifecycle) {
                                frameViewModel.playNext.call()
                            }
                        } else {
                            // Reload the video info once before giving up
                            if (retryCount < 1) {
                                // With retryCount starting at 0, the first error raises it to 1
                                // and refreshes the video info. Later errors do nothing more until
                                // a successful start or a frame close resets it.
                                retryCount++
                                frameViewModel.refreshVideoInfo()
                            }
                        }
                        // Runs for every playback error that has a video bean, on both the live
                        // and retry branches.
                        IdlingResourceHelper.decreaseIdlingResources("player")
                    }
                }
            })

            // Keeps the screen awake while the player view is shown.
            keepScreenOn = true
        }

        // A resume position is taken only from VideoFrameData initial data; any other frame data
        // leaves the -1 sentinel.
        continuePlayPosition = (frameViewModel.initialData as? FrameData.VideoFrameData)?.continuePlayPosition ?: -1L

        playerViewModel.apply {
            // The player view model's LiveData is turned into player actions and tied to the view
            // lifecycle, so no callback reaches a destroyed view.
            backToPortrait.observe(viewLifecycleOwner) {
                playerView.sendAction(LeaveFullScreen)
            }
            hasNextBtn.observeNonNull(viewLifecycleOwner) {
                playerView.sendAction(SetNextButton(it))
            }
            hasPrevBtn.observeNonNull(viewLifecycleOwner) {
                playerView.sendAction(SetPrevButton(it))
            }
            // Each availability change also resets the danmaku state: it is visible only in
            // fullscreen, and its selection follows the stored danmaku switch.
            danmakuAvailable.observeNonNull(viewLifecycleOwner) {
                playerView.sendAction(SetDanmakuAvailable(it))
                playerView.sendAction(SetDanmakuVisible((frameViewModel.isFullScreen.value) == true))
                playerView.sendAction(SetDanmakuSelected(etPreference.app().danmakuSwitchOn))
            }
            danmakuMessage.observeNonNull(viewLifecycleOwner) {
                playerView.sendAction(SetDanmakuMessage(it))
            }
        }

        frameViewModel.apply {
            videoData.observeNonNull(viewLifecycleOwner) { data ->
                handleVideoData(data)
            }
            subcategory.observe(viewLifecycleOwner) {
                // A null subcategory hides both the bookmark and the share controls.
                playerView.sendAction(SetBookmarkVisible(it != null))
                playerView.sendAction(SetShare(it != null))
            }
            isVideoBookmarked.observeNonNull(viewLifecycleOwner) {
                playerView.sendAction(SetBookmarkSelected(it == true))
            }

            // These four streams carry triggers whose values are ignored, and each one maps to a
            // single handler below.
            closeFrame.observe(viewLifecycleOwner) { handleCloseFrame() }
            preGetVideoInfo.observe(viewLifecycleOwner) { handlePreGetVideoInfo() }
            liveOverDialog.observe(viewLifecycleOwner) { showLiveOverDialog() }
            setLastVideoResult.observe(viewLifecycleOwner) { this@VideoPlayerHeadFragment.setLastVideoResult() }
        }

        // Reward callbacks and task state listening are wired only when tasks are supported.
        // onDestroyView unwires them under the same check.
        if (EtAppController.isEtTaskSupported()) {
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskState: Int, taskId: Int) {
                    taskMonitor?.setTaskRewarded(taskState, taskId)
                }
            })
            taskMonitor?.setStateChangedListener(this@VideoPlayerHeadFragment)
        }

        // The listener is kept in a field so onDestroyView can remove it from the same manager;
        // with no manager it stays null.
        orientationListener = playerViewModel.orientationManager?.let { manager ->
            val listener = object : IOrientationManager.IOrientationListener {
                override fun onOrientationChange(orientation: Int) {
                    if (ScreenOrientationHelper.isAutoRotateEnable(playerView.context)) {
                        // Any orientation other than portrait counts as fullscreen, but only when
                        // system auto-rotate is on.
                        val isFullscreen = orientation != Configuration.ORIENTATION_PORTRAIT
                        performFullscreenShowcase(isFullscreen)
                    }
                }
            }
            manager.addOrientationListener(listener)
            listener
        }
    }

    /**
     * Leaving fullscreen does nothing here; only entering it outside an ad triggers the player
     * showcase.
     */
    private fun performFullscreenShowcase(isFullscreen: Boolean) {
        if (isFullscreen) {
            if (!playerView.isPlayingAd)
                showcase?.performShowcase(EtShowcaseAction.SCPlayerAction(true))
        }
    }

    private fun handleCloseFrame() {
        playerView.apply {
            // Closing the frame stops any ad, re-enables autoplay for the next open, stops the
            // player and resets the retry budget.
            sendAction(StopAd)
            sendAction(SetAutoPlay(true))
            stopPlayer()
        }
        retryCount = 0
    }

    private fun handlePreGetVideoInfo() {
        playerView.apply {
            // Clears live status and progress and shows loading with bookmark and share hidden,
            // before new video info arrives.
            sendAction(SetLiveStatus(0))
            sendAction(SetProgress(0f, 0L, 0L, 0))
            sendAction(StartLoading)
            sendAction(SetBookmarkVisible(false))
            sendAction(SetShare(false))
        }
    }

    private fun handleVideoData(data: VideoData) {
        // Every new VideoData first stops ads, clears the old source and reapplies the adult
        // reminder from preferences.
        playerView.apply {
            sendAction(StopAd)
            clearSource()
            setRemindAdultContent(etPreference.app().contentRatingRemind)
        }
        when (data) {
            is VideoData.Success -> {
                val bean = data.videoBean
                playerView.sendAction(StopAd)
                // Native playback needs both the config flag and a URL the player supports;
                // otherwise the web URL is tried.
                if (nativePlayerEnabled && VideoUtil.getSupportPlayUrl(bean) != null) {
                    val adUrl = prerollAdModel.getUrl(bean.id, bean.videoType, bean.type, bean.tags)
                    // A web view left from an earlier video is destroyed, and the player is
                    // paused, before native playback resumes.
                    if (webView != null) {
                        releaseWebView()
                        playerView.sendAction(Pause())
                    }
                    // With no preroll ad URL the "preroll" idling resource is released here rather
                    // than in AdListener.onStarted.
                    if (adUrl.isNullOrEmpty()) {
                        IdlingResourceHelper.decreaseIdlingResources("preroll")
                    }
                    playerView.setVideoSource(bean.toVideoSource(adUrl = adUrl))
                    playerView.sendAction(SetAutoPlay(true))
                    // The pending resume position is applied once and then cleared, so later
                    // videos start from their own default position.
                    if (continuePlayPosition != -1L) {
                        playerView.contentPosition = continuePlayPosition
                        continuePlayPosition = -1L
                    }
                } else if (VideoUtil.getSupportWebUrl(bean) != null) {
                    // The web path stops native playback and discards any previous web view before
                    // building a new one.
                    playerView.sendAction(Stop)
                    releaseWebView()
                    // With no activity no new web view is created, so webView stays null and the
                    // loadUrl below is skipped.
                    activity?.let { activity ->
                        val adWebView = EtAdWebView(activity)
                        adWebView.settings.apply {
                            domStorageEnabled = true
                            javaScriptEnabled = true
                        }
                        val client = VideoPlayerWebClient(
                            activity,
                            { customView -> onShowCustomView(customView) },
                            { customView -> onHideCustomView(customView) }
                        )
                        webClient = client
                        adWebView.webChromeClient = client
                        webView = adWebView
                        container.addView(adWebView)
                    }
                    // The web view loads bean.url, not the URL that was checked through
                    // getSupportWebUrl.
                    webView?.loadUrl(bean.url)
                } else {
                    // A success without a playable or web URL is shown to the user as an info
                    // error dialog.
                    frameViewModel.frameUiEvent.value = FrameUiEvent.InfoErrorDialog
                }
            }
            is VideoData.Error -> {
                // On an error the player is paused and its display view hidden, leaving the
                // current source cleared.
                playerView.onPause()
                playerView.sendAction(SetDisplayViewVisible(false))
            }
            is VideoData.Partial -> {
                // A partial result starts a new video, so the share flag is reset and the cover
                // image is shown while loading.
                contentShared = false
                playerView.apply {
                    sendAction(SetAdultContent(false))
                    sendAction(StartLoading)
                    sendAction(SetDisplayViewVisible(false))
                    sendAction(SetCover(data.videoBean.img))
                }
            }
        }
    }

    private fun onShowCustomView(view: View) {
        playerViewModel.orientationManager?.let {
            // The web view's custom fullscreen view toggles the screen orientation and reports
            // fullscreen to the frame.
            it.requestChangeScreen(it.toggleOrientation)
        }
        frameViewModel.playerUiEvent.value = Component.Fullscreen(true)
        // The view is removed from this container before it is added again, because addView throws
        // if the child still has a parent.
        container.removeView(view)
        container.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun onHideCustomView(view: View) {
        // Hiding the custom view reports the end of fullscreen, without requesting an orientation
        // change.
        frameViewModel.playerUiEvent.value = Component.Fullscreen(false)
        container.removeView(view)
    }

    private fun showLiveOverDialog() {
        playerDialogHelper?.showLiveOverDialog(lifecycle) {
            frameViewModel.playNext.call()
        }
    }

    /**
     * Releases the client, destroys the web view and then removes all views from the container,
     * including any custom fullscreen view.
     */
    private fun releaseWebView() {
        webClient?.release()
        webClient = null
        webView?.destroy()
        webView = null
        container.removeAllViews()
    }

    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        // State 111 is only accepted once content was shared from this screen
        if (taskInfo.groupId == EtPointConst.TASK_GROUP_ID_SHARING && !contentShared) return

        // The task info is added to the helper, which is then asked to show it against this
        // fragment's activity and lifecycle.
        taskRewardHelper?.addTaskInfo(taskInfo)
        taskRewardHelper?.show(activity, lifecycle)
    }

    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // Completed tasks go to the reward view model; the callback set in onViewCreated passes
        // each reward back to setTaskRewarded.
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment pauses playback and drops the shared flag. Showing it again resumes
        // nothing here.
        if (hidden) {
            playerView.onPause()
            contentShared = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The player is not resumed while the video info is in an error state, but any web view
        // still is.
        if (!frameViewModel.isGotVideoInfoError) playerView.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        playerView.onPause()
        webView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        playerView.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the task wiring from onViewCreated under the same support check.
        if (EtAppController.isEtTaskSupported()) {
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor?.release()
        }
        playerDialogHelper?.release()
        playerView.release()
        orientationListener?.let {
            playerViewModel.orientationManager?.removeOrientationListener(it)
        }
        orientationListener = null
        // Clears the error signal so no stale error remains for the next view.
        playerViewModel.onVideoError.value = null
        releaseWebView()
    }

    /**
     * The caller receives the current video and position under "net.lantetix.phone.LastVideo".
     * Nothing is set when there is no activity or video bean.
     */
    private fun setLastVideoResult() {
        activity?.let { activity ->
            frameViewModel.videoData.value?.videoBean?.let { bean ->
                val data = Intent()
                data.putExtra(
                    "net.lantetix.phone.LastVideo",
                    LastVideoBean(bean.id, bean.type, playerView.contentPosition)
                )
                activity.setResult(Activity.RESULT_OK, data)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4118) {
            // Any return with request code 4118 counts as shared, whatever the result code.
            contentShared = true
            taskMonitor?.markContentShared(true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
