/*
 * Wraps a screen-mode state holder and a change callback into a function object, so that each new
 * mode is passed together with both to updateLiveScreenL.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.compose.ui.video.updateLiveScreenL

private class LiveScreenModeUpdater2(
    private val stateHolder: MutableState<LiveScreenModeL>,
    private val onChange: (LiveScreenModeL) -> Unit
) : (LiveScreenModeL) -> Unit {

    override fun invoke(newlyMode: LiveScreenModeL) {
        updateLiveScreenL(stateHolder, onChange, newlyMode)
    }
}
