/*
 * Single-reward claim that sends the base method, partner and account fields plus one task id
 * under tid.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PointPostRewardReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("tid") val taskId: String
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
