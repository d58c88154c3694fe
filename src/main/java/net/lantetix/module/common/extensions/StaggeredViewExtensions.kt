/*
 * Extensions that size views in a ConstraintLayout by aspect ratio. getAdjustedViewRatio clamps an
 * image's height-to-width ratio into a fixed range and returns a width:height pair. getRatio
 * parses a "w:h" string back into integers, and setRatio writes a pair onto the view as a
 * constraint dimension ratio. getDirection and isHorizontalOrDefault map a Boolean to "H" or "V"
 * and back.
 */
package net.lantetix.module.common.extensions

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

val maxRatio = Triple(1.6f, 5, 8)
val minRatio = Triple(0.5625f, 16, 9)

fun View.setRatio(isHorizontal: Boolean, aWidth: Int, aHeight: Int) {
    val parent = this.parent
    if (parent !is ConstraintLayout) {
        return
    }

    // The vertical case swaps the numbers, so setRatio(false, 16, 9) produces "W,9:16" while
    // setRatio(true, 16, 9) produces "H,16:9".
    val dimensionRatio =
        if (isHorizontal) "H,${aWidth}:${aHeight}" else "W,${aHeight}:${aWidth}"
    (this.layoutParams as ConstraintLayout.LayoutParams).apply {
        this.dimensionRatio = dimensionRatio
        this@setRatio.layoutParams = this
    }
}

// Clamps the image aspect ratio (height / width) between minRatio and maxRatio
fun getAdjustedViewRatio(imgAspectRatioWidth: Int, imgAspectRatioHeight: Int):
    Pair<Int, Int> {
    return if (imgAspectRatioHeight <= 0 || imgAspectRatioWidth <= 0) {
        // A zero or negative dimension falls back to 16:9.
        Pair(minRatio.second, minRatio.third)
    } else {
        val ratio = imgAspectRatioHeight.toFloat() / imgAspectRatioWidth
        when {
            // For a 1000x2000 image the ratio is 2.0, above 1.6, so the result is 5:8; a 2000x1000
            // image gives 0.5, below 0.5625, so it becomes 16:9.
            ratio > maxRatio.first -> Pair(maxRatio.second, maxRatio.third)
            ratio < minRatio.first -> Pair(minRatio.second, minRatio.third)
            else -> Pair(imgAspectRatioWidth, imgAspectRatioHeight)
        }
    }
}

fun Boolean.getDirection(): String {
    return if (this) "H" else "V"
}

fun String?.getRatio(): Pair<Int, Int> {
    return this?.let { it.split(":") }
        ?.let {
            if (it.size == 2) {
                // A part that is not a number becomes 0, so "16:x" gives (16, 0).
                Pair(it[0].toIntOrNull() ?: 0, it[1].toIntOrNull() ?: 0)
            } else {
                Pair(0, 0)
            }
        } ?: Pair(0, 0)
}

fun String?.isHorizontalOrDefault(): Boolean {
    // Null and every string other than "V" count as horizontal.
    return this != "V"
}
