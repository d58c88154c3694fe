package net.lantetix.phone.widget.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import net.lantetix.phone.widget.HeaderGroupView

/**
 * Behavior of the scrolling content below a [HeaderGroupView]: the content sits right below the
 * header, and scrolling the content up first pushes the header out of sight (scrolling down brings
 * it back).
 */
class HeaderBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    private var header: View? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        (dependency is HeaderGroupView).also { if (it) header = dependency }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        child.translationY = dependency.bottom + dependency.translationY - child.top
        return true
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        val header = header ?: return
        // Up (dy > 0) hides the header first; down shows it again only once the list is at its top.
        if (dy < 0 && target.canScrollVertically(-1)) return
        val offset = (header.translationY - dy).coerceIn(-header.height.toFloat(), 0f)
        consumed[1] = (header.translationY - offset).toInt()
        header.translationY = offset
        onDependentViewChanged(coordinatorLayout, child, header)
    }

    /** Shows the whole header again and puts the content right below it. */
    fun resetHeaderViewOffset() {
        val header = header ?: return
        header.translationY = 0f
        (header.parent as? CoordinatorLayout)?.dispatchDependentViewsChanged(header)
    }
}
