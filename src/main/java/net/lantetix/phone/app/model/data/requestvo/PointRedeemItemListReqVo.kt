/*
 * Redeem-item list request built on the shared base fields.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PointRedeemItemListReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("status") val status: Int = 1,
    @SerializedName("size") val size: Int = 0,
    @SerializedName("id") val id: String = "0"
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
