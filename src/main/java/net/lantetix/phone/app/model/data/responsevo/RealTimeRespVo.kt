/*
 * Gson model for a real-time news item; every getter turns a missing JSON value into 0, false or
 * an empty string, so reads never return null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class RealTimeRespVo {

    @SerializedName("news_id")
    var id: Long? = null
        get() = field ?: 0L

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("type")
    var type: String? = null
        get() = field ?: ""

    @Deprecated("Backward compatible with v5.2")
    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false

    @SerializedName("url")
    var url: String? = null
        get() = field ?: ""

    @Deprecated("Backward compatible with v5.2")
    @SerializedName("bg_color")
    var backgroundColor: String? = null
        get() = field ?: ""

    @Deprecated("Backward compatible with v5.2")
    @SerializedName("font_color")
    var fontColor: String? = null
        get() = field ?: ""

    @Deprecated("Backward compatible with v5.2")
    var pics: Int? = null
        get() = field ?: 0
}
