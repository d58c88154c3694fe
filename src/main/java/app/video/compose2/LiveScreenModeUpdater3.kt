/*
 * Wraps a screen-mode state and callback as a function object. Invoking it with a mode passes all
 * three to updateLiveScreenL.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.compose.ui.video.updateLiveScreenL

class LiveScreenModeUpdater3(val state: MutableState<LiveScreenModeL>, val onUpdate: (LiveScreenModeL) -> Unit) : (LiveScreenModeL) -> Unit {
    override fun invoke(screenMode: LiveScreenModeL) {
        updateLiveScreenL(state, onUpdate, screenMode)
    }
}
