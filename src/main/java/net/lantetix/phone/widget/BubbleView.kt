/*
 * Speech-bubble overlay: a single-line label on a rounded colored background, with a same-colored
 * triangle centered below it, both raised with a brand-colored shadow. showThenFadeOut makes it
 * visible and either fades at once or starts FadeOutTimer, which posts the one-second fade after
 * the remaining delay. pauseFadeOutTimer and resumeFadeOutTimer shift that deadline. Every
 * setVisibility call stops the timer and cancels the running view animation, and the fade's end
 * sets GONE through that same override.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import net.lantetix.module.common.extensions.setBackgroundColorWithCorner
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R

class BubbleView : RelativeLayout {
    companion object {
        /** FadeOutAnimation的長度 */
        private const val FADE_OUT_ANIMATION_TIME = 1000L
    }

    private inner class FadeOutTimer {
        /** 自動淡出計時器的狀態 */
        private var state = 0

        private var startTime = 0L

        /** 還有多久自動淡出 */
        private var remainingTime = 0L

        /**
         * A single Runnable instance so removeCallbacks cancels exactly the task that was posted.
         */
        private val hideTask = Runnable { fadeOut() }

        /** 排定自動淡出 */
        private fun scheduleFadeOut(delay: Long) {
            // A negative delay is ignored and leaves the state as it was.
            if (delay < 0L) {
                return
            }
            // 開啟淡出計時器
            state = 1
            startTime = System.currentTimeMillis()
            // Posts through the enclosing BubbleView, so the fade runs on that view's message
            // queue.
            postDelayed(hideTask, delay)
        }

        /** 暫停計時 */
        fun pause() {
            when (state) {
                1 -> {
                    // 進入暫停狀態
                    state = 2
                    // 計算還需要多久喚起淡出
                    val elapsedTime = System.currentTimeMillis() - startTime
                    // Example: start(4000) sets 4000; pausing after 1500 ms leaves 2500. Resume
                    // posts 2500 and resets startTime, so a later pause 1000 ms on leaves 1500.
                    remainingTime -= elapsedTime

                    // 停止淡出計時器
                    removeCallbacks(hideTask)
                }
            }
        }

        /** 繼續計時 */
        fun resume() {
            // Does nothing unless paused, so calling it while idle or already counting has no
            // effect.
            if (state == 2) {
                scheduleFadeOut(remainingTime)
            }
        }

        /** 開始計時，並在到期後自動淡出 Bubble View */
        fun start(delay: Long) {
            // Sets the budget that pause subtracts from; showThenFadeOut calls setVisibility
            // first, which stops any earlier timer.
            remainingTime = delay
            scheduleFadeOut(delay)
        }

        /** 停止計時 */
        fun stop() {
            if (state == 0) {
                return
            }
            // 重置
            state = 0
            remainingTime = 0L
            startTime = 0L

            removeCallbacks(hideTask)
        }
    }

    /**
     * The same color fills the text background and tints the triangle, so the two read as one
     * shape.
     */
    private val backgroundColor: Int = ContextCompat.getColor(context, R.color.product_bubble_view)

    private val textView: BaseTextView = BaseTextView(context).apply {
        id = R.id.bubble_view_text_id

        val textHorizontalPadding = resources.getDimensionPixelSize(
            R.dimen.bubble_view_text_horizontal_padding)
        val textVerticalPadding = resources.getDimensionPixelSize(
            R.dimen.bubble_view_text_vertical_padding)
        setPadding(textHorizontalPadding, textVerticalPadding, textHorizontalPadding,
            textVerticalPadding)

        TextViewCompat.setTextAppearance(this, R.style.main_regular_white_s)
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
    }

    private val triangleView: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.main_ic_bubble_triangle)
    }

    private val fadeOutTimer: FadeOutTimer = FadeOutTimer()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    init {
        val textLayoutParams = LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        addView(textView, textLayoutParams)

        val triangleLayoutParams = LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            // Placing the triangle below the text depends on the id assigned to textView above.
            addRule(RelativeLayout.BELOW, R.id.bubble_view_text_id)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        addView(triangleView, triangleLayoutParams)

        val bubbleCornerRadius = resources.getDimension(R.dimen.bubble_view_corner_radius)
        val backgroundColor = backgroundColor
        textView.setBackgroundColorWithCorner(backgroundColor, bubbleCornerRadius)

        triangleView.setColorFilter(backgroundColor)

        // Must run after addView, because styleViews casts textView.layoutParams, which addView
        // sets.
        styleViews()
    }

    /** 設置 Bubble View 的各元件間距、陰影等 */
    private fun styleViews() {
        // 設置外距、陰影等
        val textLayoutParams = textView.layoutParams as LayoutParams
        val textHorizontalMargin = resources.getDimensionPixelSize(
            R.dimen.bubble_view_text_horizontal_margin)
        textLayoutParams.setMargins(textHorizontalMargin, textHorizontalMargin,
            textHorizontalMargin, 0)

        val elevation = resources.getDimension(R.dimen.bubble_view_elevation)

        textView.elevation = elevation
        textView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = Rect()
                // Built from the background set by setBackgroundColorWithCorner in init,
                // recomputed whenever the outline is requested.
                view.background.copyBounds(rect)

                val shadowOffsetY = -resources.getDimensionPixelSize(
                    R.dimen.bubble_view_shadow_offset_y)
                // Example: bounds 0..40 tall with a 2 px offset become -2..38, and the next line
                // extends the bottom back to 40, so the shadow shape reaches 2 px above the label.
                rect.offsetTo(0, shadowOffsetY)
                rect.bottom -= shadowOffsetY

                val shadowHorizontalExtend = resources.getDimensionPixelSize(
                    R.dimen.bubble_view_shadow_horizontal_extend)
                rect.left -= shadowHorizontalExtend
                rect.right += shadowHorizontalExtend
                outline.setRoundRect(rect,
                    resources.getDimension(R.dimen.bubble_view_shadow_corner_radius))
            }
        }

        textView.outlineAmbientShadowColor = ContextCompat.getColor(context,R. color.common_brand)
        textView.outlineSpotShadowColor = ContextCompat.getColor(context, R.color.common_brand)

        // Matching elevation keeps the triangle at the text's z level; with a null outline
        // provider it casts no shadow of its own.
        triangleView.elevation = elevation
        triangleView.outlineProvider = null
    }

    /** 開啟淡出動畫並且在結束後將可視狀態設為 View.GONE */
    internal fun fadeOut() {
        // Animates alpha to 0 over FADE_OUT_ANIMATION_TIME; the end listener's GONE goes through
        // the setVisibility override and resets the timer.
        animate().alpha(0f).setDuration(FADE_OUT_ANIMATION_TIME)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // 一旦執行完淡出就把它關了
                    visibility = GONE
                }
            })
    }

    /** 暫停淡出計時器 */
    fun pauseFadeOutTimer() {
        fadeOutTimer.pause()
    }

    /** 繼續淡出計時器 */
    fun resumeFadeOutTimer() {
        fadeOutTimer.resume()
    }

    /** 設定顯示的文字 */
    fun setText(text: CharSequence?) {
        textView.text = text
    }

    /** 設定三角形的中點要對齊的 X 座標 */
    fun setTriangleCenterX(centerX: Float) {
        // Uses the triangle's current width with integer halving: width 21 and centerX 100 give x
        // 90. Before layout the width is 0, so the left edge lands on centerX.
        triangleView.x = centerX - triangleView.getWidth() / 2
    }

    override fun setVisibility(visibility: Int) {
        // 重置計時器
        fadeOutTimer.stop()
        animate().cancel()

        // Restores opacity because a fade leaves alpha at 0.
        if (visibility == View.VISIBLE) {
            // 回復透明度狀態
            alpha = 1f
        }

        super.setVisibility(visibility)
    }

    /**
     * 立刻進入可視狀態，並且在[duration]毫秒後開始淡出。
     * 若[duration]為0，則不會自動淡出。
     */
    fun showThenFadeOut(duration: Long) {
        visibility = View.VISIBLE

        // Example: duration 3000 waits 2000 ms, then fades for 1000 ms, going GONE at about 3000.
        // Duration 800 fades immediately over the full 1000 ms. Zero or less stays visible.
        if (duration > 0) {
            if (duration <= FADE_OUT_ANIMATION_TIME) {
                // 直接開啟淡出動畫並且在結束後將可視狀態設為 View.GONE
                fadeOut()
            } else {
                // 開啟自動淡出計時器
                fadeOutTimer.start(duration - FADE_OUT_ANIMATION_TIME)
            }
        }
    }
}
