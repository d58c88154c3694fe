/*
 * Update listener for the mood selector's show and hide animation, copying each frame's animated
 * value into helper.list.y to move the list vertically.
 */
package net.lantetix.phone.helper

import android.animation.ValueAnimator

/**
 * 處理心情選單的顯示與隱藏動畫
 *
 *
 * 這裡處理的是選單的上下移動動畫
 *
 */
internal class MoodSelectorAnimationListener(
    private val helper: MoodSelectorHelper,
    private val type: Int
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // For any type the frame value becomes list.y; animatedValue must be a Float, such as from
        // ValueAnimator.ofFloat, or the cast throws.
        when (type) {
            0 -> helper.list.y =
                animation.animatedValue as Float
            else -> helper.list.y = animation.animatedValue as Float
        }
    }
}
