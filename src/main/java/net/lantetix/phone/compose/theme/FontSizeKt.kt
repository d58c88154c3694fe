@file:JvmName("FontSizeKt")

package net.lantetix.phone.compose.theme

import android.util.TypedValue

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Dp.toSp divides out the system font scale, so text keeps its dp size.
 */
@Composable
fun Dp.dpTextUnit(): TextUnit {
    return with(LocalDensity.current) {
        this@dpTextUnit.toSp()
    }
}

/**
 * Primary adds 4dp per scale step, secondary 2dp. For example, 16dp at scale 2 with the primary
 * type gives 24dp in pixels.
 */
@Composable
fun getFontScaledText(size: Dp, scale: Int, type: Int): TextUnit {
    // Get the source font size in Pixel/Px and add the scaled size difference
    val sourceSizeInPx = size.toPx() + (getScaleDifferenceInPx(type) * scale)
    // convert the size in Px to size in Sp
    return with(LocalDensity.current) {
        sourceSizeInPx.toSp()
    }
}

/**
 * Any type other than FONT_SCALE_TYPE_SECONDARY gets the primary 4dp step.
 */
const val FONT_SCALE_TYPE_PRIMARY = 0
const val FONT_SCALE_TYPE_SECONDARY = 1
@Composable
fun getScaleDifferenceInPx(type: Int): Float {
    val displayMetrics = LocalContext.current.resources.displayMetrics
    // Difference between scale per item + Difference between larger and smaller size - 4sp are ~ 12px or 16px
    return if (type == FONT_SCALE_TYPE_SECONDARY) {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics)
    } else {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, displayMetrics)
    }
}

@Composable
@JvmName("toPx_8Feqmps")
fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

/**
 * The integer division by density yields a Float. For example, 30px at density 2.0 gives 15dp.
 */
@Composable
fun Int.pxToDp(): Dp {
    val density = LocalDensity.current.density
    return (this / density).dp
}
