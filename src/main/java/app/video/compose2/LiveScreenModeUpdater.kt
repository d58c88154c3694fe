/*
 * Wraps updateLiveScreenL as a reusable function object. It forwards each requested mode together
 * with the mode state and callback held at construction.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.compose.ui.video.updateLiveScreenL

internal class LiveScreenModeUpdater(
    private val state: MutableState<LiveScreenModeL>,
    private val callback: (LiveScreenModeL) -> Unit
) : (LiveScreenModeL) -> Unit {
    override fun invoke(mode: LiveScreenModeL) {
        updateLiveScreenL(state, callback, mode)
    }
}
