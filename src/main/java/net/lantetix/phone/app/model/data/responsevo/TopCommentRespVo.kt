/*
 * Holds the JSON top text as title, plus its count, defaulting to an empty string and 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class TopCommentRespVo {

    @SerializedName("top")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("count")
    var count: Int? = null
        get() = field ?: 0

}
