/*
 * Maps the og_object, comments, summary, total_count nesting; only total_count has a default, so
 * each outer level may be null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Facebook 留言數量
 *
 */
class FbCommentCountRespVo {
    @SerializedName("og_object")
    var ogObject: OgObject? = null

    class OgObject {
        var comments : Comments? = null
    }

    class Comments {
        var summary : Summary? = null
    }

    class Summary {
        @SerializedName("total_count")
        var totalCnt: Int? = 0
            get() = field ?: 0
    }
}
