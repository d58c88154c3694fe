/*
 * Rotates a list of short text items through one title line on a 4000 ms cycle. The item is shown
 * at the start, the text slides out and the more arrow fades at 3000 ms, the next item slides in
 * at 3500 ms, and the arrow returns at 3750 ms. A repeating ValueAnimator supplies the time, and
 * its update listener maps each value to a state constant passed to dispatchState. dispatchState
 * acts only when the state changes. bindData decides whether currentIndex survives and starts the
 * loop, and pause sets the STOP state so the next FULL step shows the same item again instead of
 * advancing.
 */
package net.lantetix.phone.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRealTimeBean

class MemberCenterRealTimeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "MemberCenterRealTimeView"
        /**
         * Below every valid index, so the first FULL step increments it to 0.
         */
        private const val REAL_TIME_INDEX_DEFAULT = -1
        /**
         * Set only by pause, never produced by the animator. A FULL step that follows it keeps the
         * current index.
         */
        private const val REAL_TIME_STATE_STOP = -2L
        private const val REAL_TIME_STATE_FULL = 0L
        /**
         * The remaining states double as thresholds on the animator value, which counts
         * milliseconds into each cycle.
         */
        private const val REAL_TIME_STATE_HIDE_IMAGE = 3000L
        private const val REAL_TIME_STATE_SHOW_TEXT = 3500L
        private const val REAL_TIME_STATE_SHOW_IMAGE = 3750L
    }

    private val titleView: TextView = LayoutInflater.from(context).inflate(R.layout.layout_member_center_real_time, this, true).run {
        findViewById(R.id.tv_title)
    }
    private val moreImage: ImageView = findViewById(R.id.img_more)
    private val alphaInView: View = findViewById(R.id.view_alpha_in)
    private val alphaOutView: View = findViewById(R.id.view_alpha_out)

    /**
     * Runs 0 to 4000 over 4000 ms, so the value equals elapsed milliseconds. It repeats until
     * cancelled.
     */
    private val valueAnim by lazy {
        ValueAnimator.ofInt(0, 4000).apply {
            duration = 4000L
            repeatCount = ValueAnimator.INFINITE
        }
    }
    private var translateAnim: Animation? = null

    private var currentIndex = REAL_TIME_INDEX_DEFAULT
    /**
     * Starts at -1, which matches no state constant, so the first dispatched state always acts.
     */
    private var state: Long = -1L
    private var items: List<MemberCenterRealTimeBean.RealTimeInfoBean> = emptyList()
    /**
     * Set only in the FULL step and read by the click listener. It stays null until an item has
     * been shown.
     */
    private var currentBean: MemberCenterRealTimeBean.RealTimeInfoBean? = null

    private fun getDefaultList(): List<MemberCenterRealTimeBean.RealTimeInfoBean> {
        val defaultText = resources.getString(R.string.member_center_real_time_default_text)
        // The placeholder has an empty url, so bindItem hides the more arrow for it.
        return listOf(MemberCenterRealTimeBean.RealTimeInfoBean(defaultText, ""))
    }

    internal fun setAlphaViewVisible(isVisible: Boolean) {
        alphaInView.setVisible(isVisible)
        alphaOutView.setVisible(isVisible)
    }

    fun setRealTimeClickListener(onClick: ((MemberCenterRealTimeBean.RealTimeInfoBean) -> Unit)?) {
        // Passing null clears the listener. A click before any item has been shown does nothing
        // because currentBean is still null.
        setOnClickListener(onClick?.let { consumer ->
            View.OnClickListener {
                currentBean?.let {
                    consumer(it)
                }
            }
        })
    }

    fun bindData(list: List<MemberCenterRealTimeBean.RealTimeInfoBean>) {
        // After a pause (while the index still fits the new list), or when the same list is bound
        // again, the current index is kept so the rotation continues. Any other list restarts from -1, so the first FULL step advances it
        // to 0.
        if ((state == REAL_TIME_STATE_STOP && currentIndex < list.size) || items == list) {
            // do no nothing
        } else {
            currentIndex = REAL_TIME_INDEX_DEFAULT
            state = -1L
        }

        items = if (list.isEmpty()) getDefaultList() else list
        startLoop()
    }

    fun unbindData() {
        pause()
        // An empty list makes dispatchState and resume return early until data is bound again.
        items = emptyList()
        titleView.text = null
    }

    fun bindItem(index: Int) {
        // The index must lie within items, otherwise the list access throws.
        val item = items[index]
        val title = item.title
        titleView.text = title
        val isHasUrl = item.url.isNotEmpty()
        moreImage.setVisible(isHasUrl)
    }

    fun dispatchState(newState: Long) {
        // The animator fires many updates within each state, so only the first update of a new
        // state does any work.
        if (state == newState) {
            return
        }

        if (items.isEmpty()) {
            EtLog.e(TAG, "[dispatchState] List is empty")
            return
        }

        val oldState = state
        state = newState

        when (newState) {
            REAL_TIME_STATE_FULL -> {
                // Example with three items: index 2 becomes 3 and wraps to 0. Coming from STOP,
                // the index is kept and the same item is rebound.
                if (oldState != REAL_TIME_STATE_STOP) {
                    currentIndex++
                    if (currentIndex == items.size) {
                        currentIndex = 0
                    }
                }

                currentBean = items[currentIndex]
                bindItem(currentIndex)
            }
            REAL_TIME_STATE_HIDE_IMAGE -> {
                // The slide-out runs 500 ms from 3000, so it ends as the 3500 slide-in begins.
                startTranslateAnim(false)
                moreImage
                        .animate()
                        .alpha(0f)
                        .start()
            }
            REAL_TIME_STATE_SHOW_TEXT -> startTranslateAnim(true)
            REAL_TIME_STATE_SHOW_IMAGE -> {
                moreImage.animate()
                        .alpha(1f)
                        .start()
            }
            else -> {
                /* do nothing */
            }
        }
    }

    fun startTranslateAnim(isFadeIn: Boolean) {
        val animRes = if (isFadeIn) R.anim.slide_in_right else R.anim.slide_out_left
        val anim = AnimationUtils.loadAnimation(context, animRes).apply {
            duration = 500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    setAlphaViewVisible(false)
                }

                override fun onAnimationStart(animation: Animation?) {
                    if (isFadeIn) {
                        val index = currentIndex + 1
                        // The incoming text is bound to the item after currentIndex, wrapping
                        // around, before the FULL step advances the index. With three items and
                        // currentIndex 2, item 0 slides in.
                        bindItem(if (index == items.size) 0 else index)
                    }
                    // The overlay views show only while a slide runs and are hidden again when it
                    // ends.
                    setAlphaViewVisible(true)
                }

            })
        }
        // Kept so pause can detach and cancel the running slide.
        translateAnim = anim
        titleView.startAnimation(anim)
    }

    fun startLoop() {
        // With one item, including the placeholder, nothing rotates. The animator is stopped and a
        // single FULL step shows the item, moving an index of -1 to 0.
        if (items.size <= 1) {
            valueAnim.cancel()
            dispatchState(REAL_TIME_STATE_FULL)
            return
        }

        valueAnim.run {
            cancel()
            // Clears listeners from an earlier start so each update is dispatched only once.
            removeAllUpdateListeners()
            addUpdateListener { animator ->
                // map the elapsed loop time to the latest reached state
                val value = animator.animatedValue as Int
                dispatchState(
                    when {
                        // Thresholds are checked from highest to lowest. A value of 3600 yields
                        // SHOW_TEXT, and 1200 yields FULL.
                        value >= REAL_TIME_STATE_SHOW_IMAGE -> REAL_TIME_STATE_SHOW_IMAGE
                        value >= REAL_TIME_STATE_SHOW_TEXT -> REAL_TIME_STATE_SHOW_TEXT
                        value >= REAL_TIME_STATE_HIDE_IMAGE -> REAL_TIME_STATE_HIDE_IMAGE
                        else -> REAL_TIME_STATE_FULL
                    }
                )
            }
            start()
        }
    }

    fun pause() {
        // STOP keeps the next FULL step from advancing the index and differs from every animator
        // state, so the next dispatched state acts.
        state = REAL_TIME_STATE_STOP
        // The arrow may have stopped mid-fade, so it is restored to fully opaque.
        moreImage.alpha = 1f
        setAlphaViewVisible(false)
        valueAnim.removeAllUpdateListeners()
        valueAnim.cancel()
        // The listener is removed before cancelling so its callbacks no longer run for this slide.
        translateAnim?.setAnimationListener(null)
        translateAnim?.cancel()
    }

    fun resume() {
        if (items.isEmpty()) {
            return
        }

        // The animator restarts at 0, so the first step is FULL coming from STOP, and the paused
        // item is shown again.
        startLoop()
    }
}
