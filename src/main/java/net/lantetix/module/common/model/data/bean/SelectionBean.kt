package net.lantetix.module.common.model.data.bean

import net.lantetix.module.common.widget.IAdapterData

/**
 * This data class represents a selection item bean
 * @param id the item ID
 * @param title the item title
 * @param isSelected true if item is selected
 */
data class SelectionBean(val id: String, val title: String, var isSelected : Boolean) : IAdapterData {
    companion object {
        const val VIEW_TYPE = 1
    }

    override val adapterDataType get() = VIEW_TYPE

    /**
     * Derived from the hash of id, so equal ids share an identifier and distinct ids can still
     * collide.
     */
    override val identifier
        get() = id.hashCode().toLong()
}
