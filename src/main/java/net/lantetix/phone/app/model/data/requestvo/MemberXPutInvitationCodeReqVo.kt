/*
 * Invitation-code submission that sends the base method, partner and account fields plus a single
 * code string.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXPutInvitationCodeReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("code") val code: String
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
