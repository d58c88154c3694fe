/*
 * Handles entering and leaving full screen. Each one sets isFullScreen and switches the view
 * holder's mode.
 */
package net.lantetix.module.player.state

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.ui.IControlViewHolder

/**
 * 會負責控制全螢幕改變的狀態介面
 *
 */
interface FullScreenState : State {

    /**
     * Any other action returns this unchanged. This ends the fallback chain that BasicUiState
     * starts.
     */
    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        val viewHolder: IControlViewHolder? = this.viewHolderRef.get()
        return (
            when (action) {
                is EnterFullScreen -> this.also { isFullScreen = true;viewHolder?.setFullscreenMode(true) }
                is LeaveFullScreen -> this.also { isFullScreen = false;viewHolder?.setFullscreenMode(false) }
                else -> this
            }
        ).transferArgs(isFullScreen)
    }

}
