/*
 * Defines the player view. It receives its collaborators through setters: player, view holder,
 * state, error, orientation and cast managers, trackers and preview helper. It exposes duration,
 * position and playing status, and reports back through three callback interfaces. As a
 * LifecycleObserver it can be added to a Lifecycle. onCreate, onStart and onDestroy do nothing by
 * default, while onPause, onResume and onStop must be implemented.
 */
package net.lantetix.module.player.ui

import androidx.lifecycle.LifecycleObserver
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.cast.ICastManager
import net.lantetix.module.player.error.IErrorManager
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.IStateManager
import net.lantetix.module.player.state.State
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.tracker.IPvTracker

/**
 * 播放器 View：播放控制、元件設定與生命週期（可加入 Lifecycle 觀察）
 */
interface IEtPlayerView : LifecycleObserver {

    interface IComponentCallback {
        fun onComponentClick(component: Component)
    }

    interface IPlayerCallback {
        fun onPlayerStateChange(previousState: State, state: State)
        fun onPlayerStarted(isStarted: Boolean)
        fun onPlayerEnded()
        fun onPlayerReload(videoSource: VideoSource?)
        /**
         * The empty default means only callbacks that care about error codes need to override
         * this.
         */
        fun onPlaybackError(playerException: Int) {}

        /**
         * @return true 表示由 callback 自行處理重試
         */
        fun handlePlayerRetry(): Boolean
    }

    interface ISeekBarStatusCallback {
        fun onSeekBarProgressChange(progress: Int, isFromUser: Boolean)
        fun onSeekBarStart()
        fun onSeekBarEnd()
    }

    val duration: Long
    /**
     * Unlike duration, contentPosition is var, so callers can assign it as well as read it.
     */
    var contentPosition: Long
    val isPlaying: Boolean
    val isPlayingAd: Boolean

    /**
     * Both tracker getters may return null; setPvTracker accepts null, but setGaTracker does not.
     */
    fun getGaTracker(): IGaTracker?
    fun getPvTracker(): IPvTracker?

    fun clearSource()
    fun onCreate() {}
    fun onDestroy() {}
    fun onPause()
    fun onResume()
    fun onStart() {}
    fun onStop()
    fun release()
    fun sendAction(action: Action)
    fun setCastManager(castManager: ICastManager)
    fun setComponentCallback(callback: IComponentCallback)
    fun setErrorManager(errorManager: IErrorManager)
    fun setErrorMessage(message: String)
    fun setFullscreenMode(isFullscreen: Boolean)
    fun setGaTracker(gaTracker: IGaTracker)
    fun setGestureEnabled(isEnabled: Boolean)
    fun setOrientationManager(theOrientationManager: IOrientationManager)
    fun setPlayer(player: IEtPlayer)
    fun setPlayerCallback(callback: IPlayerCallback)
    fun setPreviewHelper(previewHelper: IPreviewHelper)
    fun setPvTracker(pvTracker: IPvTracker?)
    fun setRemindAdultContent(isRemindAdultContent: Boolean)
    fun setRepeatMode(repeatMode: Int)
    fun setSeekBarCallback(callback: ISeekBarStatusCallback)
    fun setStateManager(stateManager: IStateManager)
    /**
     * Accepts null, unlike most of the other setters here.
     */
    fun setVideoSource(video: VideoSource?)
    fun setViewHolder(viewHolder: IControlViewHolder)
    fun stopPlayer()
}
