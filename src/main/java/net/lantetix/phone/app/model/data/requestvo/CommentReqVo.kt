/*
 * Holds a request to post a comment on a target. Gson writes the declared fields under their
 * snake_case keys, while method, partnerId, partnerHash and account pass straight to
 * MemberXGetInfoBaseReqVo. appVersion falls back to "6.6.0" when no value is given.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * MemberX 留言的評論
 * */
class CommentReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,

    @SerializedName("target_id")
    val targetId: Long,

    @SerializedName("target_type")
    val targetType: Int,

    @SerializedName("target_format")
    val targetFormat: Int,

    @SerializedName("comment_id")
    val commentId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("avatar")
    val avatar: String,

    @SerializedName("content")
    val content: String,

    @SerializedName("app_src")
    var appSrc: String,

    @SerializedName("aid")
    val aid: String,

    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("push_token")
    val pushToken: String,

    @SerializedName("app_version")
    var appVersion: String = "6.6.0"

) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {
    companion object {
        /**
         * Kept as the string "0" so it can be passed directly as the String-typed commentId
         * parameter.
         */
        const val DEFAULT_COMMENT_ID: String = "0"
    }
}
