/*
 * Declares how point tasks are kept. setPointTasks takes the task info list with an expiry time
 * and an HourTimeBean. After that, each task's state is set and read by its tid, and a task can be
 * marked as rewarded. Alongside these, the contract exposes the expiry values, the clearing of
 * expired tasks, a list of rewarded tasks, an activate flag and logout.
 */
package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.HourTimeBean
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean

interface IPointTaskModel {
    fun setPointTasks(
        taskInfoList: List<PointTaskInfoBean>,
        expiredTime: Long,
        expiredHourTime: HourTimeBean = HourTimeBean(3, 0)
    )

    val tasks: List<MemberTaskBean>
    fun getTaskInfo(tid: String): PointTaskInfoBean?

    fun setTaskState(tid: String, state: Int, syncStorage: Boolean = true)
    fun getTaskState(tid: String): Int

    /**
     * Two overloads record a reward for a tid at a given time: one takes a points amount and one
     * does not.
     */
    fun setTaskRewarded(tid: String, points: Int, rewardedTime: Long)
    fun setTaskRewarded(tid: String, rewardedTime: Long)
    val tasksExpiredTime: Long
    val tasksExpiredHourTime: HourTimeBean

    fun isTaskCompleted(groupId: Int): Boolean

    fun clearExpiredTasks(): Boolean

    fun getRewardedTasks(): List<RewardedTaskBean>?
    fun setRewardedTasks(tasks: List<RewardedTaskBean>)

    var activate: Boolean
    fun logout()
}
