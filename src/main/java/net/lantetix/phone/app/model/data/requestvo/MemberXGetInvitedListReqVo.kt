/*
 * Invited-list request that adds filters to the shared method, partner and account base fields;
 * days, limit and order_by default to null, so callers pass only the filters they need.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXGetInvitedListReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("days") val days: Int? = null,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("order_by") val orderBy: String? = null
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
