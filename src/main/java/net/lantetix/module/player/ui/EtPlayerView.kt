package net.lantetix.module.player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.R
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.ad.AdListener
import net.lantetix.module.player.cast.CastListener
import net.lantetix.module.player.cast.ICastManager
import net.lantetix.module.player.error.ErrorManager
import net.lantetix.module.player.error.IErrorManager
import net.lantetix.module.player.extension.getLiveStatus
import net.lantetix.module.player.helper.EtGestureEventDispatcher
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.ScreenOrientationHelper
import net.lantetix.module.player.provider.EtPlayerViewProvider
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.CancelGestureEvent
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.EnterFullScreen
import net.lantetix.module.player.state.HideError
import net.lantetix.module.player.state.IStateManager
import net.lantetix.module.player.state.LeaveFullScreen
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.PlayAd
import net.lantetix.module.player.state.Prepare
import net.lantetix.module.player.state.ProcessGestureEvent
import net.lantetix.module.player.state.Resume
import net.lantetix.module.player.state.SeekToLastPosition
import net.lantetix.module.player.state.SetAdultContent
import net.lantetix.module.player.state.SetBookmarkVisible
import net.lantetix.module.player.state.SetController
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDanmakuSelected
import net.lantetix.module.player.state.SetDanmakuVisible
import net.lantetix.module.player.state.SetDisplayViewRatioAndAlpha
import net.lantetix.module.player.state.SetDisplayViewVisible
import net.lantetix.module.player.state.SetGestureProgress
import net.lantetix.module.player.state.SetLiveStatus
import net.lantetix.module.player.state.SetPreview
import net.lantetix.module.player.state.SetPreviewAvailable
import net.lantetix.module.player.state.SetProgress
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.SetSeekBarContainer
import net.lantetix.module.player.state.SetSeekBarDragging
import net.lantetix.module.player.state.SetSeekBarTime
import net.lantetix.module.player.state.SetShare
import net.lantetix.module.player.state.SetSound
import net.lantetix.module.player.state.ShowError
import net.lantetix.module.player.state.StartCasting
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.state.StopAd
import net.lantetix.module.player.state.StopCasting
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.module.player.tracker.HitPlayPv
import net.lantetix.module.player.tracker.HitPv
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.tracker.IPvTracker
import net.lantetix.module.utils.extensions.parseTimeInHours
import net.lantetix.module.utils.extensions.resendEmptyMessage
import net.lantetix.module.utils.utils.EtUnitUtils

@SuppressLint("ClickableViewAccessibility")
class EtPlayerView : FrameLayout, IEtPlayerView {

    /**
     * Each constructor ends in init. In Kotlin the property initializers below run before a
     * secondary constructor's body, so player, viewHolder, stateManager and uiHandler already
     * exist when init starts.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
        super(context, attributeSet, defStyleAttr) {
        init(attributeSet)
    }

    /**
     * layoutResource is assigned here, after the field initializer has set the default, so inflate
     * in init uses this layout.
     */
    constructor(context: Context, @LayoutRes layoutResourceId: Int) : super(context) {
        layoutResource = layoutResourceId
        init()
    }

    private val logTag = "EtPlayerView"
    /**
     * The handler runs three kinds of delayed work, keyed by the MSG_ constants in the companion:
     * hiding the controller, refreshing progress and clearing gesture progress.
     */
    val uiHandler = initUiHandler()

    /**
     * Default control layout. It is replaced by the custom_layout attribute in getAttributes or by
     * the layoutResourceId constructor argument.
     */
    private var layoutResource = R.layout.player_default_control_view
    private var player: IEtPlayer = EtPlayerViewProvider.getEtPlayer(context)
    private var viewHolder: IControlViewHolder = EtPlayerViewProvider.getControlViewHolder(context, uiHandler)
    private var playerCallback: IEtPlayerView.IPlayerCallback? = null
    private var componentCallback: IEtPlayerView.IComponentCallback? = null
    private var gaTracker: IGaTracker? = null
    private var pvTracker: IPvTracker? = null
    private var castManager: ICastManager? = null
    private var previewHelper: IPreviewHelper? = null
    private var seekBarStatusCallback: IEtPlayerView.ISeekBarStatusCallback? = null
    /**
     * Read again in initUi, so gestures are re-enabled when setViewHolder swaps the control
     * layout.
     */
    private var isGestureEnabled = false
    /**
     * False only when the current source has videoType 1. It gates the progress loop, the seek bar
     * container, the bookmark button and the second swipe flag of the gesture dispatcher.
     */
    private var isSeekable = false

    private var eventListener: Player.Listener? = null
    private var analyticsListener: AnalyticsListener? = null

    /**
     * This first state manager does not stay in use. initPlayer, run from init, passes a manager
     * built for the same holder and player to setStateManager.
     */
    private var stateManager: IStateManager = EtPlayerViewProvider.getStateManager(viewHolder, player)
    private var gestureEventDispatcher: EtGestureEventDispatcher? = null
    private var orientationManager: IOrientationManager? = null
    private var orientationListener: IOrientationManager.IOrientationListener? = null

    /**
     * Mirrors the last value passed to setControllerVisibility. Taps toggle the controller against
     * it.
     */
    private var isControllerShown = true
    /**
     * Last playback state from the player listener. resetStates puts it back to STATE_IDLE for
     * each new source.
     */
    private var currentExoPlayerState = Player.STATE_IDLE
    /**
     * When true, adult-content sources stop at SetAdultContent in handlePrepare instead of
     * preparing the player.
     */
    private var isRemindAdultContent = true

    /**
     * Buttons share one listener that matches the clicked view's id against the holder's buttons.
     * A button missing from the layout gives a null id, which never matches.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            viewHolder.backBtn?.id -> componentCallback?.onComponentClick(Component.Back)
            viewHolder.shareBtn?.id -> {
                gaTracker?.sendGaEvent(GaEvent.getNormal(player.videoSource, GaAction.Share))
                componentCallback?.onComponentClick(Component.Share)
            }
            viewHolder.previousBtn?.id -> handlePrevBtnClicked()
            viewHolder.nextBtn?.id -> handleNextBtnClicked()
            viewHolder.castBtn?.id -> componentCallback?.onComponentClick(Component.Cast)
            viewHolder.bookmarkBtn?.id -> {
                // Reports the bookmark button's current selected state, or false when the layout
                // has none.
                componentCallback?.onComponentClick(Component.Bookmark(viewHolder.bookmarkBtn?.isSelected ?: false))
            }
            viewHolder.danmakuBtn?.id -> handleDanmakuBtnClicked()
            viewHolder.centerBtn?.id -> handleCenterBtnClicked()
            viewHolder.soundBtn?.id -> handleSoundBtnClicked()
            viewHolder.fullscreenBtn?.id -> handleFullScreenClicked()
            viewHolder.adultPositiveBtn?.id -> componentCallback?.onComponentClick(Component.AdultPositive)
            viewHolder.adultNegativeBtn?.id -> componentCallback?.onComponentClick(Component.AdultNegative)
        }
    }

    private lateinit var errorManager: IErrorManager

    override val duration: Long
        get() = player.duration
    /**
     * Besides seeking, the setter records lastPlayPosition, which SeekToLastPosition in onResume
     * relies on.
     */
    override var contentPosition: Long
        get() = player.currentPosition
        set(value) {
            player.seekTo(value)
            player.lastPlayPosition = value
        }

    override fun getGaTracker(): IGaTracker? = gaTracker
    override fun getPvTracker(): IPvTracker? = pvTracker

    /**
     * True only when the player wants to play and the last reported state was READY. Buffering
     * counts as not playing, so the progress loop stops rescheduling itself until READY arrives
     * again.
     */
    override val isPlaying: Boolean get() = player.playWhenReady && currentExoPlayerState == Player.STATE_READY
    override val isPlayingAd: Boolean get() = player.isPlayingAd

    /**
     * Preview thumbnails are fetched only for a present source with videoType 0. Any other case
     * marks the preview unavailable. With videoType 0 and no helper set, nothing is dispatched.
     */
    private fun checkFetchPreviewInfo() {
        val videoSource = player.videoSource
        if (videoSource != null && videoSource.videoType == 0) {
            previewHelper?.fetchInfo(videoSource.url)
        } else {
            stateManager.dispatchAction(SetPreviewAvailable(false))
        }
    }

    /**
     * Undoes enableGesture: drops the dispatcher, detaches the quick setting listener and removes
     * the touch listener.
     */
    private fun disableGesture() {
        gestureEventDispatcher = null
        viewHolder.quickSettingView?.setSettingListener(null)
        setOnTouchListener(null)
    }

    /**
     * Danmaku visibility follows the fullscreen mode only when there is no source or its videoType
     * is not 0. For type 0 the danmaku state is left alone.
     */
    private fun dispatchFullScreen(isFullscreen: Boolean) {
        stateManager.apply {
            dispatchAction(if (isFullscreen) EnterFullScreen else LeaveFullScreen)
            val videoSource = player.videoSource
            if (videoSource == null || videoSource.videoType != 0) {
                dispatchAction(SetDanmakuVisible(isFullscreen))
            }
        }
    }

    /**
     * A new dispatcher is built on every call, replacing any earlier one.
     */
    private fun enableGesture() {
        initGestureEventDispatcher()
        setOnTouchListener { _, event ->
            val dispatcher = gestureEventDispatcher
            // The dispatcher consumes touches while the fullscreen button is not selected.
            // Otherwise ACTION_DOWN toggles the controller and the event is not consumed.
            if (dispatcher != null && viewHolder.fullscreenBtn?.isSelected != true) {
                return@setOnTouchListener dispatcher.handleTouchEvent(event)
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                setControllerVisibility(!isControllerShown)
            }
            false
        }
    }

    /**
     * Falls back to the default layout when the attribute is absent. The TypedArray is recycled
     * once the id is read.
     */
    private fun getAttributes(attributeSet: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.EtPlayerView)
        layoutResource = typedArray.getResourceId(
            R.styleable.EtPlayerView_custom_layout,
            R.layout.player_default_control_view
        )
        typedArray.recycle()
    }

    /**
     * The decision comes from isPlaying, so a buffering video counts as not playing and a click
     * asks it to play. Only the pause branch sends its analytics here. The playing event is sent
     * from handlePlayerStateReady once the player reports READY.
     */
    private fun handleCenterBtnClicked() {
        val willPlay = !isPlaying
        if (!willPlay) {
            pauseVideo()
            gaTracker?.sendGaEvent(GaEvent.getNormal(player.videoSource, GaAction.Pause))
        } else {
            // startVideo does not start playback itself. It hands off to errorManager.checkError,
            // and the ErrorManager built in init holds handlePlay as its onPlay.
            startVideo()
        }
        // The callback receives the play state requested by this click.
        componentCallback?.onComponentClick(Component.Play(willPlay))
    }

    private fun handleDanmakuBtnClicked() {
        // Returns quietly when the layout has no danmaku button. The new selection is the inverse
        // of the current one, and state, analytics and callback all receive that value.
        val danmakuBtn = viewHolder.danmakuBtn ?: return
        val isSelected = !danmakuBtn.isSelected
        stateManager.dispatchAction(SetDanmakuSelected(isSelected))
        gaTracker?.sendGaEvent(GaEvent.getNormal(player.videoSource, GaAction.Danmaku(isSelected)))
        componentCallback?.onComponentClick(Component.Danmaku(isSelected))
    }

    /**
     * The message is chosen by the error manager from the source and the current playback state.
     * It is shown in the UI, and the error type alone goes to the callback.
     */
    fun handleError(errorType: Int) {
        val errorMessage = errorManager.getErrorMessage(player.videoSource, currentExoPlayerState)
        stateManager.dispatchAction(ShowError(errorType, errorMessage))
        playerCallback?.onPlaybackError(errorType)
    }

    private fun handleFullScreenClicked() {
        // The button's current selected state is taken as the requested mode. Nothing happens when
        // the layout has no fullscreen button.
        val isFullscreen = viewHolder.fullscreenBtn?.isSelected ?: return
        setFullscreenMode(isFullscreen)
        gaTracker?.sendGaEvent(GaEvent.getNormal(player.videoSource, GaAction.FullScreen(isFullscreen)))
        componentCallback?.onComponentClick(Component.Fullscreen(isFullscreen))
    }

    /**
     * A click toggles the controller whatever the mode. Every other event is passed on only while
     * the fullscreen button is not selected.
     */
    private fun handleGestureEvent(event: EtGestureEventDispatcher.GestureEvent) {
        when (event) {
            is EtGestureEventDispatcher.GestureEvent.Click -> setControllerVisibility(!isControllerShown)
            else -> {
                if (viewHolder.fullscreenBtn?.isSelected != true) {
                    handleGestureEventWhenFullscreen(event)
                }
            }
        }
    }

    private fun handleGestureEventWhenFullscreen(event: EtGestureEventDispatcher.GestureEvent) {
        // A swipe hides a visible controller first, so it does not sit over the gesture progress.
        if (isControllerShown && event.isSwipeEvent) {
            setControllerVisibility(false)
        }
        stateManager.dispatchAction(ProcessGestureEvent(event))
        when (event) {
            is EtGestureEventDispatcher.GestureEvent.Finish -> handleGestureFinishEvent(event)
            is EtGestureEventDispatcher.GestureEvent.Down -> {
                // A new touch cancels any pending hide of gesture progress from the previous
                // gesture and clears that gesture's UI.
                uiHandler.removeMessages(MSG_HIDE_GESTURE_PROGRESS)
                stateManager.dispatchAction(CancelGestureEvent)
            }
            else -> Unit
        }
    }

    private fun handleGestureFinishEvent(event: EtGestureEventDispatcher.GestureEvent.Finish) {
        if (event.isUpAction) {
            // Lifting the finger schedules the gesture progress to clear after HIDE_PROGRESS_DELAY
            // (3000 ms). A Down within that time removes the message again.
            uiHandler.resendEmptyMessage(MSG_HIDE_GESTURE_PROGRESS, HIDE_PROGRESS_DELAY)
        }

        // When the gesture that just ended was a center swipe, the seek bar is sent the
        // GESTURE_FINISH marker.
        if (event.prevEvent is EtGestureEventDispatcher.GestureEvent.CenterSwipe) {
            stateManager.dispatchAction(SetGestureProgress(EtSeekBar.GESTURE_FINISH))
        }
    }

    private fun handleMsgProgress() {
        // Non-seekable sources return before rescheduling, so the loop ends for them after one
        // call.
        if (!isSeekable) return

        val duration = duration
        val position = player.contentPosition
        val bufferedPercentage = player.bufferedPercentage

        // Fraction of the content played, or -1 when the duration is not yet known. For example,
        // position 30000 ms with duration 120000 ms gives 0.25.
        val progress = if (duration > 0) position.toFloat() / duration else -1f
        stateManager.dispatchAction(SetProgress(progress, position, duration, bufferedPercentage))

        // Trackers are skipped while the duration is unknown, so they never see the -1 value.
        if (progress >= 0) {
            sendTracker(progress)
        }

        // The loop reschedules itself every PROGRESS_UPDATE_DELAY (1000 ms) only while isPlaying
        // holds. Pausing, buffering or ending break the chain.
        if (isPlaying) {
            uiHandler.resendEmptyMessage(MSG_PROGRESS_UPDATE, PROGRESS_UPDATE_DELAY)
        }
    }

    private fun handleNextBtnClicked() {
        gaTracker?.sendGaEvent(GaEvent.getNormal(player.videoSource, GaAction.NextVideo))
        componentCallback?.onComponentClick(Component.Next)
    }

    /**
     * Marks the state as playing, starts casting if a cast manager is set, restarts the progress
     * loop and schedules the controller to hide after 3000 ms.
     */
    fun handlePlay() {
        stateManager.dispatchAction(Play(true, isCasting()))
        castManager?.startCasting()
        uiHandler.resendEmptyMessage(MSG_PROGRESS_UPDATE)
        uiHandler.resendEmptyMessage(MSG_HIDE_CONTROLLER, HIDE_CONTROLLER_DELAY)
    }

    private fun handlePlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Stored before branching, so isPlaying, error messages and later startVideo calls see the
        // new state.
        currentExoPlayerState = playbackState

        when (playbackState) {
            Player.STATE_READY -> {
                handlePlayerStateReady(playWhenReady)
            }
            Player.STATE_BUFFERING -> {
                uiHandler.resendEmptyMessage(MSG_PROGRESS_UPDATE)
            }
            Player.STATE_ENDED -> {
                // The final 100% progress is pushed only if a progress update was still pending.
                // For a 120000 ms video, position and duration are both sent as 120000 with
                // progress 1f.
                if (uiHandler.hasMessages(MSG_PROGRESS_UPDATE)) {
                    uiHandler.removeMessages(MSG_PROGRESS_UPDATE)
                    val duration = duration
                    stateManager.dispatchAction(
                        SetProgress(1f, duration, duration, player.bufferedPercentage)
                    )
                }

                // The paused state is dispatched before onPlayerEnded, so the callback sees the UI
                // already paused.
                stateManager.dispatchAction(Pause(false, true))
                playerCallback?.onPlayerEnded()
            }
        }
    }

    private fun handlePlayerStateReady(playWhenReady: Boolean) {
        // Ignores READY while no source is set, for example after clearSource.
        if (player.videoSource == null) return

        // While an ad is playing, only the display view is shown and gestures are cancelled. The
        // content steps below run on a later READY, and onAdErrorOrEnded resumes the content UI.
        if (isPlayingAd) {
            stateManager.dispatchAction(CancelGestureEvent)
            stateManager.dispatchAction(SetDisplayViewVisible(true))
            return
        }

        // Content is ready: the progress loop restarts, earlier errors are cleared, and the state
        // is prepared before any error overlay is hidden.
        uiHandler.resendEmptyMessage(MSG_PROGRESS_UPDATE)
        errorManager.resetError()
        stateManager.dispatchAction(Prepare())
        stateManager.dispatchAction(HideError)

        // The analytics and pv play hits are sent on every READY that arrives with playWhenReady,
        // not only on the first one.
        if (playWhenReady) {
            player.videoSource?.let {
                gaTracker?.sendGaEvent(GaEvent.getNormal(it, GaAction.VideoPlaying))
                pvTracker?.sendPvEvent(HitPlayPv(it.id, it.videoType))
            }
            stateManager.dispatchAction(Play(false, isCasting(), true))
            uiHandler.resendEmptyMessage(MSG_HIDE_CONTROLLER, HIDE_CONTROLLER_DELAY)
        } else {
            stateManager.dispatchAction(Pause(false, true))
        }
        playerCallback?.onPlayerStarted(playWhenReady)
    }

    fun handlePrepare() {
        // Does nothing without a source. With the adult reminder on and adult content, the player
        // is not prepared and the adult prompt is shown instead. Otherwise the player is prepared
        // and autoplay decides whether playback starts.
        val videoSource = player.videoSource ?: return
        with(player) {
            if (isRemindAdultContent && videoSource.isAdultContent) {
                stateManager.dispatchAction(SetAdultContent(true))
            } else {
                prepare()
                playWhenReady = isAutoPlay
            }
            // Sources with an ad URL postpone the preview fetch until onAdErrorOrEnded.
            if (videoSource.adUrl.isEmpty()) {
                checkFetchPreviewInfo()
            }
        }
    }

    private fun handlePrevBtnClicked() {
        gaTracker?.sendGaEvent(GaEvent.getNormal(player.videoSource, GaAction.PrevVideo))
        componentCallback?.onComponentClick(Component.Previous)
    }

    /**
     * The Audio mode dispatches SetSound(false) only when the sound button is not selected or is
     * missing.
     */
    private fun handleSettingChanged(mode: EtQuickSettingView.SettingMode) {
        when (mode) {
            is EtQuickSettingView.SettingMode.Audio -> {
                if (viewHolder.soundBtn?.isSelected != true) {
                    stateManager.dispatchAction(SetSound(false))
                }
            }
            is EtQuickSettingView.SettingMode.Progress -> {
                // Swipe distance in pixels becomes centimetres by the vertical dpi, then
                // milliseconds at MILLIS_PER_CM. For example, from 30000 ms a 1 cm swipe targets
                // 90000 ms.
                val timeToSeek = player.currentPosition + EtUnitUtils.px2cm(
                    mode.distance,
                    context.resources.displayMetrics.ydpi
                ) * MILLIS_PER_CM
                // The target is scaled to seek bar units, where 1000 stands for the full duration,
                // matching the seek bar listener. Example: 90000 ms of 120000 ms gives 750.
                val progress = timeToSeek / player.duration * GESTURE_PROGRESS_FACTOR
                stateManager.dispatchAction(SetGestureProgress(progress.toInt()))
            }
            else -> Unit
        }
    }

    private fun handleSoundBtnClicked() {
        // The button's selected state is taken as the sound setting. The analytics event receives
        // its inverse, while state and callback receive it as is.
        val isSound = viewHolder.soundBtn?.isSelected ?: return
        stateManager.dispatchAction(SetSound(isSound))
        gaTracker?.sendGaEvent(GaEvent.getNormal(player.videoSource, GaAction.Sound(!isSound)))
        componentCallback?.onComponentClick(Component.Sound(isSound))
    }

    /**
     * The order matters. Attributes are read first so the custom layout is inflated. The holder
     * binds to the inflated views before the player gets its surface and ad container, and the
     * buttons are wired last.
     */
    private fun init(attributeSet: AttributeSet? = null) {
        attributeSet?.let {
            getAttributes(it)
        }
        inflate(context, layoutResource, this)
        viewHolder.initView(this)
        initPlayer(player)
        initUi()

        // errorManager is assigned after initPlayer. The player listeners only read it when they
        // fire, not while they are being registered.
        errorManager = ErrorManager(
                onPlay = ::handlePlay,
                onReload = { playerCallback?.onPlayerReload(player.videoSource) },
                onError = ::handleError,
                onRetry = {
                    // the callback may take over the retry itself
                    if (playerCallback?.handlePlayerRetry() != true) {
                        resetStates()
                        errorManager.checkVideoSource(player.videoSource)
                    }
                },
                onPrepare = ::handlePrepare)
                .apply {
                    setDefaultErrorMessage(
                            context.getString(R.string.player_msg_live_video_fail_error_default)) }
    }

    /**
     * Gestures need the quick setting view. Without it no dispatcher is built, and enableGesture's
     * touch listener falls back to toggling the controller.
     */
    private fun initGestureEventDispatcher() {
        val quickSettingView = viewHolder.quickSettingView ?: return
        gestureEventDispatcher = EtGestureEventDispatcher(context, object :
                EtGestureEventDispatcher.IGestureListener {
            override fun onHandleEvent(event: EtGestureEventDispatcher.GestureEvent) {
                handleGestureEvent(event)
            }
        }).apply {
            // The second swipe flag starts off and is set again from isSeekable in resetStates.
            setOrientationSwipe(true, false)
        }
        quickSettingView.setSettingListener(object : EtQuickSettingView.ISettingListener {
            override fun onViewMeasured(width: Int, height: Int) {
                // The touch area follows the measured size of the quick setting view.
                gestureEventDispatcher?.setTouchAreaSize(width, height)
            }

            override fun onSettingChanged(mode: EtQuickSettingView.SettingMode) {
                handleSettingChanged(mode)
            }
        })
    }

    /**
     * The listeners capture theExoPlayer rather than the field, which is reassigned only at the
     * end. After the player is adopted, the state manager is rebuilt for it.
     */
    private fun initPlayer(theExoPlayer: IEtPlayer) {
        theExoPlayer.setVideoTextureView(viewHolder.displayView)
        theExoPlayer.adContainer = viewHolder.adUiContainer

        eventListener = object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
            override fun onIsPlayingChanged(isPlaying: Boolean) {}
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
            override fun onPlayerError(error: PlaybackException) {
                // Errors go to the current error manager together with the source of the player
                // that raised them.
                errorManager.handleExoPlayerError(error, theExoPlayer.videoSource)
            }
            // This callback carries both playWhenReady and the state, which
            // handlePlayerStateChanged needs together.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                handlePlayerStateChanged(playWhenReady, playbackState)
            }
        }
        theExoPlayer.addListener(eventListener!!)

        theExoPlayer.addAdListener(object : AdListener {
            // An ad that ends and an ad that fails both return to content the same way.
            override fun onEnded() {
                onAdErrorOrEnded()
            }

            override fun onError() {
                onAdErrorOrEnded()
            }

            // When an ad starts, the state switches to ad playback and any running gesture is
            // cancelled.
            override fun onStarted() {
                stateManager.dispatchAction(PlayAd)
                stateManager.dispatchAction(CancelGestureEvent)
            }
        })

        analyticsListener = object : AnalyticsListener {
            override fun onVideoSizeChanged(
                eventTime: AnalyticsListener.EventTime,
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Display aspect ratio with pixel aspect applied. For example, 1920 x 1080 at 1.0
                // gives about 1.78, and a height of 0 falls back to 1.
                val ratio = if (height == 0) 1f else width * pixelWidthHeightRatio / height
                stateManager.dispatchAction(SetDisplayViewRatioAndAlpha(ratio = ratio))
            }

            override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
                // The display view is made fully opaque once a frame has been rendered.
                stateManager.dispatchAction(SetDisplayViewRatioAndAlpha(alpha = 1f))
            }
        }
        theExoPlayer.addAnalyticsListener(analyticsListener!!)

        player = theExoPlayer
        setStateManager(EtPlayerViewProvider.getStateManager(viewHolder, theExoPlayer))
    }

    /**
     * Skipped when the layout has no seek bar.
     */
    private fun initSeekBarListener() {
        val seekBar = viewHolder.seekBar ?: return
        seekBar.setSeekBarListener(object : EtSeekBar.SeekBarListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The status callback hears every change, including programmatic ones. Preview
                // work happens only for changes made by the user.
                seekBarStatusCallback?.onSeekBarProgressChange(progress, fromUser)
                if (!fromUser) return

                val duration = duration
                // Seek bar progress is thousandths of the duration. Example: progress 250 of a
                // 120000 ms video gives 30000 ms.
                val timeToSeek = duration * progress / GESTURE_PROGRESS_FACTOR
                previewHelper?.apply {
                    loadGroup(progress.toLong())
                    // Preview frames are looked up by whole seconds, so 30000 ms becomes index 30.
                    val bitmap = getBitmap((timeToSeek / MILLIS_PER_SECOND).toInt())
                    stateManager.dispatchAction(SetPreview(bitmap, timeToSeek.parseTimeInHours(true)))
                }
            }

            // While dragging, the controller is hidden so the preview can be seen, and the seek is
            // reported to analytics once per drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBarStatusCallback?.onSeekBarStart()
                setControllerVisibility(isVisible = false)
                stateManager.dispatchAction(SetSeekBarDragging(true))
                gaTracker?.sendGaEvent(GaEvent.getNormal(player.videoSource, GaAction.Seek))
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBarStatusCallback?.onSeekBarEnd()
                // On release the controller returns, the target time is computed as in
                // onProgressChanged, and the contentPosition setter also records it as
                // lastPlayPosition. The UI shows loading and the target time, and the progress
                // loop and the controller hide timer restart.
                setControllerVisibility(isVisible = true)
                stateManager.dispatchAction(SetSeekBarDragging(false))
                val progress = seekBar.progress
                val timeToSeek = player.duration * progress / GESTURE_PROGRESS_FACTOR
                contentPosition = timeToSeek
                player.seekTo(timeToSeek)
                stateManager.dispatchAction(StartLoading)
                stateManager.dispatchAction(SetSeekBarTime(timeToSeek.parseTimeInHours(true)))
                uiHandler.resendEmptyMessage(MSG_PROGRESS_UPDATE)
                uiHandler.resendEmptyMessage(MSG_HIDE_CONTROLLER, HIDE_CONTROLLER_DELAY)
            }
        })
    }

    /**
     * Every button shares clickListener. Buttons missing from the current layout are skipped.
     */
    private fun initUi() {
        viewHolder.apply {
            bookmarkBtn?.setOnClickListener(clickListener)
            shareBtn?.setOnClickListener(clickListener)
            backBtn?.setOnClickListener(clickListener)
            previousBtn?.setOnClickListener(clickListener)
            centerBtn?.setOnClickListener(clickListener)
            nextBtn?.setOnClickListener(clickListener)
            soundBtn?.setOnClickListener(clickListener)
            castBtn?.setOnClickListener(clickListener)
            danmakuBtn?.setOnClickListener(clickListener)
            fullscreenBtn?.setOnClickListener(clickListener)
            adultPositiveBtn?.setOnClickListener(clickListener)
            adultNegativeBtn?.setOnClickListener(clickListener)
        }

        // Set again here so the ad container follows the current holder after setViewHolder.
        player.adContainer = viewHolder.adUiContainer

        if (isGestureEnabled) {
            enableGesture()
        }
        initSeekBarListener()
    }

    /**
     * Uses the looper of the thread that constructs the view. The callback returns false, so each
     * message also reaches the Handler's own handleMessage.
     */
    private fun initUiHandler(): Handler {
        return Handler(Handler.Callback { msg ->
            when (msg.what) {
                MSG_HIDE_CONTROLLER -> setControllerVisibility(false)
                MSG_PROGRESS_UPDATE -> handleMsgProgress()
                MSG_HIDE_GESTURE_PROGRESS -> stateManager.dispatchAction(CancelGestureEvent)
            }
            false
        })
    }

    /**
     * The progress loop and the hide timer are cancelled before the pause is dispatched, so
     * neither fires on the paused UI. Casting is stopped as well.
     */
    private fun internalPause(triggeredByUser: Boolean) {
        uiHandler.removeMessages(MSG_PROGRESS_UPDATE)
        uiHandler.removeMessages(MSG_HIDE_CONTROLLER)
        stateManager.dispatchAction(Pause(triggeredByUser))
        castManager?.stopCasting()
    }

    private fun isCasting(): Boolean = castManager?.isCasting() ?: false

    /**
     * After an ad, the content state goes back to playing, and the preview check postponed by
     * handlePrepare runs now.
     */
    fun onAdErrorOrEnded() {
        stateManager.dispatchAction(StopAd)
        stateManager.dispatchAction(Play(false, isCasting()))
        checkFetchPreviewInfo()
    }

    private fun pauseVideo() {
        internalPause(true)
    }

    /**
     * Example: a videoType 1 source gives isSeekable false, which hides the bookmark and the seek
     * bar container and turns off the second swipe flag. No source, or any other type, gives true.
     */
    private fun resetStates() {
        val video = player.videoSource
        isSeekable = !(video != null && video.videoType == 1)
        // The state is reset before the live status is computed, so the status reflects an idle
        // player.
        currentExoPlayerState = Player.STATE_IDLE
        gestureEventDispatcher?.setOrientationSwipe(true, isSeekable)

        stateManager.apply {
            dispatchAction(StartLoading)
            dispatchAction(SetLiveStatus(video.getLiveStatus(currentExoPlayerState)))
            // Share is offered only when the source has a non-empty share link.
            dispatchAction(SetShare(!video?.shareLink.isNullOrEmpty()))
            dispatchAction(SetBookmarkVisible(isSeekable))
            dispatchAction(SetDisplayViewVisible(false))
        }

        setControllerVisibility(isVisible = true)
    }

    /**
     * A pv hit is sent on every progress tick. The analytics progress event is sent only when the
     * tracker returns a percent level.
     */
    private fun sendTracker(progress: Float) {
        val videoSource = player.videoSource ?: return
        pvTracker?.sendPvEvent(HitPv(videoSource.id, progress))
        val percentLevel = pvTracker?.getPercentLevel(progress)

        if (percentLevel != null) {
            gaTracker?.sendGaEvent(GaEvent.getProgress(videoSource, percentLevel))
        }

        // lastPercent is written after getPercentLevel, so that call sees the value from the
        // previous tick.
        pvTracker?.lastPercent = progress
    }

    /**
     * The seek bar container is refreshed from isSeekable on every visibility change, so a source
     * change also updates it.
     */
    private fun setControllerVisibility(isVisible: Boolean) {
        stateManager.apply {
            dispatchAction(SetController(isVisible))
            dispatchAction(SetSeekBarContainer(isSeekable))
        }
        isControllerShown = isVisible
    }

    /**
     * After the end, playback restarts from 0. The error manager then decides how to continue.
     */
    private fun startVideo() {
        if (currentExoPlayerState == Player.STATE_ENDED) {
            player.seekTo(0)
        }

        errorManager.checkError(player.videoSource)
    }

    /**
     * The source is cleared first, so handlePlayerStateReady ignores any READY until a new source
     * is set.
     */
    override fun clearSource() {
        player.videoSource = null
        player.stop()
        player.clearMediaItems()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The holder refreshes its preview on every measure pass.
        viewHolder.setPreview(this)
    }

    override fun onPause() {
        // The position is saved only for content, so an ad's position never overwrites the content
        // resume point.
        viewHolder.pause()
        internalPause(false)
        if (!player.isPlayingAd) {
            player.lastPlayPosition = player.contentPosition
        }
    }

    override fun onResume() {
        // On return, the order is prepare, seek to the saved lastPlayPosition, then resume with
        // the current casting state.
        viewHolder.resume()

        stateManager.apply {
            dispatchAction(Prepare(true))
            dispatchAction(SeekToLastPosition)
            dispatchAction(Resume(isCasting()))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        // The pv tracker is reset after the stop is dispatched. setVideoSource initializes it
        // again.
        stateManager.dispatchAction(Stop)
        pvTracker?.reset()
    }

    override fun release() {
        // Teardown goes from outside in. Orientation events stop first, then state, cast, preview
        // and errors. Listeners are removed before the player is released, the holder and gestures
        // go next, and every pending handler message and posted runnable is dropped.
        orientationManager?.unregister()
        stateManager.apply {
            dispatchAction(Destroy)
            release()
        }
        castManager?.release()
        previewHelper?.release()
        errorManager.resetError()

        player.apply {
            eventListener?.let { removeListener(it) }
            analyticsListener?.let { removeAnalyticsListener(it) }
            release()
        }
        viewHolder.release()
        disableGesture()
        uiHandler.removeCallbacksAndMessages(null)
        componentCallback = null
        playerCallback = null
        gestureEventDispatcher = null
    }

    /**
     * Play and Pause go through the same paths as the center button. Any other action is
     * dispatched with false as its second argument.
     */
    override fun sendAction(action: Action) {
        when (action) {
            is Play -> startVideo()
            is Pause -> pauseVideo()
            else -> {
                stateManager.dispatchAction(action, false)
                // An adult-content action that asks for it re-runs the source check, which can
                // lead on to preparing.
                if (action is SetAdultContent && action.checkVideoError) {
                    errorManager.checkVideoSource(player.videoSource)
                }
            }
        }
    }

    override fun setCastManager(castManager: ICastManager) {
        // The cast button is handed to the cast manager as its route button. Cast sessions
        // becoming available or unavailable switch the casting state.
        castManager.setMediaRouteButton(context, viewHolder.castBtn)
        castManager.castListener = object : CastListener {
            override fun onCastSessionAvailable() {
                stateManager.dispatchAction(StartCasting)
            }

            override fun onCastSessionUnAvailable() {
                stateManager.dispatchAction(StopCasting)
            }

            // Connectivity changes are ignored.
            override fun onDeviceConnectivityChanged(castState: Int) {}
        }
        this.castManager = castManager
    }

    override fun setComponentCallback(callback: IEtPlayerView.IComponentCallback) {
        this.componentCallback = callback
    }

    /**
     * The replacement is used as given. The callbacks wired into the default manager in init are
     * not passed to it.
     */
    override fun setErrorManager(errorManager: IErrorManager) {
        this.errorManager = errorManager
    }

    override fun setErrorMessage(message: String) {
        errorManager.setDefaultErrorMessage(message)
    }

    override fun setFullscreenMode(isFullscreen: Boolean) {
        // Entering asks the orientation manager for its toggleOrientation, and leaving forces
        // portrait. The state change and analytics happen even when no orientation manager is set.
        if (isFullscreen) {
            orientationManager?.let {
                it.requestChangeScreen(it.toggleOrientation)
            }
        } else {
            orientationManager?.requestChangeScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        dispatchFullScreen(isFullscreen)
        gaTracker?.sendGaEvent(GaEvent.getNormal(player.videoSource, GaAction.ScreenOrientation(isFullscreen)))
    }

    override fun setGaTracker(gaTracker: IGaTracker) {
        // errorManager is always assigned by init, so it can be called here after construction.
        this.gaTracker = gaTracker
        errorManager.setGaTracker(gaTracker)
        viewHolder.quickSettingView?.setGaTracker(gaTracker)
    }

    /**
     * Disabling also detaches the quick setting listener and the touch listener.
     */
    override fun setGestureEnabled(isEnabled: Boolean) {
        isGestureEnabled = isEnabled
        if (isEnabled) {
            enableGesture()
        } else {
            disableGesture()
        }
    }

    override fun setOrientationManager(theOrientationManager: IOrientationManager) {
        // The previous manager is unregistered before the new listener is built.
        orientationManager?.unregister()
        orientationListener = object : IOrientationManager.IOrientationListener {
            override fun onOrientationChange(orientation: Int) {
                // Rotation is followed only while system auto-rotate is on.
                if (ScreenOrientationHelper.isAutoRotateEnable(context)) {
                    orientationManager?.requestChangeScreen(orientation)
                    val videoSource = player.videoSource
                    // Only landscape and reverse landscape count as fullscreen. Every other
                    // orientation leaves it.
                    if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                        orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    ) {
                        gaTracker?.sendGaEvent(GaEvent.getNormal(videoSource, GaAction.ScreenOrientation(false)))
                        dispatchFullScreen(false)
                    } else {
                        gaTracker?.sendGaEvent(GaEvent.getNormal(videoSource, GaAction.ScreenOrientation(true)))
                        dispatchFullScreen(true)
                    }
                }
            }
        }
        // The listener is added before register, so the first orientation event is not missed.
        theOrientationManager.addOrientationListener(orientationListener!!)
        theOrientationManager.register()
        orientationManager = theOrientationManager
    }

    override fun setPlayer(player: IEtPlayer) {
        // The old player is released only when a different instance is given. The same instance is
        // left untouched.
        if (player !== this.player) {
            this.player.release()
            initPlayer(player)
        }
    }

    override fun setPlayerCallback(callback: IEtPlayerView.IPlayerCallback) {
        this.playerCallback = callback
    }

    override fun setPreviewHelper(previewHelper: IPreviewHelper) {
        previewHelper.apply {
            setListener(object : IPreviewHelper.IListener {
                override fun onGroupReady(from: Long, to: Long) {
                    // onGroupReady loads the next group, starting at the end of the finished one.
                    // It is posted to the UI handler, so loading runs outside this callback.
                    uiHandler.post {
                        previewHelper.loadGroup(to)
                    }
                }

                override fun onInfoError() {
                    stateManager.dispatchAction(SetPreviewAvailable(false))
                }

                override fun onInfoUpdate() {
                    stateManager.dispatchAction(SetPreviewAvailable(true))
                    // When preview info arrives, the group for the current seek bar position is
                    // loaded.
                    viewHolder.seekBar?.progress?.let { previewHelper.loadGroup(it.toLong()) }
                }
            })
        }
        this.previewHelper = previewHelper
    }

    override fun setPvTracker(pvTracker: IPvTracker?) {
        this.pvTracker = pvTracker
    }

    override fun setRemindAdultContent(isRemindAdultContent: Boolean) {
        this.isRemindAdultContent = isRemindAdultContent
    }

    override fun setRepeatMode(repeatMode: Int) {
        player.repeatMode = repeatMode
    }

    override fun setSeekBarCallback(callback: IEtPlayerView.ISeekBarStatusCallback) {
        this.seekBarStatusCallback = callback
    }

    override fun setStateManager(stateManager: IStateManager) {
        // An identical manager is left untouched. A new one replaces the old, which is released
        // first, and forwards state changes to the player callback.
        if (stateManager !== this.stateManager) {
            this.stateManager.release()
            stateManager.setStateListener(object : IStateManager.StateListener {
                override fun onStateChanged(previousState: State, state: State) {
                    playerCallback?.onPlayerStateChange(previousState, state)
                }
            })
            this.stateManager = stateManager
        }
    }

    override fun setVideoSource(video: VideoSource?) {
        // Trackers and errors are reset before the new source's cover and badge are shown.
        // resetStates runs before the source check, so the loading UI is already in place when the
        // error manager reacts.
        pvTracker?.init()
        player.videoSource = video
        errorManager.resetError()

        stateManager.apply {
            dispatchAction(SetCover(player.videoSource?.cover))
            // Rank badge 0 is sent when there is no source or badge.
            dispatchAction(SetRankBadge(player.videoSource?.rankBadgeRes ?: 0))
        }
        resetStates()
        errorManager.checkVideoSource(video)
        viewHolder.resumeDamaku()
    }

    override fun setViewHolder(viewHolder: IControlViewHolder) {
        // The new holder binds to this view and gets the analytics tracker before it replaces the
        // old holder. The state manager is rebuilt for it, and the buttons are wired again.
        viewHolder.initView(this)
        viewHolder.quickSettingView?.setGaTracker(gaTracker)
        this.viewHolder = viewHolder
        stateManager.release()
        setStateManager(EtPlayerViewProvider.getStateManager(viewHolder, player))
        initUi()
    }

    override fun stopPlayer() {
        // Stops the player but keeps the source, unlike clearSource.
        player.stop()
    }

    companion object {
        /**
         * Message ids for uiHandler. Each kind is scheduled and removed by its id.
         */
        private const val MSG_HIDE_CONTROLLER = 1
        private const val MSG_PROGRESS_UPDATE = 2
        private const val MSG_HIDE_GESTURE_PROGRESS = 3

        /**
         * Delays in milliseconds: controller and gesture progress hide after 3 s, and progress
         * refreshes every second.
         */
        private const val HIDE_CONTROLLER_DELAY = 3000L
        private const val HIDE_PROGRESS_DELAY = 3000L
        private const val PROGRESS_UPDATE_DELAY = 1000L

        // seek distance of a swipe, in milliseconds per centimetre
        private const val MILLIS_PER_CM = 60000L
        /**
         * Seek bar units per full duration: progress 1000 means the end of the video.
         */
        private const val GESTURE_PROGRESS_FACTOR = 1000
        /**
         * Converts milliseconds to the whole seconds used for preview frame lookup.
         */
        private const val MILLIS_PER_SECOND = 1000L
    }
}
