/*
 * Converts the task-list response into a PointTaskListBean, keeping only tasks that pass two
 * filters in order: a type-0 task must belong to a supported group, then every task id must parse
 * as an Int. The activation flag, expiry time and urls pass through unchanged.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.bean.toPointTaskInfo
import net.lantetix.phone.common.constant.EtPointConst

fun PointTaskListRespVo.toPointTaskList(): PointTaskListBean {
    val tasks = infoList!!.map { it.toPointTaskInfo() }.filter { task ->
        // type 0 is a one-time task, kept only for supported groups
        if (task.type == 0) {
            EtPointConst.supportedOneTimeTaskGroupIds.contains(task.groupId).also { supported ->
                if (!supported) {
                    "[toPointTaskList]: Unsupported group id, ${task.groupId}."
                }
            }
        } else true
    }.filter { task ->
        task.id.toIntOrNull()?.let { true } ?: run {
            "[toPointTaskList]: Task index is null, ${task.id}."
            false
        }
    }
    return PointTaskListBean(
        infoList = tasks,
        activate = activate!!,
        expireTime = expireTime!!,
        etMallPrefix = etMallPrefix!!,
        etMallHistoryUrl = etMallHistoryUrl!!
    )
}

/**
 * Keeps list order and any duplicate ids.
 */
fun List<PointTaskInfoBean>.toTaskId(): List<String> {
    return map { it.id }
}
