/*
 * Gson target for redeem counts; both counts read as 0 when absent, and the private setters let
 * outside code only read them.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PointRedeemItemListRespVo {

    @SerializedName("total")
    var total: Int? = null
        get() = field ?: 0
        private set

    @SerializedName("can_use_count")
    var canUseCount: Int? = null
        get() = field ?: 0
        private set
}
