package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.BasicUiState
import net.lantetix.module.player.state.CancelGestureEvent
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.ProcessGestureEvent
import net.lantetix.module.player.state.Resume
import net.lantetix.module.player.state.SetAdultContent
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
 * UI state while playback is paused. It follows the same weak view holder and isFullScreen rules
 * as the other states.
 */
class PauseState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : BasicUiState {

    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(this, action, player, actionFromInternal)
        val viewHolder = viewHolderRef.get()
        val newState = when (action) {
            is Play -> {
                viewHolder?.setPlayButton(isPlayerReady = true, isPlaying = true)
                // With onlyChangeUi, only the button and the state change and the player is left
                // alone. A user-triggered Play sets isAutoPlay. Any other Play sets playWhenReady.
                if (!action.onlyChangeUi) {
                    if (action.isUserTriggered) {
                        player.isAutoPlay = true
                    } else {
                        player.playWhenReady = true
                    }
                }
                PlayState(viewHolderRef)
            }
            is Resume -> when {
                // Resumes only when isAutoPlay is on. Otherwise it stays paused and returns this
                // same instance.
                player.isAutoPlay -> {
                    viewHolder?.setPlayButton(isPlayerReady = true, isPlaying = true)
                    player.playWhenReady = true
                    PlayState(viewHolderRef)
                }
                else -> this
            }
            is StartLoading -> {
                // The button shows playing while loading, so leaving LoadingState does not flash
                // the paused icon.
                viewHolder?.playerLoading = true
                viewHolder?.setPlayButton(isPlayerReady = true, isPlaying = true)
                LoadingState(viewHolderRef)
            }
            is Stop, is Destroy -> StopState(viewHolderRef)
            is SetSeekBarContainer -> {
                viewHolder?.seekBarContainer = action.isVisible
                this
            }
            is SetSeekBarTime -> {
                viewHolder?.seekTimeCurrent?.text = action.time
                this
            }
            is SetSeekBarDragging -> {
                viewHolder?.seekBarDragging = action.isDragging
                this
            }
            is SetGestureProgress -> {
                viewHolder?.seekBar?.dispatchProgress(action.progress)
                this
            }
            is ShowError -> {
                // playWhenReady is not touched here, unlike in LoadingState.
                viewHolder?.setErrorMessage(action.errorType, action.errorMsg)
                ErrorState(viewHolderRef)
            }
            is SetPreview -> {
                viewHolder?.setPreview(action.bitmap, action.seekTime)
                this
            }
            is SetPreviewAvailable -> {
                viewHolder?.previewAvailable = action.isAvailable
                this
            }
            is SetController -> {
                viewHolder?.let {
                    it.setController(action.isVisible, withAnimation = false)
                    it.liveStatusVisible = action.isVisible
                    it.prevAndNextButtons = action.isVisible
                    // The button is drawn as paused with no state icon.
                    it.setPlayButton(isPlayerReady = true, isPlaying = false, showStateIcon = false)
                }
                this
            }
            is SetAdultContent -> {
                // Showing the adult overlay hides the spinner. Hiding the overlay leaves the
                // spinner as it is.
                if (action.isVisible) {
                    viewHolder?.playerLoading = false
                }
                viewHolder?.adultVisible = action.isVisible
                this
            }
            is SetAutoPlay -> {
                player.isAutoPlay = action.autoPlay
                this
            }
            is SetCover -> {
                viewHolder?.cover = action.imgUrl
                this
            }
            is SetRankBadge -> {
                viewHolder?.rankBadgeDrawableResId = action.resId
                this
            }
            is SetProgress -> {
                viewHolder?.setProgress(
                    action.percent,
                    action.position,
                    action.duration,
                    action.bufferPercentage
                )
                this
            }
            is ProcessGestureEvent -> {
                viewHolder?.quickSettingView?.processEvent(action.event)
                this
            }
            is CancelGestureEvent -> {
                viewHolder?.quickSettingView?.cancelEvent()
                this
            }
            else -> {
                // Any other action goes to the BasicUiState default, and its result gets
                // isFullScreen.
                return super.consumeAction(action, player, actionFromInternal)
                    .transferArgs(isFullScreen)
            }
        }
        // Every transition, including staying on this, passes isFullScreen to the returned state.
        return newState.transferArgs(isFullScreen)
    }
}
