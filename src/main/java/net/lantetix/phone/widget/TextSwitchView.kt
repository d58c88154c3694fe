/*
 * Cycles a list of strings through an embedded TextSwitcher, showing one every three seconds with
 * a slide-and-fade animation. start() sets the running flag and calls showNext(), which shows the
 * current entry, advances the index and reposts switchTask to itself. stop(), setList() and
 * detaching cancel that pending post, and attaching resumes it while running, so each entry point
 * removes callbacks before it posts again.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher

/**
 * 文字切換檢視容器
 *
 */
class TextSwitchView : FrameLayout {

    /**
     * Created in a property initializer, which runs after the super constructor and before each
     * constructor body, so setupSwitcher can already configure it.
     */
    private val switcher = TextSwitcher(context)
    private var texts: List<String>? = null
    private var index = 0
    @JvmField var running = false
    private val switchTask = Runnable { showNext() }

    constructor(context: Context) : super(context) {
        setupSwitcher(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupSwitcher(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupSwitcher(attrs, defStyleAttr)
    }

    /**
     * Switcher
     *
     * 切換檢視
     */
    fun showNext() {
        val texts = this.texts

        if (texts.isNullOrEmpty()) {
            // 無資料則清空文字
            switcher.setText(null)
        } else {
            switcher.setText(texts[index])
            // Wraps to the start: with three texts and index 2, texts[2] is shown and index
            // becomes 0.
            index = ++index % texts.size

            if (texts.size > 1) {
                //文字列表存在多項內容才進行動態切換
                postDelayed(switchTask, CHANGE_INTERVAL_IN_MILLIS)
            }
        }
    }

    /**
     * Setup switcher
     *
     * 配置切換動畫與文字容器
     * @param attrs
     * @param defStyle
     */
    fun setupSwitcher(attrs: AttributeSet?, defStyle: Int) {
        val inAnimation = AnimationSet(true)
        inAnimation.fillAfter = true
        inAnimation.duration = ANIMATION_FADE_IN_MILLIS

        // The incoming text slides up 100 pixels into place while fading in, and the outgoing text
        // rises 40 pixels while fading out, each over 300 ms because the set's duration applies to
        // its children.
        val inTranslate = TranslateAnimation(0f, 0f, 100f, 0f)
        val fadeIn = AlphaAnimation(0f, 1f)
        inAnimation.addAnimation(inTranslate)
        inAnimation.addAnimation(fadeIn)

        val outAnimation = AnimationSet(true)
        outAnimation.fillAfter = true
        outAnimation.duration = ANIMATION_FADE_OUT_MILLIS

        val outTranslate = TranslateAnimation(0f, 0f, 0f, -40f)
        val fadeOut = AlphaAnimation(1f, 0f)
        outAnimation.addAnimation(outTranslate)
        outAnimation.addAnimation(fadeOut)

        switcher.inAnimation = inAnimation
        switcher.outAnimation = outAnimation
        switcher.setFactory(TextSwitchViewFactory(this, attrs, defStyle))
        addView(switcher)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Any pending post is cleared first, so the cycle restarts here from the kept index.
        if (running) {
            removeCallbacks(switchTask)
            showNext()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeCallbacks(switchTask)
    }

    /**
     * Set list
     *
     * 設定文字列表
     * @param texts
     */
    fun setList(texts: List<String>?) {
        // Cancels the pending post and restarts from the first entry, so a shorter new list is
        // never indexed past its end.
        removeCallbacks(switchTask)
        this.texts = texts
        this.index = 0

        if (running) {
            showNext()
        }
    }

    /**
     * Start
     *
     * 啟動切換
     */
    fun start() {
        // Returning here keeps a repeated call from posting a second, overlapping cycle.
        if (running) {
            return
        }

        running = true
        showNext()
    }

    /**
     * Stop
     *
     * 停止切換
     */
    fun stop() {
        if (!running) {
            return
        }

        running = false
        removeCallbacks(switchTask)
    }

    companion object {

        const val CHANGE_INTERVAL_IN_MILLIS = 3000L
        const val ANIMATION_FADE_IN_MILLIS = 300L
        const val ANIMATION_FADE_OUT_MILLIS = 300L
    }
}
