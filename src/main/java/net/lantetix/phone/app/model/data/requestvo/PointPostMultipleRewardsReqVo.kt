/*
 * Claims several rewards in one call; Gson writes the task ids as an array under tasks, next to
 * the base fields.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PointPostMultipleRewardsReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("tasks") val taskList: List<String>
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
