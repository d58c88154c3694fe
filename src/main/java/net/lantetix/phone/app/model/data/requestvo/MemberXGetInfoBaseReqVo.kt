/*
 * Shared base for the member requests. Subclasses inherit these four serialized keys, and since
 * they are vars, callers can change them after construction.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class MemberXGetInfoBaseReqVo(
    @SerializedName("method")
    var method: String,

    @SerializedName("partner_id")
    var partnerId: String,

    @SerializedName("partner_hash")
    var partnerHash: String,

    @SerializedName("acc")
    var account: String

)
