/*
 * Handles player actions while playback is paused, updating the weakly held control views and
 * choosing the next state. Play, and Resume when auto-play is on, lead to PlayState. StartLoading
 * leads to LoadingState, Stop or Destroy to StopState, and ShowError to ErrorState. The other
 * matched actions only refresh views or the auto-play flag and keep this state. Unmatched actions
 * go to the BasicUiState default, and on every path the result gets isFullScreen through
 * transferArgs.
 */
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
 * Shares its weak view holder reference with every state it returns, so the holder may be null
 * whenever an action is consumed.
 */
class PauseState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : BasicUiState {

    /**
     * Copied into whichever state consumeAction returns.
     */
    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(this, action, player, actionFromInternal)
        val viewHolder = viewHolderRef.get()
        val newState = when (action) {
            is Play -> {
                viewHolder?.setPlayButton(true, true)
                // With onlyChangeUi set, the button and state switch to playing but the player
                // itself is not touched.
                if (!action.onlyChangeUi) {
                    // A user request sets only isAutoPlay here and leaves playWhenReady unchanged,
                    // while an internal request sets playWhenReady directly.
                    if (action.isUserTriggered) {
                        player.isAutoPlay = true
                    } else {
                        player.playWhenReady = true
                    }
                }
                PlayState(viewHolderRef)
            }
            is Resume -> when {
                // Resume continues only when auto-play is on. After a SetAutoPlay with false, for
                // example, Resume returns this and nothing changes.
                player.isAutoPlay -> {
                    viewHolder?.setPlayButton(true, true)
                    player.playWhenReady = true
                    PlayState(viewHolderRef)
                }
                else -> this
            }
            is StartLoading -> {
                // Shows the spinner and switches the play button before handing over to
                // LoadingState.
                viewHolder?.setPlayerLoading(true)
                viewHolder?.setPlayButton(true, true)
                LoadingState(viewHolderRef)
            }
            is Stop, is Destroy -> StopState(viewHolderRef)
            is SetSeekBarContainer -> {
                viewHolder?.setSeekBarContainer(action.isVisible)
                this
            }
            is SetSeekBarTime -> {
                // Only the current-time text changes here; the bar position itself comes from
                // SetProgress.
                viewHolder?.seekTimeCurrent?.text = action.time
                this
            }
            is SetSeekBarDragging -> {
                viewHolder?.setSeekBarDragging(action.isDragging)
                this
            }
            is SetGestureProgress -> {
                viewHolder?.seekBar?.dispatchProgress(action.progress)
                this
            }
            is ShowError -> {
                // Unlike LoadingState, this leaves playWhenReady and the spinner as they are when
                // moving to ErrorState.
                viewHolder?.setErrorMessage(action.errorType, action.errorMsg)
                ErrorState(viewHolderRef)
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
                viewHolder?.let {
                    it.setController(action.isVisible, false)
                    it.setLiveStatusVisible(action.isVisible)
                    it.setPrevAndNextButtons(action.isVisible)
                    // The second argument is false here, matching the Pause branch of
                    // LoadingState, while the Play branch passes true.
                    it.setPlayButton(true, false, false)
                }
                this
            }
            is SetAdultContent -> {
                // The spinner is cleared only when the adult overlay appears; hiding the overlay
                // leaves the spinner as it is.
                if (action.isVisible) {
                    viewHolder?.setPlayerLoading(false)
                }
                viewHolder?.setAdultVisible(action.isVisible)
                this
            }
            is SetAutoPlay -> {
                player.isAutoPlay = action.autoPlay
                this
            }
            is SetCover -> {
                viewHolder?.setCover(action.imgUrl)
                this
            }
            is SetRankBadge -> {
                viewHolder?.setRankBadgeDrawableResId(action.resId)
                this
            }
            is SetProgress -> {
                // The progress values are passed straight through, so progress updates still reach
                // the seek bar while paused.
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
                // Unmatched actions use the BasicUiState default, with isFullScreen copied onto
                // its result.
                return super.consumeAction(action, player, actionFromInternal)
                    .transferArgs(isFullScreen)
            }
        }
        return newState.transferArgs(isFullScreen)
    }
}
