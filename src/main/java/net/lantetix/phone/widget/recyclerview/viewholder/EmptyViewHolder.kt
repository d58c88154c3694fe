/*
 * Placeholder row holder that shows nothing and, on each bind, only writes a non-fatal log entry
 * with its tag, view type and adapter position.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.utils.utils.EtNonFatalLog

/**
 * 空 ViewHolder
 */
class EmptyViewHolder(val tag: String, itemView: View) : EtRecyclerViewHolder(itemView) {

    override fun onBind() {
        EtNonFatalLog.log049_BindEmptyViewHolder(tag + "  EmptyViewHolder on BindData-> itemViewType: " + itemViewType + ", position: " + bindingAdapterPosition)
    }
}
