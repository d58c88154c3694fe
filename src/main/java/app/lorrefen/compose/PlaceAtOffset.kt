/*
 * Places one measured child at x 0 and a fractional vertical offset within a layout's placement
 * pass.
 */
package app.lorrefen.compose

import androidx.compose.ui.layout.Placeable

internal class PlaceAtOffset(
    private val placeable: Placeable,
    private val offset: Double
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // Converting the offset truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
            placeable.placeRelative(0, offset.toInt())
        }
    }
}
