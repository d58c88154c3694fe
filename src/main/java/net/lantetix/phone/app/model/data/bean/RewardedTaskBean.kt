/*
 * Parcelable record of a rewarded task's id and creation time, mapped from a task response.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.responsevo.PointUserTasksRespVo

@Parcelize
data class RewardedTaskBean(
        val id: String,
        val createTime: Long
) : Parcelable

/**
 * createTimeSec is passed through secToMillis before it is stored as createTime.
 */
fun PointUserTasksRespVo.toRewardedTask(): RewardedTaskBean {
    // Throws a NullPointerException if id or createTimeSec is null.
    return RewardedTaskBean(
        id!!,
        createTimeSec!!.secToMillis()
    )
}
