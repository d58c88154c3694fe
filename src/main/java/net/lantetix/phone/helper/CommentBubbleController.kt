/*
 * Shows a bubble view with a fade-in, a hold and a fade-out, and stores in preferences when it may
 * be shown again. The host assigns bubbleView, checks canShow, and calls show or hide. One
 * AnimatorSet runs both fades: its start listener writes the next expiry derived from the 02:00
 * setting, and its end listener hides the view. The controller observes the given lifecycle,
 * pausing the sequence on pause, resuming it on resume and unregistering on destroy.
 */
package net.lantetix.phone.helper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.widget.BubbleView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommentBubbleController(private val lifecycle: Lifecycle) : DefaultLifecycleObserver, KoinComponent {

    private val preference by inject<IEtPreference>()

    /**
     * Shared by both fades, so the view's alpha always follows whichever animator is running. A
     * non-Float value yields 0.
     */
    private val alphaUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        bubbleView?.alpha = animation.animatedValue as? Float ?: 0f
    }
    private val fadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = FADE_IN_OUT_DURATION
        addUpdateListener(alphaUpdateListener)
    }
    private val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        // The start delay keeps the bubble fully opaque between fades, for a total of 300 + 2000 +
        // 300 = 2600 ms.
        startDelay = STAY_DURATION
        duration = FADE_IN_OUT_DURATION
        addUpdateListener(alphaUpdateListener)
    }
    private val animatorSet = AnimatorSet().apply {
        playSequentially(fadeInAnimator, fadeOutAnimator)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator?) {
            }

            override fun onAnimationEnd(animator: Animator?) {
            }

            override fun onAnimationCancel(animator: Animator?) {
            }

            // The expiry is stored when the animation starts, so canShow turns false even if the
            // sequence is cancelled partway.
            override fun onAnimationStart(animator: Animator?) {
                bubbleView?.alpha = 0f
                bubbleView?.visibility = View.VISIBLE
                val timeBean = DateTimeUtils.parseHourTime(STR_COMMENT_MESSAGE_EXPIRE_TIME, INT_COMMENT_MESSAGE_EXPIRE_HOUR, INT_COMMENT_MESSAGE_EXPIRE_MINUTE)
                val expiredTime = DateTimeUtils.getNextExpiredTime(timeBean.hour, timeBean.minute)
                preference.app().commentMessageExpiredTime = expiredTime
            }
        })
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator?) {
            }

            // Android animators also call onAnimationEnd after a cancel, so a cancelled sequence
            // leaves the view invisible too.
            override fun onAnimationEnd(animator: Animator?) {
                bubbleView?.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animator: Animator?) {
            }

            override fun onAnimationStart(animator: Animator?) {
            }
        })
    }

    /**
     * Every use is null-safe, so show and the lifecycle callbacks work before a view is assigned.
     */
    var bubbleView: BubbleView? = null

    init {
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Only a paused set is resumed, so a resume before any show does nothing.
        if (animatorSet.isPaused) {
            animatorSet.resume()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (animatorSet.isRunning) {
            animatorSet.pause()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
    }

    fun canShow(): Boolean {
        val expiredTime = preference.app().commentMessageExpiredTime
        val nowTime: Long = System.currentTimeMillis()
        // A stored 0 means no expiry was ever written. Otherwise showing is allowed once the
        // current time reaches the stored expiry.
        return if (expiredTime == 0L || nowTime >= expiredTime) {
            true
        } else {
            false
        }
    }

    fun show() {
        // Cancelling first restarts a running sequence from the fade-in.
        animatorSet.cancel()
        animatorSet.start()
    }

    fun hide() {
        animatorSet.cancel()
        bubbleView?.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Passed to DateTimeUtils.parseHourTime together with the "02:00" string.
         */
        private const val INT_COMMENT_MESSAGE_EXPIRE_HOUR = 2

        private const val INT_COMMENT_MESSAGE_EXPIRE_MINUTE = 0

        private const val FADE_IN_OUT_DURATION = 300L
        private const val STAY_DURATION = 2000L

        private const val STR_COMMENT_MESSAGE_EXPIRE_TIME = "02:00"
    }
}
