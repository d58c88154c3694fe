/*
 * Slides a RecyclerView of moods up into view and back down with two ValueAnimators that move its
 * y between a resting and a raised position. It also gives the list a rounded outline shifted
 * upward for its shadow. Visibility becomes VISIBLE when entry starts and INVISIBLE when exit
 * ends; elevation is set when entry ends and cleared when exit starts. Each start method returns
 * early if its animation is already running and cancels the opposite one. Positions are computed
 * once in init from the parent's height, so the parent must be laid out before this object is
 * built.
 */
package net.lantetix.phone.helper

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView

import net.lantetix.phone.R

class MoodSelectorHelper(
    internal val list: RecyclerView
) {

    companion object {
        /**
         * Both animators use this duration.
         */
        const val ANIMATION_DURATION = 300L
    }

    private val enterAnimator: ValueAnimator
    private val exitAnimator: ValueAnimator

    private val elevation: Float

    private val outlineProvider: ViewOutlineProvider

    /**
     * Holds the listener added for the latest afterAction, so the next exit can remove it.
     */
    private var exitListener: Animator.AnimatorListener? = null

    init {
        val moodListHeight = list.resources.getDimension(R.dimen.mood_list_height)
        val moodListExtendHeight = moodListHeight + list.resources.getDimension(R.dimen.common_m8)
        elevation = list.resources.getDimension(R.dimen.mood_list_elevation)
        val moodListBottomMargin = list.resources.getDimension(R.dimen.mood_list_bottom_margin)
        // Example: with a parent height of 2000, list height 120, bottom margin 40 and extra 16,
        // itemStartY is 1840 and itemEndY is 1840 - 136 = 1704. If the parent is not laid out, its
        // height is 0 and both positions are negative.
        val parentHeight = (list.parent as? ViewGroup)?.height ?: 0
        val itemStartY = parentHeight - moodListHeight - moodListBottomMargin
        val itemEndY = itemStartY - moodListExtendHeight
        // One ease-in-out cubic Bézier curve is shared by both animators.
        val interpolator = PathInterpolatorCompat.create(0.47f, 0f, 0.58f, 1f)
        enterAnimator = ValueAnimator.ofFloat(itemStartY, itemEndY).apply {
            duration = ANIMATION_DURATION
            this.interpolator = interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // Android also calls onAnimationEnd after cancel, so a cancelled entry still sets
                // the elevation.
                override fun onAnimationEnd(animation: Animator?) {
                    list.elevation = elevation
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    list.visibility = View.VISIBLE
                }
            })
            // Each frame writes y directly, starting from the fixed start value. An interrupted
            // exit therefore jumps to itemStartY when entry begins, rather than reversing from
            // where it was.
            addUpdateListener { animation ->
                list.y = animation.animatedValue as Float
            }
        }
        exitAnimator = ValueAnimator.ofFloat(itemEndY, itemStartY).apply {
            duration = ANIMATION_DURATION
            this.interpolator = interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // Clearing elevation at the start removes the shadow while the list moves
                    // down.
                    list.elevation = 0f
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // INVISIBLE, unlike GONE, keeps the list's layout space.
                    list.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            addUpdateListener { animation ->
                list.y = animation.animatedValue as Float
            }
        }
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val bounds = Rect()
                // With no view or no background, the bounds stay as an empty rect at the origin.
                view?.background?.copyBounds(bounds)
                val dy = list.resources.getDimensionPixelSize(R.dimen.mood_list_shadow_dy)
                // offsetTo keeps the size but moves the rect up by dy. The shadow and the clip
                // from clipToOutline both use this shifted rect.
                bounds.offsetTo(0, -dy)
                val radius = list.resources.getDimension(R.dimen.mood_list_radius)
                outline?.setRoundRect(bounds, radius)
            }
        }
    }

    /**
     * The outline has no effect until this is called.
     */
    fun setupMoodListShadow() {
        list.outlineProvider = outlineProvider
        list.clipToOutline = true
    }

    fun startEnterAnimation() {
        // Returns when the list is already shown. During an exit the list is still visible but the
        // exit is running, so the code goes on and reverses it.
        if (list.visibility == View.VISIBLE && !exitAnimator.isRunning) {
            return
        }
        if (enterAnimator.isRunning) {
            return
        }
        // Cancelling the exit runs its end listeners, which make the list INVISIBLE and run any
        // pending afterAction. Then the entry start makes the list VISIBLE again.
        exitAnimator.cancel()
        enterAnimator.start()
    }

    fun startExitAnimation(afterAction: (() -> Unit)? = null) {
        // When the list is already hidden, afterAction is never run.
        if (list.visibility == View.INVISIBLE) {
            return
        }
        if (exitAnimator.isRunning) {
            return
        }
        // Cancelling the entry runs its end listener and sets the elevation, which the exit's
        // start listener clears again right away.
        enterAnimator.cancel()
        // Removing the previous listener means only the newest afterAction runs. A null
        // afterAction removes the old one and adds none.
        exitListener?.let {
            exitAnimator.removeListener(it)
        }
        afterAction?.let {
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // This also runs when the exit is cancelled by startEnterAnimation.
                    it()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            }.let { listener ->
                exitAnimator.addListener(listener)
                exitListener = listener
            }
        }
        exitAnimator.start()
    }
}
