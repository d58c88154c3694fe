/*
 * Request body for reporting a comment: the four account values go to the MemberXGetInfoBaseReqVo
 * parent, and Gson writes the target, comment, report and device fields under snake_case keys.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * appVersion takes a fixed default when the caller omits it, and appSrc and appVersion are var so
 * they can be reassigned after construction.
 */
class ReportCommentReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("target_id") val targetId: Long,
    @SerializedName("target_type") val targetType: Int,
    @SerializedName("target_format") val targetFormat: Int,
    @SerializedName("comment_id") val commentId: String,

    @SerializedName("report_id") val reportId: String,
    @SerializedName("app_src") var appSrc: String,
    @SerializedName("aid") val aid: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("push_token") val pushToken: String,
    @SerializedName("app_version") var appVersion: String = "6.6.0"
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
