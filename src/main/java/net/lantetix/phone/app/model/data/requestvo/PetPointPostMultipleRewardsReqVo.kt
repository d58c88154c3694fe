package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * 一次領取多個寵物夥伴任務的點數獎勵
 */
class PetPointPostMultipleRewardsReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("tasks") val taskList: List<String>
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
