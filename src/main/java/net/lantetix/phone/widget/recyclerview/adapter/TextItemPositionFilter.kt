/*
 * Wraps an adapter's top or bottom text-item check as a predicate on a nullable position, picked
 * once by variant.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.kotlin.extension.isBottomTextItem
import net.lantetix.phone.kotlin.extension.isTopTextItem

class TextItemPositionFilter(private val receiver: EtPagedViewAdapterBase<EtRecyclerViewHolder>,
                             private val variant: Int) : (Int?) -> Boolean {

    private fun isTextItem(position: Int): Boolean {
        return when (variant) {
            // Only variants 0, 2, 4 and 6 use the top check; any other value, including 8 or a
            // negative, uses the bottom check.
            0, 2, 4, 6 -> receiver.isTopTextItem(position)
            else -> receiver.isBottomTextItem(position)
        }
    }

    // A holder without a position is treated as neither.
    override fun invoke(position: Int?): Boolean {
        return position != null && isTextItem(position)
    }
}
