/*
 * Handles actions after a playback error. StartLoading and Play leave for LoadingState. Bookmark,
 * danmaku, controller, cover and live-status actions update the views and keep ErrorState, and any
 * other action goes to FullScreenState's handling. The result always carries this state's
 * isFullScreen through transferArgs.
 */
package net.lantetix.module.player.state.impl

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.FullScreenState
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.SetBookmarkSelected
import net.lantetix.module.player.state.SetController
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDanmakuAvailable
import net.lantetix.module.player.state.SetDanmakuMessage
import net.lantetix.module.player.state.SetDanmakuSelected
import net.lantetix.module.player.state.SetDanmakuVisible
import net.lantetix.module.player.state.SetLiveStatus
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import java.lang.ref.WeakReference

/**
 *
 * this state is entered after a playback error; [Play] or [StartLoading] clears the error message and moves to [LoadingState]
 */
class ErrorState(override val viewHolderRef: WeakReference<IControlViewHolder>) : FullScreenState {

    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(this, action, player, actionFromInternal)

        // Null once the view holder is collected, in which case the view updates below are
        // skipped.
        val viewHolder = viewHolderRef.get()
        val result: State

        when (action) {
            is StartLoading -> {
                viewHolder?.let {
                    // Unlike Play, StartLoading also turns the loading indicator on; both pass 0
                    // and null to setErrorMessage to clear it.
                    it.setPlayerLoading(true)
                    it.setErrorMessage(0, null)
                    it.setPlayButton(true, true)
                }
                result = LoadingState(viewHolderRef)
            }

            is Play -> {
                viewHolder?.let {
                    it.setPlayButton(true, true)
                    it.setErrorMessage(0, null)
                    // isAutoPlay follows the action, e.g. a user-triggered Play sets it true.
                    // Because this sits inside let, a cleared view holder leaves the flag
                    // unchanged while the move to LoadingState still happens.
                    player.isAutoPlay = action.isUserTriggered
                }
                result = LoadingState(viewHolderRef)
            }

            is SetBookmarkSelected -> {
                viewHolder?.getBookmarkBtn()?.isSelected = action.isSelected
                result = this
            }


            is SetDanmakuAvailable -> {
                viewHolder?.setDanmakuAvailable(action.isAvailable)
                result = this
            }
            is SetDanmakuVisible -> {
                // The visibility passed is taken from the action's isFullscreen field.
                viewHolder?.setDanmakuVisible(action.isFullscreen)
                result = this
            }
            is SetDanmakuSelected -> {
                viewHolder?.setDanmakuSelected(action.isSelected)
                result = this
            }
            is SetDanmakuMessage -> {
                viewHolder?.getDanmakuView()?.sendDanmaku(action.msg)
                result = this
            }
            is SetController -> {
                // Visibility comes from the action; the second argument is fixed to false in this
                // state.
                viewHolder?.setController(action.isVisible, false)
                result = this
            }

            is SetCover -> {
                viewHolder?.setCover(action.imgUrl)
                result = this
            }

            is SetLiveStatus -> {
                viewHolder?.setLiveStatusLevel(action.status)
                result = this
            }
            else -> result = super.consumeAction(action, player, actionFromInternal)
        }
        return result.transferArgs(isFullScreen)
    }
}
