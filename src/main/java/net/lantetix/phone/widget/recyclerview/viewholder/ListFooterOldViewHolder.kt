/*
 * Footer row holder for lists built on RecyclerAdapterBase. The factory inflates the shared
 * list_item_footer layout for the given parent, and binding leaves the view as inflated.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup
import inflater.ItemInflater
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class ListFooterOldViewHolder<T : IDiffDataHook>(itemView: View) : RecyclerAdapterBase.ViewHolder<T>(itemView) {
    override fun onBindData(data: T) {
        // list self footer do nothing
    }

    companion object {
        /**
         * Generic over the row data type, so the caller's adapter chooses T and the same footer
         * fits any RecyclerAdapterBase list.
         */
        fun <T : IDiffDataHook> create(parent: ViewGroup): ListFooterOldViewHolder<T> {
            val itemView = ItemInflater.inflate(parent, "parent", R.layout.list_item_footer, parent, false)
            return ListFooterOldViewHolder(itemView)
        }
    }
}
