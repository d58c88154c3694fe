/*
 * View helpers that enlarge a view's touch area through its parent's TouchDelegate and build
 * rounded or stroked GradientDrawable backgrounds from colors or resources. One more helper
 * toggles the enabled state and dims the view while it is disabled.
 */
package net.lantetix.module.common.extensions

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Px

fun View.increaseTouchArea(
    @Px left: Int = 0,
    @Px top: Int = 0,
    @Px right: Int = 0,
    @Px bottom: Int = 0
) {
    // With no ViewGroup parent, nothing happens.
    val parentView =
        (parent as? ViewGroup) ?: return

    // Enlarge the hit rect once the parent has been laid out
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        // Left and top are subtracted and right and bottom added, so increaseTouchArea(10) grows a
        // 40x40 hit rect to 60x60.
        rect.left -= left
        rect.top -= top
        rect.right += right
        rect.bottom += bottom
        // A parent holds a single touchDelegate, so calling this for a second child of the same
        // parent replaces the first child's enlarged area.
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

fun View.increaseTouchArea(@Px size: Int) {
    increaseTouchArea(size, size, size, size)
}

fun View.clearPadding() {
    setPadding(0, 0, 0, 0)
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

fun View.setBackgroundColorWithCorner(@ColorInt colorInt: Int, cornerRadius: Float) {
    val bgShape = GradientDrawable()
    bgShape.setColor(colorInt)
    bgShape.cornerRadius = cornerRadius
    background = bgShape
}

fun View.setBackgroundResourceWithCorner(
    @ColorRes colorResId: Int,
    @DimenRes cornerRadiusResId: Int
) {
    setBackgroundColorWithCorner(
        context.getColorById(colorResId),
        context.resources.getDimension(cornerRadiusResId)
    )
}

fun View.setBackgroundResourceWithStroke(
    @ColorRes strokeColorResId: Int,
    @DimenRes strokeWidthResId: Int,
    @DimenRes cornerRadiusResId: Int
) {
    val bgShape = GradientDrawable()
    // The stroke width is rounded to whole pixels, while the corner radius keeps its float value;
    // no fill color is set.
    val strokeWidth = context.resources.getDimensionPixelSize(strokeWidthResId)
    bgShape.setStroke(strokeWidth, context.getColorById(strokeColorResId))
    bgShape.cornerRadius = context.resources.getDimension(cornerRadiusResId)
    background = bgShape
}

fun View.setEnableWithAlpha(isEnabled: Boolean) {
    this.isEnabled = isEnabled
    // Disabled views are drawn at 40% opacity, and alpha is only written when it differs.
    val targetAlpha = if (isEnabled) 1.0f else 0.4f
    if (alpha != targetAlpha) {
        alpha = targetAlpha
    }
}
