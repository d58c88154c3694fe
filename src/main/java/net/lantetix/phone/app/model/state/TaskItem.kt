/*
 * Task click event carrying id, state and completion; authority always required.
 */
package net.lantetix.phone.app.model.state

data class TaskItem(
    val id: String,
    val taskState: Int,
    val percentComplete: Int
) : MemberCenterClickEvent(needMemberAuthority = true)
