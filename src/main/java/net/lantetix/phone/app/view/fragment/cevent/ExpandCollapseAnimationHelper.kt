/*
 * Animates a panel between two stored heights, plus an arrow indicator. Each toggle creates a new
 * integer animator from one height to the other. At the same time it restarts one shared float
 * animator that always runs from 0 to 1. Both animators run for 300 ms on the same curve. The
 * expanded flag flips only when the height animation starts, and a toggle is ignored while either
 * animator is running.
 */
package net.lantetix.phone.app.view.fragment.cevent

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.PathInterpolator

class ExpandCollapseAnimationHelper {
    private var expanded: Boolean = false
    private val arrowAnimator = ValueAnimator.ofFloat(0f, 1f)
    private var animator: ValueAnimator? = null

    /**
     * 伸縮時的動畫改變
     * @param Boolean 是否展開
     */
    var onExpandOrCollapseStart: ((Boolean) -> Unit) = {_ ->}

    var onExpandOrCollapseUpdate: ((Int) -> Unit) = {_ ->}

    var onExpandOrCollapseEnd: ((Boolean) -> Unit) = {_ ->}
    /**
     * 箭頭動畫進度回調
     */
    var onArrowProgressUpdate: ((Float) -> Unit) = {_ ->}

    /**
     * Set both heights before toggling. Expanding with collaspeHeight 0 and expandHeight 240
     * reports every Int from 0 up to 240 to onExpandOrCollapseUpdate.
     */
    var collaspeHeight: Int = 0
    var expandHeight: Int = 0
    val isExpanded: Boolean get() = expanded
    private val interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)

    /**
     * 切換展開或收合
     */
    fun expandOrCollaspe() {
        // Elvis binds tighter than ||, so a tap that comes before any height animator exists
        // depends only on the arrow animator. A tap mid-animation is dropped, not reversed.
        val isAnimRunning = animator?.isStarted ?: false || arrowAnimator.isStarted
        if (isAnimRunning.not()) {
            val isNewExpanded = expanded.not()
            setExpanded(isNewExpanded)
        }
    }

    fun release() {
        onExpandOrCollapseStart = {_ ->}
        onExpandOrCollapseUpdate = {_ ->}
        onExpandOrCollapseEnd = {_ ->}
        onArrowProgressUpdate = {_ ->}
    }

    /**
     * Clears only the flag. No animator or callback runs, so views keep whatever height they last
     * received.
     */
    fun reset() {
        expanded = false
    }

    /**
     * 設定展開或收合
     * @param expand 是否是展開
     */
    fun setExpanded(expand: Boolean) {

        animator = if (expand) {
            ValueAnimator.ofInt(collaspeHeight, expandHeight)
        } else {
            ValueAnimator.ofInt(expandHeight, collaspeHeight)
        }.apply {
            interpolator = this@ExpandCollapseAnimationHelper.interpolator
            duration = 300
            removeAllListeners()
            removeAllUpdateListeners()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    onExpandOrCollapseEnd(expanded)
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // The flag is set when the animation actually starts, so isExpanded keeps the
                    // old state until then, and the end callback receives the new state.
                    expanded = expand
                    onExpandOrCollapseStart(expanded)
                }
            })
            addUpdateListener { onExpandOrCollapseUpdate(animatedValue as Int) }
        }
        animator?.start()


        arrowAnimator.apply {
            interpolator = this@ExpandCollapseAnimationHelper.interpolator
            duration = 300
            // This animator is one instance reused on every toggle, so its previous update
            // listener is removed first. Otherwise each toggle would add another listener and
            // report the same progress several times.
            removeAllUpdateListeners()
            addUpdateListener { onArrowProgressUpdate(animatedValue as Float) }
        }
        arrowAnimator.start()
    }
}
