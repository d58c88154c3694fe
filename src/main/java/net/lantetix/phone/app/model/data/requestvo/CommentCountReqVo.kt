/*
 * Holds a comment-count request whose fields Gson writes as JSON under their @SerializedName keys,
 * such as target_id.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class CommentCountReqVo(
    @SerializedName("method")
    val method: String,

    @SerializedName("target_id")
    val targetId: Long,

    @SerializedName("target_type")
    val targetType: Int,

    /*
    * 1. JSON
    * 2. XML
    * */
    @SerializedName("target_format")
    val targetFormat: Int
)
