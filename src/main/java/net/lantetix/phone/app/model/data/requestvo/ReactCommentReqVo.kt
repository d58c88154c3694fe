/*
 * Like or unlike request for one comment on a target. It adds to the base fields the target keys,
 * the comment id, the like flag and device identity: aid, device id and push token.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class ReactCommentReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("target_id") val targetId: Long,
    @SerializedName("target_type") val targetType: Int,
    @SerializedName("target_format") val targetFormat: Int,
    @SerializedName("comment_id") val commentId: String,
    @SerializedName("like") val like: Boolean,
    @SerializedName("app_src") var appSrc: String,
    @SerializedName("aid") val aid: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("push_token") val pushToken: String,
    @SerializedName("app_version") var appVersion: String = "6.6.0"
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
