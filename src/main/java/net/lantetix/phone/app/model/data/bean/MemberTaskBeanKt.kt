/*
 * Prepares task lists for display and maps single tasks to display or storage beans.
 * combineGroupTasks collapses each group of group-type tasks into one representative task whose
 * state comes from login, e-commerce account and group completion. sortAllTasks then buckets tasks
 * by state while keeping MemberTaskBean's ordering inside each bucket. The other extensions copy
 * one task's pointTaskInfo into stored, general, new-task or daily-task row beans, with position,
 * activation, progress and dependency text supplied by the caller.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterDailyTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNewTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTaskBean

/**
 * 將群組任務中顯示用的代表任務取出並調整其他指定的屬性
 */
fun List<MemberTaskBean>.combineGroupTasks(member: IEtMemberX): List<MemberTaskBean> {
    // Tasks with groupId 0 are left out of the result, and the rest are split by whether their
    // type is a group type.
    val (groupTasks, normalTasks) = this
        .filter { it.pointTaskInfo.groupId != 0 }
        .partition { EtPointUtils.isGroupTypeTask(it.pointTaskInfo.type) }

    // groupBy keeps the order in which each groupId first appears, so representatives follow the
    // order of the input list.
    val representTasks = groupTasks
        .groupBy { it.pointTaskInfo.groupId }
        .flatMap { (groupId, tasks) ->
            val isGroupCompleted = EtPointUtils.getTaskStatesByGroupId(groupId)
                ?.let { states -> with(EtPointUtils) { states.isTaskGroupCompleted } } ?: false
            // Only the first task of each group is kept, so the other tasks in that group are
            // dropped.
            tasks
                // 挑選群組中的第一個任務
                .firstOrNull()
                // 在這個步驟就把代表任務的特性調整好
                ?.convertToRepresentTask(isGroupCompleted, member)
                ?.let { listOf(it) }
                ?: emptyList()
        }

    // Normal tasks come before all representative tasks, so callers that need another order must
    // sort afterwards.
    return buildList {
        addAll(normalTasks)
        addAll(representTasks)
    }
}

// 未登入：0，未註冊電商：-2，群組已完成：3，其他：0
private fun MemberTaskBean.convertToRepresentTask(isCompleted: Boolean, member: IEtMemberX): MemberTaskBean {
    // Checks run in order, so a completed group still shows 0 when logged out, or -2 when the
    // e-commerce account is missing.
    val newState = when {
        !member.isLogin() -> 0
        !member.isEtmallAccountExist -> -2
        isCompleted -> 3
        else -> 0
    }
    // The copy keeps the original rewardedTime and pointTaskInfo, and only state changes.
    return copy(
        pointTaskInfo = pointTaskInfo,
        state = newState
    )
}

fun List<MemberTaskBean>.sortAllTasks(): List<MemberTaskBean> {
    // Sorts once by compareTo, and each filter below keeps that order within its bucket.
    val sortedMemberTasks = this.sorted()
    // 再按照 領取狀況 分組排列
    val openTasksAry = sortedMemberTasks.filter {
        it.state == 1
    }
    val acceptedTasksAry = sortedMemberTasks.filter {
        it.state == 0 || it.state == -1
    }
    val notCartTasksAry = sortedMemberTasks.filter {
        it.state == -2
    }
    val otherTasksAry = sortedMemberTasks.filter {
        it.state >= 2
    }

    return openTasksAry.toMutableList().apply {
        addAll(acceptedTasksAry)
        addAll(notCartTasksAry)
        addAll(otherTasksAry)
    }
}

/**
 * 轉換成儲存用的任務 bean
 */
fun MemberTaskBean.toStoredPointTask(): StoredPointTasksBean.Task = StoredPointTasksBean.Task(
    this.pointTaskInfo.id,
    this.pointTaskInfo.type,
    this.state
)

/**
 * 轉換成會員中心顯示用的任務 bean
 */
fun MemberTaskBean.toTask(
    position: Long,
    isActivated: Boolean,
    taskId: String,
    taskState: Int,
    taskProgress: ITaskMonitor.TaskProgress,
    isDailyTask: Boolean = false,
    isBottomRoundedCorner: Boolean = false,
    dependencyText: String? = null
): MemberCenterTaskBean = MemberCenterTaskBean(
    position,
    this.pointTaskInfo.title,
    this.pointTaskInfo.description,
    taskId,
    this.pointTaskInfo.groupId,
    taskState,
    this.pointTaskInfo.rewards,
    taskProgress,
    isActivated,
    isDailyTask,
    isBottomRoundedCorner,
    dependencyText
)

/**
 * 前置任務 id: 鎖定中 (-2) 的任務須先完成電商綁定任務 (1010); 其他任務沒有前置任務
 */
val MemberTaskBean.headId: String?
    get() = if (state == -2 && pointTaskInfo.id != "1010") "1010" else null

/**
 * 轉換成新手任務列表顯示用的 bean
 */
fun MemberTaskBean.toNewTask(
    position: Long,
    isActivated: Boolean,
    progressValue: Int,
    dependencyText: String? = null
): MemberCenterNewTaskBean = MemberCenterNewTaskBean(
    position,
    isActivated,
    this.rewardedTime,
    this.pointTaskInfo.title,
    this.pointTaskInfo.rewards,
    this.pointTaskInfo.description,
    TaskItem(this.pointTaskInfo.id, this.state, progressValue),
    dependencyText
)

/**
 * 轉換成每日任務列表顯示用的 bean
 */
fun MemberTaskBean.toDailyTaskInfo(
    position: Long,
    isActivated: Boolean,
    taskProgress: ITaskMonitor.TaskProgress,
    dependencyText: String? = null
): MemberCenterDailyTaskBean.DailyTaskInfoBean = MemberCenterDailyTaskBean.DailyTaskInfoBean(
    position,
    this.pointTaskInfo.id,
    isActivated,
    this.rewardedTime,
    this.state,
    this.pointTaskInfo.title,
    this.pointTaskInfo.description,
    this.pointTaskInfo.rewards,
    taskProgress,
    dependencyText
)
