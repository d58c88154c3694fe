/*
 * Gson target for one user task record: its id (empty when absent) and its create time (0 when
 * absent).
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.annotations.MillisField

class PointUserTasksRespVo {

    @SerializedName("id")
    var id: String? = null
        get() = field ?: ""

    @MillisField
    @SerializedName("create_time")
    var createTimeSec: Long? = null
        get() = field ?: 0L
}
