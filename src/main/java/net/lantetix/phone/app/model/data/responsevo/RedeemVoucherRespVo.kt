/*
 * Gson model of a voucher redemption reply; permission reads as empty when missing.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class RedeemVoucherRespVo {
    @SerializedName("permission")
    var permission: String? = null
        get() = field ?: ""
}
