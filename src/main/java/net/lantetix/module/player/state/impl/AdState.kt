/*
 * Handles actions while an ad plays. Prepare starts playback and shows the ad decoration, hiding
 * the controller, play button and prev/next buttons. StopAd brings those back and moves to
 * PrepareState, and Destroy moves to StopState. Cover, badge and display actions are applied in
 * place, and any other action goes to FullScreenState's handling. The returned state gets this
 * state's isFullScreen through transferArgs.
 */
package net.lantetix.module.player.state.impl

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.CancelGestureEvent
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.FullScreenState
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Prepare
import net.lantetix.module.player.state.ProcessGestureEvent
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDisplayViewRatioAndAlpha
import net.lantetix.module.player.state.SetDisplayViewVisible
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.StopAd
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.utils.extensions.setVisible
import java.lang.ref.WeakReference

class AdState(override val viewHolderRef: WeakReference<IControlViewHolder>) : FullScreenState {

    /**
     * Read when StopAd restores the UI, and handed on to the next state by transferArgs.
     */
    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(this, action, player, actionFromInternal)

        // May be null once the view holder is collected; UI calls are then skipped, but player
        // calls and transitions still happen.
        val viewHolder = viewHolderRef.get()
        val result: State
        when (action) {
            is Destroy -> result = StopState(viewHolderRef)
            is Prepare -> {
                // Playback starts right away and the state stays AdState; only StopAd or Destroy
                // leave it in this method.
                player.setPlayWhenReady(true)
                viewHolder?.run {
                    setAdDecor(true)
                    setController(false)
                    setPlayButton(false, false)
                    setPrevAndNextButtons(false)
                }
                result = this
            }
            is StopAd -> {
                viewHolder?.run {
                    setAdDecor(false)
                    setController(true)
                    setLiveStatusVisible(true)
                    setPlayButton(true, true)
                    // The badge shows only outside fullscreen: with isFullScreen true this passes
                    // false.
                    setRankBadgeVisible(!this@AdState.isFullScreen)
                    setPrevAndNextButtons(true)
                }
                result = PrepareState(viewHolderRef)
            }
            is Pause -> {
                // Pausing also removes the ad decoration; in this method only a later Prepare
                // turns it back on.
                player.setPlayWhenReady(false)
                viewHolder?.setAdDecor(false)
                result = this
            }
            is SetRankBadge -> {
                viewHolder?.setRankBadgeDrawableResId(action.resId)
                result = this
            }
            is SetCover -> {
                viewHolder?.setCover(action.imgUrl)
                result = this
            }
            is SetDisplayViewVisible -> {
                viewHolder?.getDisplayView()?.setVisible(action.isVisible)
                result = this
            }
            is ProcessGestureEvent, is CancelGestureEvent -> {
                // Gestures are not handled during an ad: processing and cancel events alike cancel
                // the quick-setting view's current event.
                viewHolder?.getQuickSettingView()?.cancelEvent()
                result = this
            }
            is SetDisplayViewRatioAndAlpha -> {
                // Ratio and alpha are independent; a null field leaves that property unchanged.
                action.ratio?.let {
                    viewHolder?.getDisplayView()?.videoWidthHeightRatio = it
                }
                action.alpha?.let {
                    viewHolder?.getDisplayView()?.run {
                        alpha = it
                    }
                }
                result = this
            }
            else -> result = super.consumeAction(action, player, actionFromInternal)
        }

        return result.transferArgs(isFullScreen)
    }
}
