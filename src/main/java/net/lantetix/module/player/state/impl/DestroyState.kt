/*
 * Final state: every action it receives releases the view holder, if that is still reachable, and
 * returns this same state, so nothing moves out of it.
 */
package net.lantetix.module.player.state.impl

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import java.lang.ref.WeakReference

class DestroyState(override val viewHolderRef: WeakReference<IControlViewHolder>) : State {

    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(this, action, player, actionFromInternal)

        // Runs on each action consumed, not just the first, whenever the weak reference still
        // holds the view holder.
        viewHolderRef.get()?.release()

        return this.transferArgs(isFullScreen)
    }
}
