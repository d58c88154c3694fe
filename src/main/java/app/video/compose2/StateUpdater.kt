/*
 * Returns a setter that writes its argument into the target state, choosing the conversion by
 * mode.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import net.lantetix.phone.compose.ui.video.LiveScreenModeL

private fun StateUpdater(mode: Int, target: MutableState<Any?>): (Any) -> Unit = {
    when (mode) {
        // Mode 0 stores the value as LiveScreenModeL; any other mode expects an IntSize and stores
        // its width as a Float, e.g. 320x180 gives 320f; a value of the wrong type throws
        // ClassCastException.
        0 -> target.value = it as LiveScreenModeL
        else -> target.value = (it as IntSize).width.toFloat()
    }
}
