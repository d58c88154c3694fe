/*
 * Slides the given view along its vertical axis over 250 ms, animating translationY between the
 * view's own height and zero. fadeIn starts one view height below the resting spot and rises to
 * it, making the view visible as soon as the animation starts. fadeOut moves the view down by its
 * height, then hides it and runs the caller's callback.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class ChSubscriptionAnimation(
    private val view: View
) {

    fun fadeIn() {
        // The start offset is view.height, so before layout (height 0) the view just appears with
        // no visible movement.
        ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f).apply {
            duration = 250L
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator?) {
                    view.setVisibility(View.VISIBLE)
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }
            })
            start()
        }
    }

    fun fadeOut(animationEnd: () -> Unit) {
        // With one value the animation starts from the current translationY, so a fadeOut during a
        // running fadeIn continues from wherever the view is.
        ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat()).apply {
            duration = 250L
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // INVISIBLE keeps the view's layout space, so later fadeIn calls still read a
                    // real height.
                    view.visibility = View.INVISIBLE
                    animationEnd()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }
            })
            start()
        }
    }

    companion object
}
