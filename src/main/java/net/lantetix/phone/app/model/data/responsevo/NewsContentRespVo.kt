/*
 * Parses one news item with Gson and turns it into a NewsContentBean through toNewsContent. Each
 * scalar getter returns a default when its key is absent, so the !! operators in the conversion
 * act on non-null values and do not throw for missing fields. The conversion passes the date
 * through secToMillis and flattens the optional audio block, so a missing audio object gives null
 * for all six audio arguments.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsContentBean

class NewsContentRespVo {

    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0L

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("url")
    var url: String? = null
        get() = field ?: ""

    @SerializedName("newskind")
    var newskind: Int? = null
        get() = field ?: 0

    @SerializedName("picture")
    var picture: String? = null
        get() = field ?: ""

    @SerializedName("date")
    var dateSec: Long? = null
        get() = field ?: 0L

    @SerializedName("video")
    var isVideo: Boolean? = null
        get() = field ?: false

    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false

    @SerializedName("audio")
    var audio: Audio? = null

    /**
     * Defaults to Int.MIN_VALUE rather than 0, so a missing subcategory can be told apart from 0.
     */
    @SerializedName("subcategory")
    var subcategoryId: Int? = null
        get() = field ?: Int.MIN_VALUE

    @SerializedName("fb_feed_id")
    var fbFeedId: String? = null
        get() = field ?: ""

    /**
     * These fields have no default getters, so each one stays null when its key is absent.
     */
    class Audio {

        @SerializedName("f")
        var femaleSource: String? = null
        @SerializedName("m")
        var maleSource: String? = null
        @SerializedName("f2")
        var femaleSource2: String? = null
        @SerializedName("m2")
        var maleSource2: String? = null
        @SerializedName("ad_title")
        var adTitle: String? = null
        @SerializedName("ad_url")
        var adSource: String? = null
    }
}

/**
 * Arguments are positional, so their order must match the NewsContentBean constructor. Swapping
 * two same-typed values, such as id and dateSec, would still compile.
 */
fun NewsContentRespVo.toNewsContent() = NewsContentBean(
        id!!,
        title!!,
        url!!,
        picture!!,
        fbFeedId!!,
        dateSec.secToMillis(),
        isVideo!!,
        isAdult!!,
        newskind!!,
        subcategoryId!!,
        audio?.maleSource,
        audio?.femaleSource,
        // Secondary sources fall back to the primary ones when missing or empty
        audio?.maleSource2?.takeIf { it.isNotEmpty() } ?: audio?.maleSource,
        audio?.femaleSource2?.takeIf { it.isNotEmpty() } ?: audio?.femaleSource,
        audio?.adTitle,
        audio?.adSource
)
