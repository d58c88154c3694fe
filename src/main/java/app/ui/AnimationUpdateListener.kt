/*
 * Applies each animator frame to a target object chosen by kind, casting target to the type its
 * branch expects, so a mismatched kind throws ClassCastException.
 */
package app.ui

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieDrawable
import com.google.android.exoplayer2.ui.DefaultTimeBar
import net.lantetix.phone.helper.CommentBubbleController
import net.lantetix.phone.widget.MemberCenterRealTimeView
import textfield.AccessibilityFieldHolder

/**
 * Applies an animation frame to [target], in the way selected by [kind].
 */
class AnimationUpdateListener(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> (target as LottieDrawable).run {
                // With async updates on, the drawable only invalidates and returns, skipping the
                // direct progress update.
                if (asyncUpdatesEnabled) {
                    invalidateSelf()
                    return
                }
                r?.setProgress(b.animatedValueAbsolute)
            }
            1 -> (target as DefaultTimeBar).run {
                // The animator must produce Float values here, or the cast throws.
                F = animation.animatedValue as Float
                invalidate(a)
            }
            2 -> (target as AccessibilityFieldHolder).fadeView.alpha = animation.animatedValue as Float
            3 -> CommentBubbleController.updateAlpha(target as CommentBubbleController, animation)
            else -> (target as MemberCenterRealTimeView).run {
                // The Int value is bucketed into states: 3200 dispatches 3000, 3600 dispatches
                // 3500, anything at or below 3000 dispatches 0, and values above 4000 dispatch
                // nothing.
                val progress = (animation.animatedValue as Int).toLong()
                when {
                    progress <= 3000L -> dispatchState(0L)
                    progress <= 3500L -> dispatchState(3000L)
                    progress <= 3750L -> dispatchState(3500L)
                    progress <= 4000L -> dispatchState(3750L)
                }
            }
        }
    }
}
