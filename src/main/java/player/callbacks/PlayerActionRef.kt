/*
 * A no-argument callback whose invoke runs the view action chosen by kind.
 */
package player.callbacks

import net.lantetix.module.player.ui.EtPlayerView

/**
 * 依[kind]呼叫[EtPlayerView]對應動作的函式參照
 *
 */
internal class PlayerActionRef(private val view: EtPlayerView, private val kind: Int) : Function0<Unit> {

    fun dispatch() {
        // Kind 0 plays, 1 prepares, and any other value, negatives included, goes to
        // onAdErrorOrEnded.
        when (kind) {
            0 -> view.handlePlay()
            1 -> view.handlePrepare()
            else -> view.onAdErrorOrEnded()
        }
    }

    override fun invoke() {
        dispatch()
    }
}
