package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Getters never return null: a missing or null JSON field reads as "" or 0.
 */
class SubChannelRespVo {

    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var image: String? = null
        get() = field ?: ""

    /**
     * Gson fills this from either "cover_ad" or "ad2_code"; if both keys appear, the later one
     * wins.
     */
    @SerializedName(value = "cover_ad", alternate = ["ad2_code"])
    var coverAd: String? = null
        get() = field ?: ""

    @SerializedName(value = "cover_ad_time", alternate = ["ad2_time"])
    var coverAdTimeSec: Long? = null
        get() = field ?: 0

    @SerializedName("url")
    var url: String? = null
        get() = field ?: ""

    @SerializedName("type")
    var type: String? = null
        get() = field ?: ""

    @SerializedName("plugins")
    var pluginsUrl: String? = null
        get() = field ?: ""
}
