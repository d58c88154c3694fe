/*
 * Gson maps one news item into this class, and each scalar and list getter swaps a JSON null for a
 * default. comments and audio have no such getter and stay null when absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class CoverageNewsRespVo {

    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0L

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("short")
    var shortTitle: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var image: String? = null
        get() = field ?: ""

    @SerializedName("date")
    var dateSec: Long? = null
        get() = field ?: 0L

    /**
     * A missing type reads as 1, not 0 like the other numeric fields here.
     */
    @SerializedName("type")
    var type: Short? = null
        get() = field ?: 1


    @SerializedName("comments")
    var comments: TopCommentRespVo? = null

    @SerializedName("audio")
    var audio: Audio? = null

    /**
     * The JSON key video maps to a boolean flag; a missing value reads as false.
     */
    @SerializedName("video")
    var isVideo: Boolean? = null
        get() = field ?: false

    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false

    @SerializedName("dmp_label")
    var dmpLabel: String? = null
        get() = field ?: ""

    @SerializedName("reaction")
    var reactions: List<ReactionCountRespVo>? = null
        get() = field ?: emptyList()

    /**
     * Every source and ad field reads as an empty string when omitted, so telling whether one was
     * sent takes an emptiness check, not a null check.
     */
    class Audio {

        @SerializedName("f")
        var femaleSource: String? = null
            get() = field ?: ""

        @SerializedName("f2")
        var femaleSource2: String? = null
            get() = field ?: ""

        @SerializedName("m")
        var maleSource: String? = null
            get() = field ?: ""

        @SerializedName("m2")
        var maleSource2: String? = null
            get() = field ?: ""

        @SerializedName("ad_url")
        var adSource: String? = null
            get() = field ?: ""

        @SerializedName("ad_title")
        var adTitle: String? = null
            get() = field ?: ""
    }

}
