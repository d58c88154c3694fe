/*
 * Binds a comment section header, which is either a plain divider or a line of text with a leading
 * icon, chosen by the subtype of row.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

@EpoxyModelClass(layout = R.layout.item_comment_section_header)
abstract class CommentSectionHeaderModel :
    EpoxyModelWithHolder<CommentSectionHeaderModel.ViewHolder>() {

    /**
     * When null, bind does nothing.
     */
    @EpoxyAttribute
    var row: CommentItemRow.SectionHeader? = null

    override fun bind(holder: ViewHolder) {
        val row = row ?: return
        // Each branch sets the visibility of both views, because a reused holder may still show
        // the other kind of header.
        when (row) {
            is CommentItemRow.DividerHeader -> {
                holder.divider.visibility = View.VISIBLE
                holder.text.visibility = View.GONE
            }

            is CommentItemRow.ContentHeader -> {
                holder.divider.visibility = View.GONE
                holder.text.visibility = View.VISIBLE
                holder.text.text = row.text
                // The icon is placed on the left of the text and loaded from row.iconResId through
                // ContextCompat.
                holder.text.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(holder.context, row.iconResId),
                    null,
                    null,
                    null
                )
            }
        }
    }

    class ViewHolder : EpoxyHolderBase() {
        val text: TextView by bind(R.id.text)
        val divider: View by bind(R.id.header_divider)
    }
}
