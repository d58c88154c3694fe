/*
 * Data for the header row of a task column in the member center list, holding the header state and
 * which corners are rounded.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * The task column title of member center.
 */
data class MemberCenterTaskHeaderBean(
    val position: Long,
    val state: TaskHeaderState,
    val isActivated: Boolean,
    val isTopRoundedCorner: Boolean,
    val isBottomRoundedCorner: Boolean
) : AdapterData {

    override val identifier: Long = position

    override val adapterDataType: Int
        get() = AdapterData.TYPE_MEMBER_CENTER_TASK_HEADER
}
