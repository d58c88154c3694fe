/*
 * Holds the common status fields of a response parsed by Gson; each getter replaces a missing
 * value with a default, so callers never read null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Open so other response classes can inherit these fields.
 */
open class MemberXBaseRespVo {
    /**
     * 錯誤狀態碼(預設 1)
     */
    @SerializedName("error")
    var error: Int? = null
        get() = field ?: 1

    /**
     * 詳細訊息
     */
    @SerializedName("msg")
    var msg: String? = null
        get() = field ?: ""

    /**
     * 會員資料回應狀態代碼
     */
    @SerializedName("msg_code")
    var msgCode: String? = null
        get() = field ?: ""

    /**
     * 會員資料回應狀態代碼Data
     */
    @SerializedName("msg_code_data")
    var msgCodeData: List<String>? = null
        get() = field ?: emptyList()
}
