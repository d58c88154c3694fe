/*
 * Keeps the player's current State and passes Actions to it: each action goes to the state's
 * consumeAction, and the state returned becomes the new current state. A registered listener hears
 * about changes of state class. Destroy and preview or gesture actions run at once on the caller's
 * thread, while every other action is queued on the handler and runs later, in posting order.
 */
package net.lantetix.module.player.state

import android.os.Handler
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.provider.EtPlayerViewProvider
import net.lantetix.module.player.state.impl.InitialState
import net.lantetix.module.player.ui.IControlViewHolder
import java.lang.ref.WeakReference

/**
 * responsible for managing the current [State]
 */
class StateManager
/**
 * @param viewHolder the view logic holder
 */
constructor(val viewHolder: IControlViewHolder, val player: IEtPlayer, val handler: Handler = EtPlayerViewProvider.getHandler()) : IStateManager {

    // Starts in InitialState, which reaches the view holder only through a WeakReference, so a
    // state may find it already cleared.
    override var currentState: State = InitialState(WeakReference(viewHolder))
        set(value) {
            field = value
        }

    private var stateListener: IStateManager.StateListener? = null

    // state is the snapshot taken at dispatch time; for queued actions currentState may have moved
    // on before this runs, and the listener still gets that snapshot as the old state.
    private fun consumeAndNotify(state: State, action: Action, actionFromInternal: Boolean) {
        currentState = currentState.consumeAction(action, player, actionFromInternal)
        // Only a change of class counts, so a state returning itself or a new instance of the same
        // class fires no callback.
        if (currentState::class.java != state::class.java) {
            stateListener?.onStateChanged(state, currentState)
        }
    }


    /**
     * To dispatch [Action] to state
     * @param action target action
     * @param actionFromInternal true if dispatch action from internal
     */
    override fun dispatchAction(action: Action, actionFromInternal: Boolean) {
        val state = currentState
        when (action) {
            is Destroy -> {
                // Clearing the queue first drops actions that were posted before Destroy but have
                // not run yet.
                handler.removeCallbacksAndMessages(null)
                consumeAndNotify(state, action, actionFromInternal)
            }
            is SetPreview, is ProcessGestureEvent, is CancelGestureEvent -> consumeAndNotify(state, action, actionFromInternal)
            else -> handler.post { consumeAndNotify(state, action, actionFromInternal) }
        }
    }

    /**
     * clear pending handler callbacks and the state listener
     */
    override fun release() {
        // currentState is left unchanged.
        handler.removeCallbacksAndMessages(null)
        stateListener = null
    }

    // Holds one listener; a later call replaces the earlier one.
    override fun setStateListener(listener: IStateManager.StateListener) {
        this.stateListener = listener
    }
}
