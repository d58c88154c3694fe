/*
 * Each consumed action, given the player and its source, returns the next State; the view holder
 * is held weakly and may be cleared.
 */
package net.lantetix.module.player.state

import java.lang.ref.WeakReference

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.ui.IControlViewHolder

interface State {

    val viewHolderRef: WeakReference<IControlViewHolder>

    var isFullScreen: Boolean

    fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State
}
