/*
 * Placeholder holder that binds no content; its onBind only reads view type and adapter position
 * when the view type is -2.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import net.lantetix.module.common.widget.EtRecyclerViewHolder

class DummyNewsHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
    override fun onBind() {
        if (itemViewType == -2) {
            val viewType = itemViewType
            val pos = bindingAdapterPosition
            "[onBind] Invalid view, itemViewType: $viewType, position: $pos"
        }
    }
}
