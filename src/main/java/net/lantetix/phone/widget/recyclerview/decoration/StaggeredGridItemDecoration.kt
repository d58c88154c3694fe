/*
 * Spaces RecyclerView items evenly. Each item gets half the spacing as its offset on every side,
 * and the list is padded by the same half. Gaps between items and gaps at the edges therefore both
 * add up to one full spacing.
 */
package net.lantetix.phone.widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StaggeredGridItemDecoration : RecyclerView.ItemDecoration() {
    private var halfSpacing: Int = 0
    private var bottomSpacing: Int = 0

    /**
     * Returns true only when the padding actually changed, so setSpacing can skip needless
     * invalidation. Turning clipToPadding off lets items draw into the padding.
     */
    private fun applyPadding(view: RecyclerView): Boolean {
        if (
            view.paddingLeft != halfSpacing
            || view.paddingRight != halfSpacing
            || view.paddingTop != halfSpacing
            || view.paddingBottom != bottomSpacing
        ) {
            view.setPadding(halfSpacing, halfSpacing, halfSpacing, bottomSpacing)
            view.clipToPadding = false
            return true
        }
        return false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        applyPadding(parent)
        // Add spacing between items by returning items offset
        outRect.apply {
            top = halfSpacing
            bottom = halfSpacing
            left = halfSpacing
            right = halfSpacing
        }
    }

    fun setSpacing(parent: RecyclerView, spacing: Int, bottom: Int = 0) {
        // Integer halving: spacing 15 gives 7, so the gaps become 14. With bottom 10,
        // bottomSpacing is 17.
        halfSpacing = spacing / 2
        bottomSpacing = halfSpacing + bottom
        if (applyPadding(parent)) {
            parent.invalidateItemDecorations()
        }
    }
}
