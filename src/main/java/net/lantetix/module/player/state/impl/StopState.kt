/*
 * Handles actions while playback is stopped. Play, Prepare and Pause all lead to PrepareState, and
 * Destroy leads to DestroyState. This class implements State directly rather than BasicUiState, so
 * any other action returns this unchanged, with no UI or player effect.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.Prepare
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder

/**
 * Player停止狀態的UI呈現.
 *
 * @property viewHolderRef 與[StopState]關聯的[IControlViewHolder].
 * @property isFullScreen 目前是否為全螢幕模式.
 */
internal class StopState(override val viewHolderRef: WeakReference<IControlViewHolder>) :
    State {

    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(this, action, player, actionFromInternal)
        val viewHolder = viewHolderRef.get()
        return when (action) {
            is Play -> {
                // Play only updates the button and moves to PrepareState; the player's
                // playWhenReady is not set here.
                viewHolder?.setPlayButton(false, false, action.isUserTriggered)
                PrepareState(this.viewHolderRef)
            }
            is Prepare, is Pause -> {
                // Prepare and Pause give the same result: button state (true, false) and
                // PrepareState.
                viewHolder?.setPlayButton(true, false)
                PrepareState(this.viewHolderRef)
            }
            is Destroy -> {
                // Destroy is the only path to DestroyState, which keeps the same weak reference.
                DestroyState(viewHolderRef)
            }
            else -> this
        }.transferArgs(isFullScreen)
    }
}
