/*
 * Holds a request keyed by commentId within the target given by targetId, targetType and
 * targetFormat; only method goes to MemberXOptionalInfoBaseReqVo.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class GetCommentRepliesReqVo(
    method: String,

    @SerializedName("target_id")
    val targetId: Long,

    @SerializedName("target_type")
    val targetType: Int,

    /*
    * 1. JSON
    * 2. XML
    * */
    @SerializedName("target_format")
    val targetFormat: Int,

    @SerializedName("comment_id")
    val commentId: String

) : MemberXOptionalInfoBaseReqVo(method)
