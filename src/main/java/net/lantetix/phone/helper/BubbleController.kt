/*
 * Shows a bubble view that fades out after eight seconds. The bubble is held back while certain
 * promotions are active, and its timer pauses with the lifecycle. A three-value state records
 * whether a show is pending or already done, so promotion changes can retry or resume it later.
 * The controller registers as lifecycle observer and promotion listener in init and removes both
 * in onDestroy. Callers request a show with tryShowBubble.
 */
package net.lantetix.phone.helper

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.widget.BubbleView
import net.lantetix.phone.widget.interfaces.IBubble
import net.lantetix.phone.widget.interfaces.IPromotion
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BubbleController(
    private val bubbleView: BubbleView,
    private val promotion: IPromotion,
    private val lifecycle: Lifecycle
) : IBubble, IPromotion.IStateChangedListener, DefaultLifecycleObserver, KoinComponent {
    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_WANT_SHOW = 1
        private const val STATE_SHOWN = 2

        private const val BUBBLE_FADE_OUT_TIME_IN_MILLIS: Long = 8000
    }

    private val preference: IEtPreference by inject()

    /**
     * Moves IDLE to WANT_SHOW in tryShowBubble, then to SHOWN once showBubble succeeds; no shown
     * code returns it to IDLE.
     */
    private var state = STATE_IDLE

    init {
        lifecycle.addObserver(this)
        promotion.addStateChangedListener(this)
    }

    /**
     * True while any of these four promotion types is active; this blocks both showing the bubble
     * and resuming its timer.
     */
    private fun couldNotPlayBubble(): Boolean = promotion.hasPromotionType(
        IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
        IPromotion.PROMOTION_TYPE.COVER_AD,
        IPromotion.PROMOTION_TYPE.REWARD_POPUP,
        IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION
    )

    /**
     * A WANT_SHOW state retries a show that was blocked earlier; a SHOWN state only restarts the
     * fade-out timer.
     */
    private fun resumeState() =
        when (state) {
            STATE_WANT_SHOW -> showBubble()
            STATE_SHOWN -> resumeTimer()
            else ->{}
        }

    private fun resumeTimer() {
        if (couldNotPlayBubble()) {
            return
        } else {
            bubbleView.resumeFadeOutTimer()
        }
    }

    private fun showBubble() {
        if (couldNotPlayBubble()) {
            return
        } else {
            bubbleView.showThenFadeOut(BUBBLE_FADE_OUT_TIME_IN_MILLIS)
            state =
                STATE_SHOWN
            // The preference flag is set only when the bubble actually appears, not when a show is
            // requested.
            preference.app().isTabMessageShown = true
            // A bubble shown before the lifecycle reaches STARTED has its timer paused at once, so
            // onResume starts the countdown.
            if (!lifecycle.isAtLeastStarted()) {
                bubbleView.pauseFadeOutTimer()
            }
        }
    }

    override fun hide() {
        bubbleView.visibility = View.GONE
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        promotion.removeStateChangedListener(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        bubbleView.pauseFadeOutTimer()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Resumes the timer only, not resumeState, so a pending WANT_SHOW is not retried on
        // resume.
        resumeTimer()
    }

    override fun onStateChanged(promotionType: IPromotion.PROMOTION_TYPE, inPromotion: Boolean) {
        when (promotionType) {
            IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW, IPromotion.PROMOTION_TYPE.COVER_AD, IPromotion.PROMOTION_TYPE.REWARD_POPUP -> if (inPromotion) {
                bubbleView.pauseFadeOutTimer()
            } else {
                resumeState()
            }
            // Channel subscription hides the bubble outright instead of pausing it; when it ends,
            // resumeState runs like the other types.
            IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION -> if (inPromotion) hide() else resumeState()
            else -> {}
        }
    }

    override fun tryShowBubble() {
        // WANT_SHOW is set before the attempt so that a show blocked by a promotion is retried
        // when that promotion ends.
        state =
            STATE_WANT_SHOW
        showBubble()
    }
}
