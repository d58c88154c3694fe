/*
 * Placeholder holder for items without data; binding only writes a non-fatal log entry with its
 * tag, view type and adapter position.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.utils.utils.EtNonFatalLog

/**
 * (EmptyViewHolder) : 裝空資料用
 *
 */
@StabilityInferred(parameters = 1)
class EtEmptyViewHolder(val tag: String, itemView: View) :
    EtRecyclerViewHolder(itemView) {

    override fun onBind() {
        EtNonFatalLog.log049_BindEmptyViewHolder("$tag  EmptyViewHolder on BindData-> itemViewType: $itemViewType, position: $bindingAdapterPosition")
    }
}
