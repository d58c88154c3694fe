/*
 * Builds a rounded-rectangle outline whose corner radius is a fixed pixel value, applied to
 * whatever size the shape is given.
 */
package net.lantetix.phone.compose.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * 以固定像素圓角大小繪製的圓角矩形 [Shape]。
 */
class EtRoundRectShape(private val cornerSizePx: Float) : Shape {

    /**
     * Density and layout direction are ignored, so the radius does not scale with screen density
     * and is the same in both directions.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        path.addRoundRect(
            RoundRect(
                rect = Rect(
                    left = 0f,
                    top = 0f,
                    right = size.width,
                    bottom = size.height
                ),
                radiusX = cornerSizePx,
                radiusY = cornerSizePx
            )
        )

        // The path is wrapped as a generic path outline.
        return Outline.Generic(path)
    }
}
