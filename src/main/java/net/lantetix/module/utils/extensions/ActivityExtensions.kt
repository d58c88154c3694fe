/*
 * Reads the current window bounds through the Jetpack window metrics calculator and derives pixel
 * height, pixel width and width in dp.
 */
package net.lantetix.module.utils.extensions

import android.app.Activity
import android.graphics.Rect
import androidx.window.layout.WindowMetricsCalculator
import kotlin.math.roundToInt

/**
 * For example, 1080 px at density 2.75 gives 392.7, rounded to 393 dp.
 */
fun Activity.getScreenWidthInDp(): Int = (getWindowWidth() / this.resources.displayMetrics.density).roundToInt()

fun Activity.getWindowHeight(): Int = getWindowBounds().height()

fun Activity.getWindowWidth(): Int = getWindowBounds().width()

fun Activity.getWindowBounds(): Rect = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds
