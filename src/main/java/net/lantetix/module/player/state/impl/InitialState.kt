/*
 * Starting state that StateManager is constructed with. Only StartLoading, which goes to
 * LoadingState, and Destroy, which goes to DestroyState, leave it. Sound, bookmark, fullscreen,
 * danmaku, auto-play, cover, live-status and badge actions update the player or views and keep
 * this state. Any other action is ignored, not delegated.
 */
package net.lantetix.module.player.state.impl

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.EnterFullScreen
import net.lantetix.module.player.state.LeaveFullScreen
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetBookmarkSelected
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDanmakuAvailable
import net.lantetix.module.player.state.SetDanmakuSelected
import net.lantetix.module.player.state.SetDanmakuVisible
import net.lantetix.module.player.state.SetLiveStatus
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.SetSound
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import java.lang.ref.WeakReference

class InitialState(override val viewHolderRef: WeakReference<IControlViewHolder>) : State {


    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(this, action, player, actionFromInternal)

        // Null once collected; each branch still returns its state, and player calls such as
        // setVolume still run.
        val viewHolder = viewHolderRef.get()
        val result: State
        when (action) {
            is StartLoading -> {
                // Loading indicator and play button are set before handing over to LoadingState.
                viewHolder?.setPlayerLoading(true)
                viewHolder?.setPlayButton(true, true)
                result = LoadingState(viewHolderRef)
            }
            is Destroy -> result = DestroyState(viewHolderRef)

            is SetSound -> {
                // Volume is 0f when muted, else 1f; the sound button is selected when sound is on,
                // e.g. isMute true clears the selection.
                player.setVolume(if (action.isMute) 0f else 1f)
                viewHolder?.getSoundBtn()?.let { it.isSelected = !action.isMute }
                result = this
            }

            is SetBookmarkSelected -> {
                viewHolder?.getBookmarkBtn()?.let { it.isSelected = action.isSelected }
                result = this
            }

            is EnterFullScreen -> {
                // Only the view's mode switches; this branch leaves the state's isFullScreen as it
                // is, and transferArgs hands that value on.
                viewHolder?.setFullscreenMode(true)
                result = this
            }

            is LeaveFullScreen -> {
                viewHolder?.setFullscreenMode(false)
                result = this
            }

            is SetDanmakuAvailable -> {
                viewHolder?.setDanmakuAvailable(action.isAvailable)
                result = this
            }
            is SetDanmakuVisible -> {
                // The visibility passed is the action's isFullscreen field.
                viewHolder?.setDanmakuVisible(action.isFullscreen)
                result = this
            }
            is SetDanmakuSelected -> {
                viewHolder?.setDanmakuSelected(action.isSelected)
                result = this
            }

            is SetAutoPlay -> {
                // Sets the player's flag directly, with no check on a view holder.
                player.isAutoPlay = action.autoPlay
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

            is SetRankBadge -> {
                viewHolder?.setRankBadgeDrawableResId(action.resId)
                result = this
            }
            else -> result = this
        }
        // Passes the current isFullScreen to whichever state is returned.
        return result.transferArgs(isFullScreen)

    }
}
