/*
 * Task description list item: identifier equals position, and type 160 maps to TaskListAdapter's
 * description row.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class TaskDescriptionBean(
        val position: Long
) : AdapterData {

    override val identifier: Long = position

    override val adapterDataType: Int
        get() = 160
}
