/*
 * A three-argument function object that acts as one of two callbacks chosen by kind. Kind 0 takes
 * a View, an IAdapterData and an Int, casts them and returns Unit. Any other kind is a layout
 * measure block that measures the child with the incoming constraints, reports the child's own
 * size, and places it through PlaceAtOffset with a vertical offset.
 */
package app.layout

import android.view.View
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.lorrefen.compose.PlaceAtOffset
import net.lantetix.module.common.widget.IAdapterData

class LayoutLambda(
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> run {
            // item callback that ignores its arguments
            val view = p1 as View
            val data = p2 as IAdapterData
            // The casts still check the argument types and throw ClassCastException on a mismatch.
            p3 as Int
            Unit
        }
        else -> run {
            val scope = p1 as MeasureScope
            val measurable = p2 as Measurable
            val constraints = p3 as Constraints

            val maxHeight = constraints.maxHeight
            val placeable = measurable.measure(constraints)
            // content is shifted down by 34% of the remaining height
            val offset = (maxHeight - placeable.height) * 0.34
            scope.layout(placeable.width, placeable.height, placementBlock = PlaceAtOffset(placeable, offset))
        }
    }

}
