/*
 * Gson target for video ad insertion data. It holds a top-level ad URL and interval plus a list of
 * per-program entries, and each getter replaces a missing value with 0, an empty string or an
 * empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 影音廣告插入資訊
 */
class AdVideoInfoRespVo {
    /**
     * 廣告插入資訊
     */
    class AdProgramRespVo {
        /**
         * A missing id reads as 0, so an absent id looks the same as a real 0.
         */
        @SerializedName("id")
        var id: Long? = null
            get() = field ?: 0

        @SerializedName("ad_url")
        var adUrl: String? = null
            get() = field ?: ""

        @SerializedName("ad_interval")
        var adInterval: Int? = null
            get() = field ?: 0
    }

    /**
     * 每多久插入廣告
     */
    @SerializedName("ad_interval")
    var adInterval: Int? = null
        get() = field ?: 0

    /**
     * 廣告播放 url
     */
    @SerializedName("ad_url")
    var adUrl: String? = null
        get() = field ?: ""

    /**
     * 廣告插入資訊
     */
    @SerializedName("programs")
    var programs: List<AdProgramRespVo>? = null
        get() = field ?: emptyList()
}
