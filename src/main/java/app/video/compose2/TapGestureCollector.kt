/*
 * Pointer-input block that runs tap detection on its scope and sends each tap to a
 * TapGestureHandler built from the constant 7 and pressedState.
 */
package app.video.compose2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import app.video.compose.TapGestureHandler

class TapGestureCollector(
    val pressedState: State<Any?>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(p1: PointerInputScope) = p1.detectTapGestures(onTap = TapGestureHandler(7, pressedState))
}
