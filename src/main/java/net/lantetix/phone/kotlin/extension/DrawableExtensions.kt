/*
 * Sets insets on the topmost layer of a layer drawable, which is treated as the foreground.
 */
package net.lantetix.phone.kotlin.extension

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

fun Drawable.setForegroundLayerInsets(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // Drawables that are not layer drawables, and ones with no layers, are left unchanged.
    if (this !is LayerDrawable || this.numberOfLayers <= 0) return
    this.setLayerInset(this.numberOfLayers - 1, left, top, right, bottom)
}
