package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.responsevo.PointUserTasksRespVo

/**
 * Throws NullPointerException if id or createTimeSec is null.
 */
fun PointUserTasksRespVo.toRewardedTask(): RewardedTaskBean {
    return RewardedTaskBean(
        id!!,
        createTimeSec!!.secToMillis()
    )
}
