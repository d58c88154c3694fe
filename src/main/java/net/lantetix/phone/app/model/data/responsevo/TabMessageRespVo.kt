package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Each getter substitutes a default, so reads never return null, and a missing index means tab 2.
 */
class TabMessageRespVo {
    @SerializedName("message")
    var message: String? = null ///< Text message, empty when missing
        get() = field ?: ""

    @SerializedName("index")
    var index: Int? = null ///< Tab index of the message, 2 when missing
        get() = field ?: 2

    @SerializedName("url")
    var url: String? = null ///< Url of the message, empty when missing
        get() = field ?: ""
}
