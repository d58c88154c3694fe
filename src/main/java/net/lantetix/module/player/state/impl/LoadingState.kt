/*
 * Handles player actions while media is loading. It turns each action into view updates on a
 * weakly held control view holder and into the next state. consumeAction logs the action and reads
 * the holder once. It then either keeps this state or builds a PrepareState, StopState, ErrorState
 * or AdState that shares the same holder reference. Unmatched actions fall to the BasicUiState
 * default, and transferArgs passes isFullScreen to whichever state comes back. Play and Pause only
 * change playWhenReady and the button, so the state stays LoadingState until another action moves
 * it on.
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
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.PlayAd
import net.lantetix.module.player.state.Prepare
import net.lantetix.module.player.state.ProcessGestureEvent
import net.lantetix.module.player.state.SetAdultContent
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetBookmarkVisible
import net.lantetix.module.player.state.SetController
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDisplayViewVisible
import net.lantetix.module.player.state.SetGestureProgress
import net.lantetix.module.player.state.SetNextButton
import net.lantetix.module.player.state.SetPrevButton
import net.lantetix.module.player.state.SetPreview
import net.lantetix.module.player.state.SetPreviewAvailable
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.SetSeekBarContainer
import net.lantetix.module.player.state.SetSeekBarDragging
import net.lantetix.module.player.state.SetShare
import net.lantetix.module.player.state.ShowError
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

/**
 * Holds the view holder only weakly, so a state object does not keep the control views alive, and
 * hands the same reference to every state it creates.
 */
class LoadingState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : BasicUiState {

    /**
     * Read when an ad starts, to decide whether the rank badge shows, and passed to the returned
     * state through transferArgs.
     */
    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(this, action, player, actionFromInternal)
        // May be null once the holder is collected. In that case each UI call below is skipped,
        // while player flags and state changes still happen.
        val viewHolder = viewHolderRef.get()
        val newState = when (action) {
            is Prepare -> when {
                // This early return also skips transferArgs, so a repeated prepare while loading
                // leaves this state untouched.
                action.shouldSkipIfLoading -> return this
                else -> {
                    // Clears the spinner and shows the display view before handing over to
                    // PrepareState.
                    viewHolder?.setPlayerLoading(false)
                    viewHolder?.displayView?.setVisible(true)
                    PrepareState(viewHolderRef)
                }
            }
            is Play -> {
                // Only a user request changes the auto-play preference; an internal play leaves it
                // as it was.
                if (action.isUserTriggered) {
                    player.isAutoPlay = true
                }
                viewHolder?.setPlayButton(true, true)
                viewHolder?.adUiContainer?.setVisible(false)
                // Only the play request is recorded, and the state remains LoadingState.
                player.playWhenReady = true
                this
            }
            is Pause -> {
                if (action.isUserTriggered) {
                    player.isAutoPlay = false
                }
                viewHolder?.setPlayButton(true, false)
                player.playWhenReady = false
                this
            }
            is Stop, is Destroy -> {
                // Stop and Destroy share this branch: both clear the spinner and go to StopState.
                viewHolder?.setPlayerLoading(false)
                StopState(viewHolderRef)
            }
            is SetAdultContent -> {
                viewHolder?.run {
                    // The spinner is hidden only when the adult overlay is shown; hiding the
                    // overlay leaves the loading indicator as it is.
                    if (action.isVisible) {
                        setPlayerLoading(false)
                    }
                    adultContainer?.setVisible(action.isVisible)
                }
                this
            }
            is ShowError -> {
                // The play request is dropped first. Then the message is set and the spinner
                // cleared before moving to ErrorState.
                player.playWhenReady = false
                viewHolder?.setErrorMessage(action.errorType, action.errorMsg)
                viewHolder?.setPlayerLoading(false)
                ErrorState(viewHolderRef)
            }
            is HideError -> {
                // Passes type 0 and a null message to clear the error view, and stays in this
                // state.
                viewHolder?.setErrorMessage(0, null)
                this
            }
            is PlayAd -> {
                // Starts playback, switches the controls to ad decor and hides the spinner,
                // prev/next and live status before moving to AdState.
                player.playWhenReady = true
                viewHolder?.run {
                    setAdDecor(true)
                    setPlayerLoading(false)
                    setPrevAndNextButtons(false)
                    setLiveStatusVisible(false)
                    // The qualified this is needed because inside run this is the view holder. The
                    // badge shows only when not in full screen, so isFullScreen true hides it.
                    setRankBadgeVisible(!this@LoadingState.isFullScreen)
                }
                AdState(viewHolderRef)
            }
            is SetCover -> {
                viewHolder?.setCover(action.imgUrl)
                this
            }
            is SetRankBadge -> {
                viewHolder?.setRankBadgeDrawableResId(action.resId)
                this
            }
            is SetDisplayViewVisible -> {
                viewHolder?.displayView?.setVisible(action.isVisible)
                this
            }
            is SetController -> {
                // Live status and the prev/next buttons follow the controller's visibility in the
                // same call.
                viewHolder?.let {
                    it.setController(action.isVisible, false)
                    it.setLiveStatusVisible(action.isVisible)
                    it.setPrevAndNextButtons(action.isVisible)
                    it.setPlayButton(true, true, false)
                }
                this
            }
            is SetPrevButton -> {
                viewHolder?.setPrevButton(action.hasPrev)
                this
            }
            is SetNextButton -> {
                viewHolder?.setNextButton(action.hasNext)
                this
            }
            is SetSeekBarContainer -> {
                viewHolder?.setSeekBarContainer(action.isVisible)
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
            is SetAutoPlay -> {
                // Sets the preference directly, with no UI change and no change of state.
                player.isAutoPlay = action.autoPlay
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
            is ProcessGestureEvent -> {
                viewHolder?.quickSettingView?.processEvent(action.event)
                this
            }
            is CancelGestureEvent -> {
                viewHolder?.quickSettingView?.cancelEvent()
                this
            }
            is SetShare -> {
                viewHolder?.shareBtn?.setVisible(action.isVisible)
                this
            }
            is SetBookmarkVisible -> {
                viewHolder?.bookmarkBtn?.setVisible(action.isVisible)
                this
            }
            else -> {
                // The BasicUiState default still gets isFullScreen copied onto its result,
                // matching the normal path below.
                return super.consumeAction(action, player, actionFromInternal)
                    .transferArgs(isFullScreen)
            }
        }
        // Every branch that did not return early ends here, so the next state inherits this
        // state's full-screen flag.
        return newState.transferArgs(isFullScreen)
    }
}
