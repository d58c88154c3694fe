/*
 * Handles actions while media is playing. Each action becomes view-holder updates and, for some,
 * writes to the player's playWhenReady or isAutoPlay. Actions that only adjust the UI return this
 * same instance. Pause, Stop, Destroy, StartLoading and ShowError return a new state built on the
 * same weak view-holder reference, so the next state drives the same views. Any action not matched
 * here goes to BasicUiState's default consumeAction, and every result, including this, passes
 * through transferArgs with the current isFullScreen.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.BasicUiState
import net.lantetix.module.player.state.CancelGestureEvent
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.HideError
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.ProcessGestureEvent
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetController
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetGestureProgress
import net.lantetix.module.player.state.SetPreview
import net.lantetix.module.player.state.SetPreviewAvailable
import net.lantetix.module.player.state.SetProgress
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.SetSeekBarContainer
import net.lantetix.module.player.state.SetSeekBarDragging
import net.lantetix.module.player.state.SetSeekBarTime
import net.lantetix.module.player.state.ShowError
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder

/**
 * Player正常播放的UI狀態.
 *
 * @property viewHolderRef 與[PlayState]關聯的[IControlViewHolder].
 * @property isFullScreen 目前是否為全螢幕模式.
 */
internal class PlayState(override val viewHolderRef: WeakReference<IControlViewHolder>) :
    BasicUiState {

    /**
     * Mutable full-screen flag; it is passed to transferArgs on every returned state, so it
     * follows each transition.
     */
    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        // SetProgress is excluded, so progress updates never produce a consume-action log entry.
        if (action !is SetProgress) printConsumeActionLog(this, action, player, actionFromInternal)
        // Resolved once per call; once the view holder has been garbage-collected, get() returns
        // null, every UI call below is skipped, and player writes and state changes still happen.
        val viewHolder = viewHolderRef.get()
        val next = when (action) {
            is Pause -> {
                viewHolder?.setPlayButton(true, false)
                // With onlyChangeUi the button still flips and the state still becomes PauseState,
                // but the player is left untouched.
                if (!action.onlyChangeUi) {
                    // Only one player field is written: a user pause clears isAutoPlay and leaves
                    // playWhenReady as it is, while any other pause clears playWhenReady instead.
                    if (action.isUserTriggered) {
                        // 使用者主觀地暫停播放 - Pause State下應該不會自動播放
                        player.isAutoPlay = false
                    } else {
                        // 程式因應操作而暫停播放
                        player.playWhenReady = false
                    }
                }
                // The new PauseState shares this viewHolderRef rather than copying the view
                // holder.
                PauseState(this.viewHolderRef)
            }
            is Stop, is Destroy -> {
                // Stop and Destroy lead to PauseState here, not to StopState or DestroyState, and
                // both always clear playWhenReady.
                viewHolder?.setPlayButton(true, false)
                player.playWhenReady = false
                PauseState(this.viewHolderRef)
            }
            is StartLoading -> {
                // The loading indicator is shown before the state moves to LoadingState; the
                // player itself is not touched.
                viewHolder?.setPlayerLoading(true)
                viewHolder?.setPlayButton(true, true)
                LoadingState(this.viewHolderRef)
            }
            is SetProgress -> {
                viewHolder?.setProgress(action.percent, action.position, action.duration, action.bufferPercentage)
                this
            }
            is SetSeekBarContainer -> {
                viewHolder?.setSeekBarContainer(action.isVisible)
                this
            }
            is SetSeekBarTime -> {
                // Writes the time string straight to the label, skipping a view-holder method; a
                // null label drops it.
                viewHolder?.seekTimeCurrent?.text = action.time
                this
            }
            is SetSeekBarDragging -> {
                viewHolder?.setSeekBarDragging(action.isDragging)
                this
            }
            is SetGestureProgress -> {
                // Gesture progress is forwarded to the seek bar, and the state stays unchanged.
                viewHolder?.seekBar?.dispatchProgress(action.progress)
                this
            }
            is ShowError -> {
                viewHolder?.setErrorMessage(action.errorType, action.errorMsg)
                // Showing an error also halts playback before the state moves to ErrorState.
                player.playWhenReady = false
                ErrorState(this.viewHolderRef)
            }
            is HideError -> {
                // Type 0 with a null message clears the error display, and playback stays in
                // PlayState.
                viewHolder?.setErrorMessage(0, null)
                this
            }
            is SetPreview -> {
                viewHolder?.setPreview(action.bitmap, action.seekTime)
                this
            }
            is SetPreviewAvailable -> {
                viewHolder?.setPreviewAvailable(action.isAvailable)
                this
            }
            is SetController -> {
                // One isVisible value drives four controls; the play-button call here takes three
                // arguments, unlike the two-argument calls above.
                viewHolder?.let {
                    it.setController(action.isVisible)
                    it.setLiveStatusVisible(action.isVisible)
                    it.setPrevAndNextButtons(action.isVisible)
                    it.setPlayButton(action.isVisible, true, false)
                }
                this
            }
            is SetAutoPlay -> {
                // Only the auto-play flag changes; the current playback is not paused or resumed.
                player.isAutoPlay = action.autoPlay
                this
            }
            is SetCover -> {
                viewHolder?.setCover(action.imgUrl)
                this
            }
            is ProcessGestureEvent -> {
                // Both gesture branches do nothing when the quick-setting view is null.
                viewHolder?.quickSettingView?.processEvent(action.event)
                this
            }
            is CancelGestureEvent -> {
                viewHolder?.quickSettingView?.cancelEvent()
                this
            }
            is SetRankBadge -> {
                viewHolder?.setRankBadgeDrawableResId(action.resId)
                this
            }
            else -> super.consumeAction(action, player, actionFromInternal)
        }
        return next.transferArgs(isFullScreen)
    }
}
