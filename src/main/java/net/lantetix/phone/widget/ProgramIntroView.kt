/*
 * Shows a program's title, tags and description inside a MotionLayout that moves between a
 * collapsed start set and an expanded end set, with a Lottie slide button that follows the
 * transition. When the view is expandable, setTitle, setDescription and setTags decide whether the
 * button appears. setTitle also sizes the title in both constraint sets. The transition listener
 * flips expanded as soon as a transition starts, notifies viewExpandedListener and swaps the arrow
 * animation. On completion it re-syncs that state and the title's ellipsis. A non-expandable view
 * is pinned to the end set instead.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import net.lantetix.phone.R

/**
 * 節目介紹view
 */
class ProgramIntroView : LinearLayout {

    /**
     * Each lookup runs on first access and searches this view's children, so it only finds views
     * after init has inflated layout_program_intro.
     */
    private val motionContainer by lazy { findViewById<MotionLayout>(R.id.motion_container) }
    private val titleText by lazy { findViewById<FontScaleTextView>(R.id.title) }
    private val topTouchView by lazy { findViewById<View>(R.id.top_touch_area) }
    private val tagsContainer by lazy { findViewById<ProgramTagLayout>(R.id.tag_container) }
    private val descriptionText by lazy { findViewById<FontScaleTextView>(R.id.description) }
    /**
     * This stays null when the view is not expandable, so every ?. call on it does nothing.
     */
    private var slideButton: LottieAnimationView? = null
    private var expandable = DEFAULT_EXPANDABLE
    /**
     * True means the end constraint set, and it changes at transition start rather than at the
     * end.
     */
    private var expanded = false
    /**
     * The line count at the full content width; updateSlideButton compares it against two.
     */
    private var titleLineCount: Int = 1
    /**
     * Renaming the setter's JVM name avoids a signature clash with the explicit
     * setViewExpandedListener method below.
     */
    @set:JvmName("assignViewExpandedListener")
    var viewExpandedListener: IViewExpandedListener? = null
    /**
     * This is passed as changeByClick; only resetUi clears it.
     */
    private var pendingNotify = true
    /**
     * The listener is kept so onAttachedToWindow can register it again after onDetachedFromWindow
     * cleared it.
     */
    private var transitionListener: MotionLayout.TransitionListener? = null

    interface IViewExpandedListener {

        /**
         * 展開狀態改變時會收到通知，此方法在transition結束前就會呼叫，用來更新資料
         *
         * @param expand 目前是否展開
         * @param changeByClick 是否為點擊收合按鈕所改變的
         */
        fun onViewExpanded(expand: Boolean, changeByClick: Boolean)
    }

    fun updateSlideButton() {
        if (!expandable) {
            return
        }
        // The button is needed only when the expanded view adds something: a title longer than the
        // two collapsed lines, a description, or tags. For example, a two-line title with no
        // description or tags hides the button and disables the top touch area.
        val shouldShowSlideButton =
          (titleLineCount > 2 || descriptionText.isVisible || tagsContainer.isVisible)
        slideButton?.isVisible = shouldShowSlideButton
        topTouchView.isEnabled = shouldShowSlideButton
    }

    fun invalidateTitleLineCount(title: String) {
        // The width is 0 before the first measure, so nothing is computed; setTitle defers the
        // call until the next layout in that case.
        val width = measuredWidth - paddingLeft - paddingRight
        if (width <= 0) {
            return
        }

        // This first layout uses only the paint and the content width, and it feeds only the
        // slide-button decision.
        val titleLayout = StaticLayout.Builder
          .obtain(
            title,
            0,
            title.length,
            titleText.paint,
            width
          ).build()
        titleLineCount = titleLayout.lineCount
        updateSlideButton()

        // This second layout uses the title view's own width, spacing, padding and ellipsize, so
        // its line heights match what the view draws.
        val fontScaleTitleLayout = StaticLayout.Builder.obtain(
          title,
          0,
          title.length,
          titleText.paint,
          titleText.measuredWidth
        ).setLineSpacing(
          titleText.lineSpacingExtra,
          titleText.lineSpacingMultiplier
        ).setIncludePad(
          titleText.includeFontPadding
        ).setEllipsize(
          titleText.ellipsize
        ).build()

        val lineHeight = fontScaleTitleLayout.getLineTop(1)
        val verticalPadding = titleText.paddingTop + titleText.paddingBottom
        val fontScaleLineCount = fontScaleTitleLayout.lineCount

        // The collapsed height is capped at two lines. With a lineHeight of 40 and padding of 8,
        // five lines give 88, while one line gives 48.
        motionContainer.getConstraintSet(R.id.start)?.getConstraint(R.id.title)
          ?.let { constraint ->
              val titleHeight =
                if (fontScaleLineCount !in 0..2) {
                    (lineHeight * 2) + verticalPadding
                } else {
                    (lineHeight * fontScaleLineCount) + verticalPadding
                }
              // This edits the stored constraint set itself, not the current layout parameters.
              constraint.layout.mHeight = titleHeight
          }
        motionContainer.getConstraintSet(R.id.end)?.getConstraint(R.id.title)
          ?.let { constraint ->
              val titleHeight = (lineHeight * fontScaleLineCount) + verticalPadding
              constraint.layout.mHeight = titleHeight
          }
    }

    fun setTitleEllipsis(expanded: Boolean) {
        // The collapsed limit of two lines matches the two-line cap used for the start set's title
        // height.
        if (expanded) {
            titleText.maxLines = Int.MAX_VALUE
            titleText.ellipsize = null
        } else {
            titleText.maxLines = 2
            titleText.ellipsize = TextUtils.TruncateAt.END
        }
    }

    constructor(
      context: Context
    ) : super(
      context
    ) {
        // Every constructor ends in init, but only the paths that pass attributes can override
        // expandable.
        init(null)
    }

    constructor(
      context: Context,
      attrs: AttributeSet?
    ) : super(
      context,
      attrs
    ) {
        init(attrs)
    }

    constructor(
      context: Context,
      attrs: AttributeSet?,
      defStyleAttr: Int
    ) : super(
      context,
      attrs,
      defStyleAttr
    ) {
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        attrs?.let {
            val attributes =
              context.obtainStyledAttributes(
                it,
                R.styleable.ProgramIntroView
              )
            // expandable is read before anything else because it decides whether the listener is
            // wired or the layout is pinned to the end set. It falls back to true when the
            // attribute is absent.
            expandable =
              attributes.getBoolean(
                0,
                DEFAULT_EXPANDABLE
              )
            attributes.recycle()
        }
        // The layout is inflated with this view as root, so its children attach directly to this
        // LinearLayout.
        View.inflate(
          context,
          R.layout.layout_program_intro,
          this
        )

        if (expandable) {
            slideButton = findViewById<LottieAnimationView>(R.id.slide_button)
            transitionListener =
              object : MotionLayout.TransitionListener {
                  override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                      // The listener hears the new state before the transition ends. pendingNotify
                      // is passed as changeByClick, then reset so only one notification reports
                      // false after resetUi. endId is the scene's end in either direction, so the
                      // new state is the opposite of the settled one.
                      val currentExpanded = !expanded
                      expanded = currentExpanded
                      viewExpandedListener?.onViewExpanded(expanded, pendingNotify)
                      pendingNotify = true
                      setSlideButton(expanded)
                  }

                  override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                  ) {
                      // Because expanded has already flipped, a collapse plays the button
                      // backwards: at progress 0.3 it shows frame 0.7.
                      val animatePercent = if (!expanded) 1f - progress else progress
                      slideButton?.progress = animatePercent
                  }

                  override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                      // A transition can settle at either set, so the state is taken from where it
                      // ended, and the animation is swapped again if that state differs.
                      val currentExpanded = currentId == R.id.end
                      if (currentExpanded != expanded) {
                          expanded = currentExpanded
                          setSlideButton(expanded)
                      }
                      // Ellipsis is applied only once the transition has settled, so a collapsing
                      // title keeps all its lines until the end.
                      slideButton?.progress = 1f
                      setTitleEllipsis(expanded)
                  }

                  override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                  ) {
                  }
              }
            motionContainer.setTransitionListener(transitionListener)
        } else {
            // The view keeps the expanded end layout permanently and never has a slide button.
            expanded = true
            motionContainer.getConstraintSet(R.id.end)?.applyTo(motionContainer)
            motionContainer.loadLayoutDescription(0)
        }
        // This applies the initial ellipsis: two lines when the view can be expanded, unlimited
        // otherwise.
        setTitleEllipsis(expanded)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        transitionListener?.let { motionContainer.setTransitionListener(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the listener means no callbacks arrive while the view is detached.
        motionContainer.setTransitionListener(null)
    }

    /**
     * 此方法直接將ui回復成展開前的樣子，通知監聽器時changeByClick為false
     */
    fun resetUi() {
        // The method does nothing when the view is already collapsed, so no transition starts and
        // no notification is sent.
        if (!expandable || !expanded) {
            return
        }

        // The flag must be cleared before the transition starts, because onTransitionStarted reads
        // it and then sets it back to true.
        pendingNotify = false
        motionContainer.transitionToStart()
    }

    fun setDescription(description: String?) {
        descriptionText.text = description
        // A blank but non-empty string such as a single space still shows the description.
        descriptionText.isVisible = !description.isNullOrEmpty()
        updateSlideButton()
    }

    fun setTags(tags: List<String>) {
        val views = tagsContainer.apply {
            removeAllViews()
        }

        // Blank entries are skipped; map is used only for its side effect of adding each tag.
        tags.filter { !it.isBlank() }
          .map {
              views.addTag(it)
          }

        // Visibility follows the real tag count, so a list of only blank strings hides the
        // container.
        if (views.tagCount == 0) {
            views.isVisible = false
        } else {
            views.isVisible = true
        }
        updateSlideButton()
    }

    fun setTitle(title: String?) {
        titleText.text = title
        if (expandable) {
            // A null title becomes an empty string here, and it is measured only when the view is
            // expandable.
            val titleStr = titleText.text?.toString() ?: ""
            val width = measuredWidth - paddingLeft - paddingRight
            if (width <= 0) {
                doOnNextLayout { invalidateTitleLineCount(titleStr) }
            } else {
                invalidateTitleLineCount(titleStr)
            }
        }
    }

    private fun setSlideButton(expand: Boolean) {
        // The expanded state loads the bottom-to-top arrow, and the collapsed state loads the
        // top-to-bottom one.
        val lottiePath = if (expand) {
            R.raw.arrow_line_bottom_to_top
        } else {
            R.raw.arrow_line_top_to_bottom
        }
        slideButton?.setAnimation(lottiePath)
    }

    companion object {

        const val DEFAULT_EXPANDABLE = true
    }

    fun isExpand(): Boolean {
        // Since expanded flips at transition start, this already returns the target state during a
        // transition.
        return expanded
    }

    fun setTagClickListener(listener: ProgramTagLayout.ITagClickListener) {
        tagsContainer.setTagClickListener(listener)
    }

    fun setViewExpandedListener(listener: IViewExpandedListener) {
        viewExpandedListener = listener
    }
}
