/*
 * Describes one sticky header for the comment list: only item 0 counts as a header, every item
 * resolves to it, and it is inflated from the comment section header layout with the divider shown
 * and the text hidden, and it is never skipped when drawing.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.decoration.StickyHeaderDecoration

internal class CommentStickyHeaderListener : StickyHeaderDecoration.StickyHeaderListener {
    override fun getHeaderPositionForItem(groupPosition: Int): Int = 0
    override fun bindHeaderData(header: View, headerPosition: Int) {
        header.run {
            findViewById<View>(R.id.header_divider).visibility = View.VISIBLE
            findViewById<View>(R.id.text).visibility = View.GONE
        }
    }

    override fun isHeader(itemPosition: Int): Boolean = itemPosition == 0
    override fun getHeaderLayout(headerPosition: Int): Int = R.layout.item_comment_section_header
    override fun skipDrawHeader(headerPosition: Int): Boolean = false
    override fun onSeeAllClick(headerPosition: Int) {
    }
}
