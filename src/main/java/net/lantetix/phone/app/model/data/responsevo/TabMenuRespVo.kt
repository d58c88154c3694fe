package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * [TabMenuRespVo] stores response data for the tab menu
 *
 */
class TabMenuRespVo : BaseRespVo() {

    /**
     * Returns an empty list when the field is missing.
     */
    @SerializedName("submenu")
    var subMenu: List<TabRespVo>? = null
        get() = field ?: ArrayList()

    /**
     * Every getter replaces a missing field with a default, so reads never return null even though
     * the types are nullable.
     */
    class TabRespVo {

        @SerializedName("id")
        var id: Long? = null
            get() = field ?: 0

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("ontop")
        var isOnTop: Boolean? = null
            get() = field ?: false

        @SerializedName("url")
        var url: String? = null
            get() = field ?: ""

        //subChannelsUrl is only kept for normal tabs (listType = 0)
        @SerializedName("subchannels")
        var subChannelsUrl: String? = null
            get() = field ?: ""

        //pluginsUrl is only kept for normal tabs (listType = 0)
        @SerializedName("plugins")
        var pluginsUrl: String? = null
            get() = field ?: ""

        // Gson fills this from either "cover_ad" or "ad2_code"; if both keys arrive, the one
        // parsed last wins.
        @SerializedName(value = "cover_ad", alternate = ["ad2_code"])
        var coverAdCode: String? = null
            get() = field ?: ""

        @SerializedName(value = "cover_ad_time", alternate = ["ad2_time"])
        var coverAdTimeSec: Long? = null
            get() = field ?: 0

        /*
        type of tab item (off-board with url, videos & news)
         */
        @Deprecated("Backward compatible with v5.2")
        @SerializedName("is_video")
        var isVideo: Boolean? = null
            get() = field ?: false

        @Deprecated("Backward compatible with v5.2")
        @SerializedName("is_web")
        var isWeb: Boolean? = null
            get() = field ?: false

        // A missing list type reads as -1, which the tab list conversion still keeps.
        @SerializedName("list_type")
        var listType: Int? = null
            get() = field ?: -1

        @SerializedName("focus")
        var isFocus: Boolean? = null
            get() = field ?: false

    }

}
