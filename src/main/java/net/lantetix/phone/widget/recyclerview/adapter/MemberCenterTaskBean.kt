/*
 * Immutable data for one task row in the member center list, keyed to the adapter by its position
 * and always reporting the task view type.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.ITaskMonitor

/**
 * The task of the member center page.
 */
data class MemberCenterTaskBean(
    val position: Long,
    val title: String,
    val description: String,
    val id: String,
    val groupId: Int,
    val taskState: Int,
    val points: Int,
    val taskProgress: ITaskMonitor.TaskProgress,
    val isActivated: Boolean,
    val isDailyTask: Boolean,
    val isBottomRoundedCorner: Boolean,
    val dependencyText: String?
) : AdapterData {

    /**
     * Set from position at construction; it is not part of equals, but copy() with a new position
     * recomputes it.
     */
    override val identifier: Long = position

    override val adapterDataType: Int
        get() = AdapterData.TYPE_MEMBER_CENTER_TASK
}
