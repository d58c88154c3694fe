/*
 * Computes the vertical gap after each row of a list whose divider header rows precede the comment
 * rows, zeroing the default gap in place.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentModel
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentSectionHeaderModel

internal class CommentItemSpacingCallback(
    private val fragment: EtCommentFragment
) : EtItemDecoration.ISpecificItemSpacingCallback {
    override fun getItemSpacing(position: Int, defaultSpacing: EtItemDecoration.ItemSpacing): EtItemDecoration.ItemSpacing {
        // A missing controller or adapter means zero header rows.
        val headerCount = fragment.dividerHeaderController?.adapter?.itemCount ?: 0
        // Spacing is kept only before a main comment that does not follow a section header
        val removeVerticalSpacing = if (position >= headerCount) {
            val adapterPosition = position - headerCount
            val nextAdapterPosition = adapterPosition + 1
            // The last comment row has no successor, so it falls outside this range and loses its
            // spacing.
            if (nextAdapterPosition in 1 until fragment.commentListController.adapter.itemCount) {
                val modelAtPosition = fragment.commentListController.adapter.getModelAtPosition(nextAdapterPosition)
                if (modelAtPosition is CommentModel && modelAtPosition.row?.isMain() == true) {
                    // Example: headerCount 1 and position 3 give adapterPosition 2; if row 3 is a
                    // main comment, spacing is removed only when row 2 is a section header.
                    fragment.commentListController.adapter.getModelAtPosition(adapterPosition) is CommentSectionHeaderModel
                } else {
                    true
                }
            } else {
                true
            }
        } else {
            true
        }
        if (removeVerticalSpacing) {
            defaultSpacing.verticalSpacing = 0f
        }
        return defaultSpacing
    }
}
