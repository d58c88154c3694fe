/*
 * Base body in which only method is required; partner_id, partner_hash and acc are nullable fields
 * that are set after construction and stay null if never assigned.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class MemberXOptionalInfoBaseReqVo(
    @SerializedName("method") val method: String
) {

    @SerializedName("partner_id")
    var partnerId: String? = null
    @SerializedName("partner_hash")
    var partnerHash: String? = null
    @SerializedName("acc")
    var account: String? = null
}
