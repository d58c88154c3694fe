/*
 * A single new-task row as adapter data, with type code 113. It keeps the TaskItem event next to
 * its display fields.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterNewTaskBean(
    val position: Long,
    val isActivated: Boolean,
    val rewardedTime: Long,
    val title: String,
    val point: Int,
    val description: String,
    val event: TaskItem,
    val dependencyText: String?
) : AdapterData {
    override val adapterDataType: Int
        get() = 113
    /**
     * Beans with equal position share an identifier even when other fields differ.
     */
    override val identifier: Long = position
}
