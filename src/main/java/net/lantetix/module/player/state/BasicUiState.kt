/*
 * Applies the UI actions that every state shares: casting visibility, sound, bookmark, prev/next
 * buttons, danmaku, live status and display ratio and alpha. Each of these actions updates the
 * view holder or the player and returns the same state. Any other action falls through to
 * FullScreenState, which handles the full-screen toggles. Either way, the result goes through
 * transferArgs with the current isFullScreen value.
 */
package net.lantetix.module.player.state

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

/**
 * 主要處理 UI 改變的狀態 (例如聲音、書籤等在所有狀態都會共用的功能)
 *
 */
internal interface BasicUiState : FullScreenState {

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        // The view holder is read through a reference that can be empty. Every view update uses ?.
        // so a missing holder skips the UI change, while a SetSound action still changes the
        // player's volume.
        val viewHolder: IControlViewHolder? = viewHolderRef.get()
        return (
            when (action) {
                is StartCasting -> this.also { viewHolder?.displayView?.setVisible(false) }
                is StopCasting -> this.also { viewHolder?.displayView?.setVisible(true) }
                is SetSound -> this.also {
                    // Mute sets the volume to 0f and unmute sets it to 1f. The sound button is
                    // selected when sound is on.
                    player.volume = if (action.isMute) 0f else 1f
                    viewHolder?.soundBtn?.isSelected = !action.isMute
                }
                is SetBookmarkSelected -> this.also { viewHolder?.bookmarkBtn?.isSelected = action.isSelected }
                is SetPrevButton -> this.also { viewHolder?.setPrevButton(action.hasPrev) }
                is SetNextButton -> this.also { viewHolder?.setNextButton(action.hasNext) }
                is SetDanmakuAvailable -> this.also { viewHolder?.setDanmakuAvailable(action.isAvailable) }
                is SetDanmakuVisible -> this.also { viewHolder?.setDanmakuVisible(action.isFullscreen) }
                is SetDanmakuSelected -> this.also { viewHolder?.setDanmakuSelected(action.isSelected) }
                is SetDanmakuMessage -> this.also { viewHolder?.danmakuView?.sendDanmaku(action.msg) }
                is SetLiveStatus -> this.also { viewHolder?.setLiveStatusLevel(action.status) }
                is SetDisplayViewRatioAndAlpha -> this.also {
                    // Both ratio and alpha are optional. A null value leaves that property as it
                    // was, so one action can change just one of them.
                    action.ratio?.let { ratio ->
                        viewHolder?.displayView?.videoWidthHeightRatio = ratio
                    }
                    action.alpha?.let {
                        viewHolder?.displayView?.apply alpha@{ alpha = it }
                    }
                }
                else -> super.consumeAction(action, player, actionFromInternal)
            }
        ).transferArgs(isFullScreen)
    }

}
