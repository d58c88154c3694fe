/*
 * Gson-mapped real-time member message whose getters replace null with an empty string for message
 * and url, and with 0 for sort.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 對應 取得會員超即時訊息 回應
 */
class MemberRealTimeRespVo {
    @SerializedName("message")
    var message: String? = null
        get() = field ?: ""

    @SerializedName("sort")
    var sort: Int? = null
        get() = field ?: 0

    @SerializedName("url")
    var url: String? = null
        get() = field ?: ""
}
