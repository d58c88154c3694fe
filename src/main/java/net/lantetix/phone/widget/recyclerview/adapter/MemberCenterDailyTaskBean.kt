/*
 * Describes a daily-task section as adapter data: the outer bean has type code 114 and holds child
 * rows with type code 115. Each row takes its identifier from its own position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.ITaskMonitor

data class MemberCenterDailyTaskBean(
    val position: Long,
    var infoList: List<DailyTaskInfoBean>
) : AdapterData {
    /**
     * This type code separates the section from its child rows and from the other member-center
     * beans (113, 119, 120).
     */
    override val adapterDataType: Int
        get() = 114
    /**
     * Fixed from position when the bean is built, so replacing infoList leaves it unchanged.
     */
    override val identifier: Long = position

    data class DailyTaskInfoBean(
        val position: Long,
        val id: String,
        val isActivated: Boolean,
        val rewardedTime: Long,
        val taskState: Int,
        val title: String,
        val description: String,
        val rewards: Int,
        val taskProgress: ITaskMonitor.TaskProgress,
        val dependencyText: String?
    ) : AdapterData {
        override val adapterDataType: Int
            get() = 115
        override val identifier: Long = position
    }
}
