/*
 * Gson model of a comment count; getters fall back to count 0 and flags 1.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class CommentCountRespVo {
    @SerializedName("count")
    var count: Int? = null
        get() = field ?: 0

    @SerializedName("flags")
    var flags: Int? = null
        get() = field ?: 1
}
