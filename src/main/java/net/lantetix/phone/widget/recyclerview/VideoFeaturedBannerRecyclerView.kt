/*
 * A RecyclerView banner that moves forward one view width every three seconds on the main looper.
 * start posts a runnable that smooth-scrolls by measuredWidth and then posts itself again, and
 * stop removes that runnable. Touch pauses scrolling on down and resumes it on up or cancel,
 * through both the intercept and the touch handlers.
 */
package net.lantetix.phone.widget.recyclerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView

open class VideoFeaturedBannerRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Keeps repeated start calls from stacking several posts. It also makes the double handleTouch
     * calls from intercept and onTouchEvent harmless.
     */
    private var running: Boolean = false
    private val delayMillis = 3000L
    private val bannerRunnable = VideoFeaturedBannerRunnable()

    private val handler = Handler(Looper.getMainLooper())

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        handleTouch(e)
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        handleTouch(e)
        return super.onTouchEvent(e)
    }

    private fun handleTouch(e: MotionEvent?) {
        when (e?.actionMasked) {
            MotionEvent.ACTION_DOWN -> stop()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> start()
        }
    }

    fun start() {
        if (!running) {
            running = true
            handler.postDelayed(bannerRunnable, delayMillis)
        }
    }

    fun stop() {
        if (running) {
            running = false
            handler.removeCallbacks(bannerRunnable)
        }
    }

    private inner class VideoFeaturedBannerRunnable : Runnable {

        /**
         * An ease-in-out cubic Bezier curve, so each page scroll starts and ends slowly.
         */
        private val interpolator: Interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)

        override fun run() {
            smoothScrollBy(measuredWidth, 0, interpolator)
            // Posts itself again, so scrolling repeats until stop removes it.
            handler.postDelayed(this, delayMillis)
        }
    }
}
