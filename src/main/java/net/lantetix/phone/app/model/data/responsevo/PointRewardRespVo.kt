/*
 * Gson target for a single reward amount, read as 0 when the key is absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PointRewardRespVo {

    @SerializedName("rewards")
    var rewards: Int? = null
        get() = field ?: 0
}
