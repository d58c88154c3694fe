/*
 * Maps one task-list response item onto the parcelable task bean, passing the start and end times
 * through secToMillis.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.responsevo.PointTaskListRespVo

/**
 * Each field is unwrapped with !!, so a null in any response field throws NullPointerException
 * rather than yielding a bean.
 */
fun PointTaskListRespVo.Info.toPointTaskInfo(): PointTaskInfoBean
        = PointTaskInfoBean(
        id = id!!,
        groupId = groupId!!,
        title = title!!,
        description = description!!,
        type = type!!,
        sort = sort!!,
        rewards = rewards!!,
        startTime = startTimeSec!!.secToMillis(),
        endTime = endTimeSec!!.secToMillis(),
        actionUrl = actionUrl!!
    )
