/*
 * Epoxy model for a single text row. bind writes the title and an optional click listener to the
 * holder, and unbind clears both so a recycled view keeps neither.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase

/**
 * 純文字 list item model
 */
@EpoxyModelClass
abstract class TextItemModel : EpoxyModelWithHolder<TextItemModel.ViewHolder>() {
    class ViewHolder : EpoxyHolderBase() {
        val titleView: TextView by bind(R.id.title)
    }

    @EpoxyAttribute
    var layoutResId: Int = 0

    @EpoxyAttribute
    var title: String = ""

    @EpoxyAttribute
    var onItemClicked: (() -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // Copying to a local lets the null check smart-cast the mutable property. When it is null,
        // no listener is set and the one cleared by unbind stays cleared.
        val stableOnItemClicked = onItemClicked
        if (stableOnItemClicked != null) {
            holder.itemView.setOnClickListener { stableOnItemClicked() }
        }
        holder.titleView.text = title
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
        holder.titleView.text = null
    }

    /**
     * A layoutResId of 0 means no layout was given, so list_item_simple_list is used instead.
     */
    override fun getDefaultLayout(): Int = layoutResId.takeUnless { it == 0 } ?: R.layout.list_item_simple_list
}
