/*
 * Wraps updateLiveScreenL as a one-argument function: callers pass only the target mode, and the
 * held state and callback are forwarded.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.compose.ui.video.updateLiveScreenL

class LiveScreenUpdater(
    val state: MutableState<LiveScreenModeL>,
    val callback: (LiveScreenModeL) -> Unit
) : (LiveScreenModeL) -> Unit {

    override operator fun invoke(targetMode: LiveScreenModeL) =
        updateLiveScreenL(state, callback, targetMode)
}
