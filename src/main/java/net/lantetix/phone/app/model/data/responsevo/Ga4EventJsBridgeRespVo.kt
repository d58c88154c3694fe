package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Ga4 JsBridge回傳使用的物件
 */
class Ga4EventJsBridgeRespVo {
    /**
     * GA4事件名稱
     */
    @SerializedName("key")
    var key: String? = null

    /**
     * GA4事件值
     */
    @SerializedName("val")
    var value: String? = null
}
