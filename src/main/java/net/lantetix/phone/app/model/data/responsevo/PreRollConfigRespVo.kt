/*
 * Gson-parsed pre-roll configuration: top-level live and VOD intervals and URLs, plus a list of
 * entries that each pair optional live and VOD details with keywords. Getters replace missing
 * values with 0, an empty string or an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PreRollConfigRespVo {

    @SerializedName("live_interval")
    var liveInterval: Int? = null
        get() = field ?: 0

    @SerializedName("live_preroll_url")
    var livePreRollUrl: String? = null
        get() = field ?: ""

    @SerializedName("preroll")
    var preRolls: List<PreRollRespVo>? = null
        get() = field ?: emptyList()

    @SerializedName("vod_interval")
    var vodInterval: Int? = null
        get() = field ?: 0

    @SerializedName("vod_preroll_url")
    var vodPreRollUrl: String? = null
        get() = field ?: ""

    class PreRollRespVo {

        /**
         * Unlike the other fields, liveInfo and vodInfo have no fallback getter, so callers get
         * null when the key is absent.
         */
        @SerializedName("live")
        var liveInfo: PreRollInfo? = null

        @SerializedName("vod")
        var vodInfo: PreRollInfo? = null

        @SerializedName("keyword")
        var keywords: List<String>? = null
            get() = field ?: emptyList()
    }

    /**
     * One shape serves both the live and VOD side of an entry; missing start and end times read as
     * 0.
     */
    class PreRollInfo {

        @SerializedName("bid")
        var boardId: String? = null
            get() = field ?: ""

        @SerializedName("start_time")
        var startTimeSec: Long? = null
            get() = field ?: 0L

        @SerializedName("end_time")
        var endTimeSec: Long? = null
            get() = field ?: 0L

        @SerializedName("url")
        var preRollUrl: String? = null
            get() = field ?: ""

        @SerializedName("interval")
        var interval: Int? = null
            get() = field ?: 0
    }
}
