/*
 * ScrollView without a vertical scrollbar that tells scrollHintDetector whether more content lies
 * below, after every layout and every scroll. It also sets its fading edge to 12% of its own
 * height.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Modified version of ScrollView
 */
class EtScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private val fadeRatio = 0.12f

    var scrollHintDetector: (Boolean) -> Unit = {}

    init {
        setVerticalScrollBarEnabled(false)
    }

    /**
     * True only when the view is scrolled to the very top, the last child is at least as tall as
     * this view, and that child's bottom isn't exactly at the viewport bottom. For example, a 1200
     * px child in an 800 px view at scrollY 0 gives 1200 - 800 ≠ 0, so the result is true.
     */
    fun canScrollDown(): Boolean {
        val isScrollAtTop = scrollY == 0
        val lastChild = getChildAt(childCount - 1)
        val didLastChildExceedScreen = lastChild?.let { it.measuredHeight >= measuredHeight } ?: false
        val isScrollAtBottom = (lastChild?.measuredHeight ?: 0) - (scrollY + measuredHeight) == 0
        return isScrollAtTop && didLastChildExceedScreen && !isScrollAtBottom
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        scrollHintDetector(canScrollDown())

        val fadingEdge = (measuredHeight * fadeRatio).toInt()
        setFadingEdgeLength(fadingEdge)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollHintDetector(canScrollDown())
    }
}
