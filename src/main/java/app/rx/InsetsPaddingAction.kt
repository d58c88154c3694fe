/*
 * Applies window insets to one view, chosen by kind: kind 0 keeps content clear of the bottom
 * inset with bottom padding, and any other kind moves the view below the top inset with its top
 * margin.
 */
package app.rx

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.decoration.StaggeredGridItemDecoration

/**
 * Applies insets to a view: bottom padding for kind 0, top margin otherwise.
 */
internal class InsetsPaddingAction(private val view: View, private val kind: Int) :
    (Insets) -> Unit {
    override fun invoke(insets: Insets) {
        when (kind) {
            0 -> {
                val bottom = insets.bottom
                if (view is RecyclerView) {
                    // Turning off clipToPadding lets list content scroll into the padded strip
                    // instead of being cut off at the padding edge.
                    view.clipToPadding = false
                    val spacing = view.context.resources.getDimensionPixelSize(R.dimen.list_staggered_grid_spacing)
                    // Scans decorations in index order and keeps only the first
                    // StaggeredGridItemDecoration; when there is none, the safe call on setSpacing
                    // skips the spacing update.
                    val itemDecoration = (0 until view.itemDecorationCount)
                        .asSequence()
                        .map { view.getItemDecorationAt(it) }
                        .filterIsInstance<StaggeredGridItemDecoration>()
                        .firstOrNull()
                    itemDecoration?.setSpacing(view, spacing, bottom)
                } else if (view is ScrollView) {
                    view.clipToPadding = false
                }
                // Only the bottom padding changes; for example, a 48px inset sets paddingBottom to
                // 48 whatever it was before, and left, top and right stay as they are.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
                Unit
            }
            else -> {
                (view.layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.topMargin = insets.top
                    // Reassigning layoutParams requests a new layout so the changed margin takes
                    // effect.
                    view.layoutParams = it
                }
                Unit
            }
        }
    }
}
