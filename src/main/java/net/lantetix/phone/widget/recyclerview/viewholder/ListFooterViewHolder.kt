/*
 * Footer row holder for lists built on EtRecyclerViewHolder, using the same list_item_footer
 * layout as ListFooterOldViewHolder; onBind does nothing because the footer carries no data.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup
import inflater.ItemInflater
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R

class ListFooterViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
    override fun onBind() {
        // list self footer do nothing
    }

    companion object {
        fun create(parent: ViewGroup): ListFooterViewHolder {
            val itemView = ItemInflater.inflate(parent, "parent", R.layout.list_item_footer, parent, false)
            return ListFooterViewHolder(itemView)
        }
    }
}
