/*
 * Turns two-argument callbacks into writes on one shared MutableState, reading the arguments
 * according to kind: kind 0 stores the layout size of a mood toolbar item, and any other kind
 * stores a scaled integer when a flag allows.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

import net.lantetix.phone.compose.state.ToolBarItem
import net.lantetix.phone.compose.ui.video.PortraitStyle

class ToolBarAndSeekBarCallback(
    private val valueState: MutableState<*>,
    private val kind: Int
) : (Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        // Arguments are cast unchecked, so passing the wrong types for the chosen kind throws a
        // ClassCastException.
        when (kind) {
            0 -> {
                val toolBarItem = first as ToolBarItem
                val coordinates = second as LayoutCoordinates
                if (toolBarItem is ToolBarItem.Mood) {
                    (valueState as MutableState<IntSize>).value = coordinates.size
                }
            }
            else -> {
                val value = first as Int
                val enableTransitionState = second as Boolean
                PortraitStyle
                // When the flag is false the state keeps its old value; otherwise the integer is
                // divided by 1000, so 2500 becomes 2.5f.
                if (enableTransitionState) {
                    (valueState as MutableState<Float>).value = value.toFloat() / 1000
                }
            }
        }
        Unit
    }
}
