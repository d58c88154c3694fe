/*
 * Hosts a floating audio player on an activity's decor view: a small floating button that opens a
 * slide-up controller with playback, seek, settings, timer and news-link controls. When the page
 * supports the player, construction registers the wrapper as a lifecycle observer, inflates the
 * views and observes the service connection's connected, playback-state and now-playing values.
 * Those values drive button states, the floating icon animation and a 100 ms position tick on a
 * main-thread handler. Lifecycle callbacks attach the view on start, detach it on stop, and watch
 * navigation bar insets while resumed so margins and slide distances follow the bar height.
 */
package net.lantetix.phone.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.activity.ComponentActivity
import androidx.core.view.contains
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.callbacks3.CollapseFloatingAction
import app.callbacks3.LifecyclePlaybackLoop
import app.callbacks3.NextTrackAction
import app.callbacks3.PlaybackSpeedCollectorLoop
import app.callbacks3.PreviousTrackAction
import app.callbacks3.ShowFloatingAudioAction
import app.callbacks3.StopPlaybackAction

import java.lang.ref.WeakReference

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.player.ui.EtSeekBar
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.extensions.parseTimeInHours
import net.lantetix.module.utils.extensions.parseTimeInMinutes
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.IAudioRepository
import net.lantetix.phone.app.model.repository.MediaBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.VoiceNewsConst
import net.lantetix.phone.common.etprovider.IEtVoiceNewsSettings
import net.lantetix.phone.databinding.ViewAudioControllerBinding
import net.lantetix.phone.databinding.ViewAudioFloatingBinding
import net.lantetix.phone.helper.progressToContentPosition
import net.lantetix.phone.kotlin.extension.setTopCompoundDrawablesWithSize
import net.lantetix.phone.module.audio.AudioService
import net.lantetix.phone.module.audio.IAudioServiceConnection
import net.lantetix.phone.module.audio.IVoiceNewsTimer
import net.lantetix.phone.module.audio.NOTHING_PLAYING
import net.lantetix.phone.module.audio.isSkipToNextEnabled
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle

import org.koin.core.component.inject

/**
 * When isPageSupportAudioPlayer is false, init does nothing, binding stays null and every UI
 * method falls through its null checks. setActivated, onStart and the lifecycle listeners also
 * test the flag, so such a page never shows the player.
 */
class AudioPlayerWrapper(activity: ComponentActivity, private val isPageSupportAudioPlayer: Boolean) :
    IAudioPlayerWrapper, DefaultLifecycleObserver {

    companion object {
        private const val ERROR_TIME_STRING = "--:--"
        private const val ANIMATION_DURATION = 300L
        private const val POSITION_UPDATE_INTERVAL_MILLIS = 100L

        /** Playback state observer body (AudioPlayerCallback kind 0). */
        @JvmStatic
        fun onPlaybackStateChanged(player: AudioPlayerWrapper, state: PlaybackStateCompat?): Any =
            player.onPlayerStateChanged(state)

        /** Now-playing observer body (AudioPlayerCallback other kinds). */
        @JvmStatic
        fun onMediaMetadataChanged(player: AudioPlayerWrapper, metadata: MediaMetadataCompat?): Any =
            player.onMediaMetadataChanged(metadata)

        /** Body of the position update runnable (AudioPlayerRunnable). */
        @JvmStatic
        fun tickPlaybackPosition(player: AudioPlayerWrapper) = player.checkPlaybackPosition()

        /** Runs the block handed to collapseFloatingAudioController once the collapse ends. */
        @JvmStatic
        fun invokeCallback(block: (() -> Any?)?): Any? = block?.invoke()
    }

    /**
     * Tag passed to EtLog and to HitPvApiModel.
     */
    val logTag = "AudioPlayerWrapper"
    /**
     * True while binding.root is a child of the decor view. It guards against adding twice in
     * addFloatingView and against removing twice, and it decides whether margins and the slide-in
     * animation apply.
     */
    private var isFloatingBtnAdded = false
    /**
     * Slide-in for the floating button. It is rebuilt by setUpFloatingBtnAnimation and is null
     * when the button was already shown.
     */
    private var floatingBtnSlideInAnim: ObjectAnimator? = null
    /**
     * Held weakly so the wrapper does not keep the activity alive; every path that needs it
     * returns early once it has been cleared.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Main-looper handler, so the position tick runs on the UI thread that owns the seek bar and
     * labels.
     */
    private val handler = Handler(Looper.getMainLooper())
    val audioServiceConnection: IAudioServiceConnection by inject()
    val voiceNewsSettings: IEtVoiceNewsSettings by inject()
    val voiceNewsTimer: IVoiceNewsTimer by inject()
    val audioRepository: IAudioRepository by inject()
    /**
     * Bottom navigation bar inset in pixels. It is only replaced by decorViewGlobalListener when
     * the measured inset differs, and it feeds the controller height, the slide distance and the
     * floating button margin.
     */
    private var navigationBarHeight = SystemBarsUtil.getNavigationBarHeight(activity)
    /**
     * Rebuilt on every setUpController call, so its animators always use the latest controller
     * height and bar inset.
     */
    private var controllerAnimSetting: ControllerAnimSetting? = null
    val hitPvApiModel: IHitPvApiModel by lazy { HitPvApiModel(logTag) }
    /**
     * Holds the requested media id when setPlaylist is called before the service is connected.
     */
    var currentMediaId: String? = null
    /**
     * True while the user drags the seek bar; canUpdateProgress then stops the tick so it doesn't
     * overwrite the dragged position.
     */
    private var isStartTrackingTouch = false

    /**
     * Inflated only for supported pages; it stays null otherwise, which disables every UI update
     * below.
     */
    var binding: ViewAudioFloatingBinding? = null

    // A single instance, so that removeCallbacks can cancel the pending update
    private val updatePlaybackPositionRunnable = Runnable {
        // Re-posts itself through postDelayedUpdatePlaybackPosition for as long as
        // canUpdateProgress holds.
        checkPlaybackPosition()
    }

    /**
     * Controller is visible or not
     * Notify for user
     */
    private var isActivated = isPageSupportAudioPlayer

    /**
     * is controller extended to cover navigation bar
     * we'll update UI if decor view's navigation bar insets is different
     */
    private var expandControllerToCoverNavBar: Boolean = false

    /**
     * Property initializers run in declaration order, so activityRef, handler and the injected
     * connection are ready here. decorViewGlobalListener is not ready yet, and none of these steps
     * use it.
     */
    init {
        if (isPageSupportAudioPlayer) {
            activity.lifecycle.addObserver(this)
            // Activities that don't implement IEdgeToEdgeHandle count as not edge-to-edge.
            expandControllerToCoverNavBar = (activity as? IEdgeToEdgeHandle)?.supportEdgeToEdge() ?: false

            // setup binding AudioFloatingBinding
            val audioFloatingBinding = ViewAudioFloatingBinding.inflate(activity.layoutInflater).apply {

                activity.apply {
                    val iconSize = resources.getDimensionPixelSize(R.dimen.audio_player_setting_timer_icon_size)
                    // set icon on audio player
                    audioPlayer.settingBtn.setTopCompoundDrawablesWithSize(iconSize, iconSize)
                    audioPlayer.timerBtn.setTopCompoundDrawablesWithSize(iconSize, iconSize)
                }

                // Sizes the controller and builds its animators before the view is ever attached;
                // adjustAudioPlayerUIMargin repeats this when the inset changes.
                setUpController(audioPlayer)
                // Must come after activityRef is set, because it registers the observers with the
                // activity as owner.
                setUpAudioConnection()
            }

            // Stored only after setup, so observer callbacks that run before this line see a null
            // binding and skip UI work.
            this.binding = audioFloatingBinding

            activity.lifecycleScope.apply {
                launch {
                    // Mirrors the sleep-timer countdown onto the timer button for as long as the
                    // activity's lifecycle scope lives.
                    voiceNewsTimer.voiceNewsRemainingTimeUpdatedFlow().collect { onVoiceNewsTimerCountChanged(it) }
                }
                launch(block = LifecyclePlaybackLoop(activity, this@AudioPlayerWrapper))
            }
        }
    }

    /**
     * Runs once per registration: it unregisters itself on the first layout pass and is registered
     * again on each resume. It compares the current bottom navigation inset with
     * navigationBarHeight and re-lays out the player only when the inset changed. For example, 48
     * becoming 0 after the bar is hidden updates the margins and the slide distance.
     */
    private val decorViewGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
        decorView?.let {
            removeNavigationBarListener()
            val insets = it.rootWindowInsets
            @Suppress("DEPRECATION")
            val newHeight = if (EtEnvironment.isAtLeastVersionR) {
                // On API 30 and later the inset is read per type; older releases use the
                // deprecated system window inset.
                insets.getInsets(WindowInsets.Type.navigationBars()).bottom
            } else {
                insets.systemWindowInsetBottom
            }
            val shouldUpdateUI = newHeight != navigationBarHeight
            EtLog.i(
                logTag,
                "[decorViewGlobalListener] shouldUpdateUI: $shouldUpdateUI navigationBar height: $navigationBarHeight update to $newHeight"
            )

            if (shouldUpdateUI) {
                navigationBarHeight = newHeight
                adjustAudioPlayerUIMargin()
            }
        }
    }

    /**
     * Receives the remaining sleep-timer value from the flow collected in init and from
     * onShowTimerDialogBtnClick; it does nothing before binding exists.
     */
    private fun onVoiceNewsTimerCountChanged(count: Long) {
        val audioPlayer = binding?.audioPlayer ?: return
        val timerBtn = audioPlayer.timerBtn

        // A count of zero or less means no timer is set (or it has run out), so the label is
        // cleared and the button deselected.
        if (count > 0) {
            timerBtn.text = count.parseTimeInMinutes()
            timerBtn.isSelected = true
        } else {
            timerBtn.text = null
            timerBtn.isSelected = false
        }
    }

    /**
     * The full-size bottom-gravity container covers the whole window; the controller and floating
     * button inside it are positioned by their own margins.
     */
    private fun addFloatingView(activity: ComponentActivity) {
        val shortcutButtonLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM
        )

        binding?.also {
            // Applies the current inset to the button before the view is attached, so the first
            // layout is already placed correctly.
            setUpFloatingBtnMargin()

            // Any touch reaching the container collapses an expanded controller. Returning false
            // lets the touch continue to whatever lies beneath.
            it.rootContainer.setOnTouchListener { _, _ ->
                collapseFloatingAudioController()
                false
            }

            val decorView = activity.window.decorView as ViewGroup
            it.audioFloatingButton.rootBtnContainer.run {
                flowOfClick {
                    // Expands the controller, then runs ShowFloatingAudioAction with the same
                    // decor view and binding.
                    showFloatingAudioController(decorView, binding = it)
                    ShowFloatingAudioAction(decorView, it, this@AudioPlayerWrapper)()
                }.launchIn(activity.lifecycleScope)
            }
            // Click collectors are launched in the activity's lifecycle scope on each call that
            // adds the view.
            setUpAudioPlayer(activity, it)
            decorView.addView(it.root, shortcutButtonLayoutParams)
            isFloatingBtnAdded = true
        }
    }

    /**
     * Called on resume; decorViewGlobalListener removes itself after its first run.
     */
    private fun addNavigationBarListener() {
        decorView?.viewTreeObserver?.addOnGlobalLayoutListener(decorViewGlobalListener)
    }

    /**
     * Runs after the bar inset changes. It refreshes the button margin only while the button is
     * attached, and always rebuilds the controller height and animators.
     */
    private fun adjustAudioPlayerUIMargin() {
        if (isFloatingBtnAdded) {
            setUpFloatingBtnMargin()
        }

        binding?.audioPlayer?.apply {
            setUpController(this)
            root.apply {
                // A non-zero translation means the controller is expanded, so it is moved straight
                // to the new expanded offset. A collapsed controller stays at 0.
                if (translationY != 0f) {
                    translationY = getAnimatorPos(layoutParams.height)
                }
            }
        }
    }

    /**
     * True only when now-playing metadata exists and is not the NOTHING_PLAYING sentinel.
     */
    private fun anyMediaPlaying(): Boolean {
        val nowPlaying = audioServiceConnection.nowPlaying.value
        return nowPlaying != null && nowPlaying != NOTHING_PLAYING
    }

    /**
     * The position tick continues only while all four hold: the activity is alive, the service is
     * connected, the activity is at least resumed, no drag is in progress and the seek bar is
     * enabled. If any fails, checkPlaybackPosition stops without re-posting, which ends the loop.
     */
    private fun canUpdateProgress(): Boolean {
        val activity = activityRef.get() ?: return false
        return isAudioConnectionConnected() &&
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            !isStartTrackingTouch &&
            binding?.audioPlayer?.seekBar?.isEnabled == true
    }

    /**
     * Returns from the whole method when updates are not allowed, because let and apply are
     * inline. Callers restart the loop with postDelayedUpdatePlaybackPosition.
     */
    fun checkPlaybackPosition() {
        binding?.apply {
            audioPlayer?.let { audioPlayerUI ->
                if (!canUpdateProgress()) {
                    return
                }

                val duration = getCurrentMediaDuration()
                val currentPlayPosition = getCurrentPlaybackPosition()
                // Progress uses the seek bar's 0 to 1000 scale. For example, 50 000 ms played of
                // 200 000 ms gives 1000 × 50 000 / 200 000 = 250. A zero duration (unknown length)
                // pins progress at 0 and avoids dividing by zero.
                val adjustedProgress = if (duration != 0L) {
                    1000 * currentPlayPosition / duration
                } else {
                    0L
                }
                audioPlayerUI.seekBar.progress = adjustedProgress.toInt()
                audioPlayerUI.playTime.text = getCurrentPlayTimeString(currentPlayPosition)
                postDelayedUpdatePlaybackPosition()
            }
        }
    }

    /**
     * The block runs only when the collapse animation actually starts, meaning the controller was
     * expanded. If it is already collapsed, the block is not called.
     */
    fun collapseFloatingAudioController(block: (() -> Unit)? = null) {
        controllerAnimSetting?.collapse(binding?.audioPlayer) {
            block?.invoke()
        }
    }

    fun expandFloatingAudioController() {
        controllerAnimSetting?.expand(binding?.audioPlayer)
    }

    /**
     * Holds the two translationY animators for the controller root. Slide-out moves from 0 to the
     * negative offset, raising the controller from below the bottom edge into view; slide-in
     * returns it to 0. Both last ANIMATION_DURATION.
     */
    inner class ControllerAnimSetting(
        controllerHeight: Int,
        binding: ViewAudioControllerBinding
    ) {
        val slideOutAnimator: ObjectAnimator
        val slideInAnimator: ObjectAnimator

        init {
            // For example, a 200 px controller and a 48 px bar without edge-to-edge give -248 px.
            val animatorPos = getAnimatorPos(controllerHeight)
            slideOutAnimator = ObjectAnimator
                .ofFloat(binding.root, "translationY", 0f, animatorPos)
                .apply {
                    duration = ANIMATION_DURATION
                }
            slideInAnimator = ObjectAnimator
                .ofFloat(binding.root, "translationY", animatorPos, 0f)
                .apply {
                    duration = ANIMATION_DURATION
                }
        }

        fun collapse(binding: ViewAudioControllerBinding?, afterAnimation: () -> Unit) {
            // Does nothing while a collapse is already running or when the controller is at rest.
            // Listeners are replaced after start, so only the latest afterAnimation runs; it still
            // runs because the end callback arrives later.
            if (!slideInAnimator.isRunning && binding?.root?.translationY != 0f) {
                slideInAnimator.start()
                slideInAnimator.removeAllListeners()
                slideInAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        afterAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
        }

        fun expand(binding: ViewAudioControllerBinding?) {
            // Only expands from the rest position, so repeated taps during or after expansion
            // don't restart the animation.
            if (binding?.root?.translationY == 0f) {
                slideOutAnimator.start()
            }
        }
    }

    /**
     * Null once the activity is gone; the inset listener methods then do nothing.
     */
    private val decorView: View?
        get() {
            return activityRef.get()?.window?.decorView
        }

    /**
     * The slide distance is the controller height, plus the bar inset when the controller doesn't
     * already include it. The negative sign moves it upward.
     */
    private fun getAnimatorPos(controllerHeight: Int): Float {
        return -(controllerHeight + if (expandControllerToCoverNavBar) 0 else navigationBarHeight).toFloat()
    }

    /**
     * Zero when nothing is playing or the metadata has no duration.
     */
    private fun getCurrentMediaDuration(): Long {
        val currentMedia = audioServiceConnection.nowPlaying.value
        return currentMedia?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0
    }

    /**
     * Clamps to the duration so an extrapolated position never shows past the end. With a zero
     * duration the label always shows 0.
     */
    private fun getCurrentPlayTimeString(currentPlayPosition: Long): String {
        return currentPlayPosition
            .coerceAtMost(getCurrentMediaDuration())
            .parseTimeInHours(true)
    }

    /**
     * While playing, the last reported position is moved forward by the elapsed real time scaled
     * by speed. For example, 10 000 ms reported 2 000 ms ago at speed 1.5 gives 10 000 + 3 000 =
     * 13 000. When paused or buffering, the reported position is returned as is; with no state, 0.
     */
    private fun getCurrentPlaybackPosition(): Long {
        val playbackState = audioServiceConnection.playbackState.value ?: return 0

        return playbackState.run {
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                // Calculate change in time since state update,
                // then adjust the position based on playbackSpeed.
                val timeDiffMs = SystemClock.elapsedRealtime() - lastPositionUpdateTime
                val ffwdRffwdAwareTimeDiffMs = playbackSpeed * timeDiffMs
                position + ffwdRffwdAwareTimeDiffMs
            } else {
                position
            }
        }.toLong()
    }

    /**
     * Scans every running service for AudioService's class name. A SecurityException is logged and
     * counted as not running.
     */
    private fun isAudioServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return false

        try {
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (AudioService::class.java.name == service.service.className) {
                    return true
                }
            }
        } catch (e: SecurityException) {
            EtLog.e(logTag, "isAudioServiceRunning: $e")
        }

        return false
    }

    /**
     * A null connection value counts as disconnected.
     */
    override fun isAudioConnectionConnected(): Boolean {
        return audioServiceConnection.isConnected.value ?: false
    }

    /**
     * Maps each playback state onto the controller: play/pause selection, next/previous
     * enablement, the floating icon animation and the seek bar's enabled state. It does nothing
     * before binding exists.
     */
    private fun onPlayerStateChanged(newState: PlaybackStateCompat?) {
        binding?.audioPlayer?.also { audioPlayerUI ->
                val playerState = newState!!
                val isPlaying =
                        playerState.state == PlaybackStateCompat.STATE_BUFFERING
                        || playerState.state == PlaybackStateCompat.STATE_PLAYING

                // Selected means not playing. onPlayPauseBtnClick reads this to choose between
                // playMedia and pause.
                audioPlayerUI.playPauseBtn.isSelected = !isPlaying

                // Enablement follows the actions bitmask the service publishes, not the playlist
                // position.
                val isEnableSkipToNext =
                    playerState.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L
                audioPlayerUI.nextBtn.isEnabled = isEnableSkipToNext

                val isEnableSkipToPrevious =
                    playerState.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L
                audioPlayerUI.previousBtn.isEnabled = isEnableSkipToPrevious

                if (
                    playerState.state == PlaybackStateCompat.STATE_BUFFERING ||
                    playerState.state == PlaybackStateCompat.STATE_PLAYING
                ) {
                    playFloatingBtnAnimation()
                } else {
                    pauseFloatingBtnAnimation()
                }

                // Disabling the seek bar also stops the position tick through canUpdateProgress.
                // The early return keeps it disabled until a later non-error state arrives.
                if (playerState.state == PlaybackStateCompat.STATE_ERROR) {
                    audioPlayerUI.seekBar.isEnabled = false
                    showSeekbarErrorUI(audioPlayerUI)
                    return // The following statements are no need to execute.
                }

                // When playback stops with no next track, the player rewinds to 0 and pauses so
                // the controller shows the start.
                if (!isEnableSkipToNext && playerState.state == PlaybackStateCompat.STATE_STOPPED) {
                    // reset play time text view when player stopped.
                    audioServiceConnection.seekTo(0)
                    audioServiceConnection.pause()
                }

                // Re-enabling happens only on a disabled-to-enabled change, so the tick is
                // restarted once after an error instead of on every state change.
                if (!audioPlayerUI.seekBar.isEnabled) {
                    audioPlayerUI.seekBar.isEnabled = true
                    postDelayedUpdatePlaybackPosition()
                }
            }
    }

    /**
     * Null metadata clears the title and shows a zero total. The play time is recomputed because
     * it is clamped to the new duration.
     */
    private fun onMediaMetadataChanged(mediaMetadata: MediaMetadataCompat?) {
        binding?.audioPlayer?.also { audioPlayerUI ->
                audioPlayerUI.title.text = mediaMetadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)

                val duration = mediaMetadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
                val totalPlayTimeString = duration.parseTimeInHours(true)
                audioPlayerUI.playTime.text = getCurrentPlayTimeString(getCurrentPlaybackPosition())
                audioPlayerUI.totalTime.text = totalPlayTimeString
            }
    }

    /**
     * Each connect restarts the position tick and launches PlaybackSpeedCollectorLoop in the
     * activity's lifecycle scope; a disconnect does nothing here.
     */
    internal fun onAudioConnectedChanged(activity: ComponentActivity, connected: Boolean) {
        if (connected) {
            postDelayedUpdatePlaybackPosition()
            activity.lifecycleScope.launch(block = PlaybackSpeedCollectorLoop(this))
        }
    }

    /**
     * When connected with media loaded, it toggles on the button's selection: selected (paused)
     * resumes by media id, otherwise it pauses. When disconnected or idle, it falls back to the
     * repository playlist.
     */
    private fun onPlayPauseBtnClick() {
        if (isAudioConnectionConnected() && anyMediaPlaying()) {
            if (binding?.audioPlayer?.playPauseBtn?.isSelected == true) {
                audioServiceConnection.nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let(audioServiceConnection::playMedia)
            } else {
                audioServiceConnection.pause()
            }
        } else {
            // Starts the repository's playlist from its first item.
            activityRef.get()?.lifecycleScope?.launch {
                val playlist = audioRepository.getPlaylist()
                // An empty playlist does nothing. Otherwise playback starts from the first item,
                // or only its id is stored if still disconnected.
                playlist.firstOrNull()?.let { setPlaylist(it.id, playlist, true) }
            }
        }
    }

    private fun onPreviousBtnClick() {
        audioServiceConnection.previous()
    }

    private fun onNextBtnClick() {
        audioServiceConnection.next()
    }

    /**
     * Seeds the dialog with the first value of each setting flow. The callback persists tone and
     * speed, then applies the speed to the running service.
     */
    private fun onShowVoiceSettingsBtnClick(activity: ComponentActivity) {
        activity.lifecycleScope.launch {
            CustomDialogUtil.showAudioSettingDialog(
                activity,
                voiceNewsSettings.getAudioTone().first(),
                voiceNewsSettings.getPlaybackSpeed().first(),
                { tone, speed ->
                    activity.lifecycleScope.launch {
                        voiceNewsSettings.setAudioTone(tone)
                        voiceNewsSettings.setPlaybackSpeed(speed)
                        audioServiceConnection.setPlaybackSpeed(speed)
                    }
                }
            )
        }
    }

    /**
     * Storing playTime is all that is needed for a limited timer, whose countdown then comes
     * through the flow collected in init.
     */
    private fun onShowTimerDialogBtnClick(activity: ComponentActivity, audioPlayerUI: ViewAudioControllerBinding) {
        CustomDialogUtil.showAudioTimerDialog(activity, { playTime ->
            // The setting starts or stops the timer; a stopped timer sends no update, so the
            // label is reset here.
            voiceNewsSettings.playTime = playTime
            if (playTime == VoiceNewsConst.PLAY_TIME_NO_LIMIT) onVoiceNewsTimerCountChanged(playTime)
        })
    }

    /**
     * Does nothing when nothing is playing or the media id isn't numeric. The news type is read
     * from the metadata bundle as a Long and narrowed to Short.
     */
    private fun onOpenNewsClick(activity: ComponentActivity) {
        /** open news page */
        audioServiceConnection.nowPlaying.value?.let { nowPlaying ->
            if (nowPlaying != NOTHING_PLAYING) {
                activity.apply {
                    val newsId = nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLongOrNull() ?: return
                    val newsType = nowPlaying.bundle.getLong(EtConst.KEY_NEWS_TYPE_LONG).toShort()
                    startActivity(
                        Intent(this, NewsContentActivity::class.java)
                            .putExtras(NewsContentActivity.BundleBuilder.with(newsId, newsType).build())
                    )
                    // Playback stops only after the collapse animation ends, so it stays on if the
                    // controller was already collapsed.
                    collapseFloatingAudioController {
                        onCloseBtnClick()
                    }
                }
            }
        }
    }

    /**
     * Removing the pending tick prevents one more position update after stopping.
     */
    private fun onCloseBtnClick() {
        audioServiceConnection.stop()

        handler.removeCallbacks(updatePlaybackPositionRunnable)
    }

    private fun onCollapseBtnClick() {
        collapseFloatingAudioController()
    }

    /**
     * Cancels the icon animation and rewinds it to its first frame, so a paused player shows a
     * still icon.
     */
    private fun pauseFloatingBtnAnimation() {
        binding?.audioFloatingButton?.icon?.apply {
            cancelAnimation()
            frame = 0
        }
    }

    /**
     * Acts only when connected and the state is buffering or playing; it then passes the current
     * media id to playMedia. A missing state or media id does nothing.
     */
    override fun pauseMedia() {
        if (isAudioConnectionConnected()) {
            val isPlaying =
                audioServiceConnection.playbackState.value?.let {
                    it.state == PlaybackStateCompat.STATE_BUFFERING ||
                        it.state == PlaybackStateCompat.STATE_PLAYING
                } == true

            if (isPlaying) {
                audioServiceConnection.nowPlaying.value
                    ?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                    ?.let {
                        audioServiceConnection.playMedia(it)
                    }
            }
        }
    }

    private fun playFloatingBtnAnimation() {
        binding?.audioFloatingButton?.icon?.playAnimation()
    }

    /**
     * Clearing any pending tick first keeps at most one queued, so overlapping restarts never
     * speed up the 100 ms cadence.
     */
    private fun postDelayedUpdatePlaybackPosition() {
        handler.removeCallbacks(updatePlaybackPositionRunnable)
        handler.postDelayed(updatePlaybackPositionRunnable, POSITION_UPDATE_INTERVAL_MILLIS)
    }

    /**
     * If the activity is gone, this returns without changing isFloatingBtnAdded.
     */
    fun removeFloatingView() {
        val activity = this.activityRef.get() ?: return

        binding?.also {
            with(activity.window.decorView as ViewGroup) {
                removeView(it.root)
            }
            isFloatingBtnAdded = false
        }
    }

    private fun removeNavigationBarListener() {
        decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(decorViewGlobalListener)
    }

    /**
     * The activity is the owner of all three observers, which route into onAudioConnectedChanged,
     * onPlayerStateChanged and onMediaMetadataChanged.
     */
    private fun setUpAudioConnection() {
        val activity = this.activityRef.get() ?: return
        audioServiceConnection.isConnected.observe(activity) { connected ->
            onAudioConnectedChanged(activity, connected)
        }

        audioServiceConnection.playbackState.observe(activity) { playbackState ->
            onPlayerStateChanged(playbackState)
        }

        audioServiceConnection.nowPlaying.observe(activity) { mediaMetadataCompat ->
            onMediaMetadataChanged(mediaMetadataCompat)
        }
    }

    /**
     * Ignored on unsupported pages or after the activity is gone. Activation attaches the view
     * only when started, connected and holding media. Deactivation detaches it and calls
     * pauseMedia.
     */
    override fun setActivated(isActivated: Boolean) {
        if (isPageSupportAudioPlayer) {
            activityRef.get()?.let {
                this.isActivated = isActivated
                if (isActivated) {
                    if (!isFloatingBtnAdded &&
                        it.lifecycle.isAtLeastStarted() && isAudioConnectionConnected() && anyMediaPlaying()
                    ) {
                        addFloatingView(it)
                    }
                } else {
                    if (isFloatingBtnAdded) {
                        removeFloatingView()
                    }
                    pauseMedia()
                }
            }
        }
    }

    /**
     * When the view is already attached, nothing is needed. When shown, showFloatingButton also
     * connects. Otherwise the connection is opened so later state changes can attach the view.
     */
    override fun onMediaPreparing() {
        val activity = activityRef.get() ?: return

        if (isFloatingBtnAdded) {
            return
        }

        if (isActivated && activity.lifecycle.isAtLeastStarted()) {
            showFloatingButton()
        } else if (!isAudioConnectionConnected()) {
            audioServiceConnection.connect()
        }
    }

    /**
     * The animator is built from the pre-add flag, so only a newly added button slides in. When
     * already added the animator is null and start is skipped.
     */
    override fun showFloatingButton() {
        val activity = activityRef.get() ?: return
        setUpFloatingBtnAnimation(isFloatingBtnAdded)
        if (!isFloatingBtnAdded) {
            addFloatingView(activity)
        }
        if (!isAudioConnectionConnected()) {
            audioServiceConnection.connect()
        }
        floatingBtnSlideInAnim?.start()
    }

    /**
     * While disconnected only the id is kept; the playlist and isPlaying argument are not stored
     * here.
     */
    override fun setPlaylist(mediaId: String, playlist: List<MediaBean>, isPlaying: Boolean) {
        if (isAudioConnectionConnected()) {
            audioServiceConnection.playMediaWithPlaylist(mediaId, playlist, isPlaying)
        } else {
            currentMediaId = mediaId
        }
    }

    /**
     * Wires each controller control to a click flow collected in the activity's lifecycle scope.
     * Collapse, close, previous and next go through their action classes.
     */
    private fun setUpAudioPlayer(activity: ComponentActivity, binding: ViewAudioFloatingBinding) {
        binding.audioPlayer.apply {
            collapseBtn.run {
                flowOfClick(block = CollapseFloatingAction(this@AudioPlayerWrapper)).launchIn(activity.lifecycleScope)
            }
            closeBtn.run {
                flowOfClick(block = StopPlaybackAction(this@AudioPlayerWrapper, this@apply)).launchIn(activity.lifecycleScope)
            }
            previousBtn.run {
                flowOfClick(block = PreviousTrackAction(this@AudioPlayerWrapper)).launchIn(activity.lifecycleScope)
            }
            nextBtn.run {
                flowOfClick(block = NextTrackAction(this@AudioPlayerWrapper)).launchIn(activity.lifecycleScope)
            }
            playPauseBtn.run {
                flowOfClick {
                    onPlayPauseBtnClick()
                }.launchIn(activity.lifecycleScope)
            }
            seekBar.apply {
                // Matches the 0 to 1000 scale checkPlaybackPosition writes.
                max = 1000
                setSeekBarListener(object : EtSeekBar.SeekBarListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Only user drags preview the time; the tick's own updates come through
                        // checkPlaybackPosition.
                        if (fromUser) {
                            val currentPlayTimeString =
                                progress.progressToContentPosition(getCurrentMediaDuration()).parseTimeInHours(true)
                            binding.audioPlayer.playTime.text = currentPlayTimeString
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        isStartTrackingTouch = true
                    }

                    // Seeks to the dragged position and restarts the tick, which had stopped while
                    // isStartTrackingTouch was true.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        isStartTrackingTouch = false
                        val duration = getCurrentMediaDuration()
                        val position = binding.audioPlayer.seekBar.progress.progressToContentPosition(duration)
                        with(audioServiceConnection) {
                            seekTo(position)
                            postDelayedUpdatePlaybackPosition()
                        }
                    }
                })
            }
            settingBtn.run {
                flowOfClick {
                    onShowVoiceSettingsBtnClick(activity)
                }.launchIn(activity.lifecycleScope)
            }
            timerBtn.run {
                flowOfClick {
                    onShowTimerDialogBtnClick(activity, this@apply)
                }.launchIn(activity.lifecycleScope)
            }
            title.run {
                flowOfClick {
                    onOpenNewsClick(activity)
                }.launchIn(activity.lifecycleScope)
            }

            // Consumes every touch on the controller and asks parents not to intercept it.
            root.setOnTouchListener { _, _ ->
                root.requestDisallowInterceptTouchEvent(true)
                true
            }

            /** Marquee MarqueeTextView must isSelected to show text */
            title.isSelected = true
        }
    }

    /**
     * Sets the controller height when it covers the bar, then builds fresh animators. The negative
     * bottom margin of the full height parks the controller just below its parent's bottom edge
     * until slide-out moves it up.
     */
    private fun setUpController(audioPlayerUI: ViewAudioControllerBinding) {
        if (expandControllerToCoverNavBar) {
            audioPlayerUI.root.updateLayoutParams {
                // For example, a 48 px bar and a 200 px dimension give a 248 px controller;
                // getAnimatorPos then returns -248 without adding the inset again.
                height = navigationBarHeight + audioPlayerUI.root.resources
                    .getDimensionPixelSize(R.dimen.audio_controller_height)
            }
        }

        /**
         * Get the height of [audioPlayerUI] when [audioPlayerUI]'s layout_height has be updated to navigationBarHeight + controllerHeight
         * Or it's the height we specified on code
         */
        val controllerHeight = audioPlayerUI.root.layoutParams.height

        // Replaces any earlier animators, so expand and collapse use this height from now on.
        controllerAnimSetting = ControllerAnimSetting(controllerHeight, audioPlayerUI)
        audioPlayerUI.root.updateLayoutParams<RelativeLayout.LayoutParams> {
            bottomMargin = -controllerHeight
        }
    }

    /**
     * Old listeners are dropped before the field is replaced. The button enters from the left by
     * its shadow width, ending at 0.
     */
    private fun setUpFloatingBtnAnimation(isFloatingBtnAdded: Boolean) {
        floatingBtnSlideInAnim?.removeAllListeners()

        binding?.audioFloatingButton?.root?.let { floatingButton ->
            floatingBtnSlideInAnim = if (isFloatingBtnAdded) {
                null
            } else {
                ObjectAnimator
                        .ofFloat(floatingButton,
                                "translationX",
                                -floatingButton.resources.getDimensionPixelSize(R.dimen.audio_floating_button_shadow_width).toFloat(),
                                0f)
                        .apply {
                            duration = ANIMATION_DURATION
                        }
            }
        }
    }

    /**
     * Lifts the button above the shortcut area and the navigation bar. For example, 16 + 56 + 48
     * gives a 120 px bottom margin.
     */
    private fun setUpFloatingBtnMargin() {
        val context = activityRef.get() ?: return
        val container = binding?.audioFloatingButton?.rootBtnContainer ?: return

        container.let {
            it.updateLayoutParams<RelativeLayout.LayoutParams> {
                bottomMargin = context.resources
                    .getDimensionPixelSize(R.dimen.common_m4)
                    .plus(context.resources.getDimensionPixelSize(R.dimen.shortcut_height))
                    .plus(navigationBarHeight)
            }
        }
    }

    /**
     * Shows the placeholder time on both labels and resets progress after a playback error.
     */
    private fun showSeekbarErrorUI(audioPlayerUI: ViewAudioControllerBinding) {
        audioPlayerUI.seekBar.apply {
            progress = 0
        }
        audioPlayerUI.playTime.text = ERROR_TIME_STRING
        audioPlayerUI.totalTime.text = ERROR_TIME_STRING
    }

    private fun showFloatingAudioController(
        decorView: ViewGroup,
        binding: ViewAudioFloatingBinding
    ) {
        with(binding) {
            audioPlayer.root.apply {
                // Expands only when the controller is hidden, at rest, enabled and not a direct
                // child of the decor view; otherwise a tap does nothing here.
                if (!isVisible && translationY == 0f && isEnabled && !decorView.contains(this)) {
                    requestFocus()
                    isVisible = true
                    expandFloatingAudioController()
                }
            }
        }
    }

    /**
     * Unregisters so the destroyed activity's lifecycle no longer calls back into this wrapper.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        activityRef.get()?.lifecycle?.removeObserver(this@AudioPlayerWrapper)
    }

    /**
     * Inset watching is limited to the resumed window and paired with addNavigationBarListener in
     * onResume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        removeNavigationBarListener()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        addNavigationBarListener()
    }

    /**
     * Re-attaches the view when playback is already available. Otherwise, if the audio service is
     * still running from earlier, it reconnects so the state observers can bring the view back.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        activityRef.get()?.let { activity ->
            if (isPageSupportAudioPlayer && !isFloatingBtnAdded) {
                if (isActivated && isAudioConnectionConnected() && anyMediaPlaying()) {
                    addFloatingView(activity)
                } else if (isAudioServiceRunning(activity)) {
                    audioServiceConnection.connect()
                }
            }
        }
    }

    /**
     * Detaching on stop pairs with onStart, so a backgrounded activity holds no floating view.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (isFloatingBtnAdded) {
            removeFloatingView()
        }
    }
}
