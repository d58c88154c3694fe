/*
 * Converts each record with toRewardedTask, keeping order, and bundles the results with the shared
 * resp.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean
import net.lantetix.phone.app.model.data.bean.toRewardedTask

fun Collection<PointUserTasksRespVo>.toRewardedTaskList(
    resp: MemberXResponseBean
): RewardedTaskListBean {
    val tasks = map { it.toRewardedTask() }
    return RewardedTaskListBean(tasks, resp)
}
