/*
 * Paints one colour as a gradient, with one colour stop per value in alphaList, running
 * top-to-bottom when vertical is true or left-to-right otherwise.
 */
package net.lantetix.phone.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
@JvmName("GradientOverlay_euL9pac")
fun GradientOverlay(color: Color, alphaList: List<Float>, modifier: Modifier = Modifier, vertical: Boolean = true) {
    Box(
        modifier = modifier
            .background(
                if (vertical) {
                    // Stops are evenly spaced, so listOf(0f, 1f) fades from clear to opaque.
                    Brush.verticalGradient(alphaList.map { color.copy(alpha = it) })
                } else {
                    Brush.horizontalGradient(alphaList.map { color.copy(alpha = it) })
                }
            )
    )
}
