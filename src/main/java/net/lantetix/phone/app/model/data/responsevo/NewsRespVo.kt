/*
 * Maps a news entry from JSON through Gson onto NewsRespVo, then converts it into a NewsItemBean.
 * Every property except comments and audio has a getter that replaces null with a default. That
 * lets toNewsItem assert non-null on each field without checks. The list variant applies the same
 * conversion to each element.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.toTopComment

class NewsRespVo {

    /**
     * When JSON omits a field or sends null, the getter returns a default instead; id reads as 0.
     */
    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0L

    /**
     * A missing type reads as 1, not 0.
     */
    @SerializedName("type")
    var type: Short? = null
        get() = field ?: 1

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var image: String? = null
        get() = field ?: ""

    @SerializedName("video")
    var isVideo: Boolean? = null
        get() = field ?: false

    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false

    @SerializedName("date")
    var dateSec: Long? = null
        get() = field ?: 0L

    @SerializedName("reaction")
    var reactions: List<ReactionCountRespVo>? = null
        get() = field ?: emptyList()

    /**
     * There is no default here, so comments stays nullable and toNewsItem passes null through.
     */
    @SerializedName("comments")
    var comments: TopCommentRespVo? = null

    @SerializedName("short")
    var shortTitle: String? = null
        get() = field ?: ""

    @SerializedName("dmp_label")
    var dmpLabel: String? = null
        get() = field ?: ""

    /**
     * Audio stays nullable as well; toNewsItem substitutes an empty Audio for it.
     */
    @SerializedName("audio")
    var audio: Audio? = null

    class Audio {

        @SerializedName("m")
        var maleSource: String? = null
            get() = field ?: ""

        @SerializedName("f")
        var femaleSource: String? = null
            get() = field ?: ""

        @SerializedName("m2")
        var maleSource2: String? = null
            get() = field ?: ""

        @SerializedName("f2")
        var femaleSource2: String? = null
            get() = field ?: ""

        @SerializedName("ad_url")
        var adSource: String? = null
            get() = field ?: ""

        @SerializedName("ad_title")
        var adTitle: String? = null
            get() = field ?: ""
    }
}

/**
 * 轉換新聞列表api新聞資料
 */
fun NewsRespVo.toNewsItem(): NewsItemBean {
    // These !! assertions cannot throw on properties whose getters default, because those getters
    // never return null.
    val reactionsList = reactions!!.toReactionCountList()
    // With no audio object, a fresh Audio makes every source and ad field read as an empty string.
    val audio = audio ?: NewsRespVo.Audio()
    // Empty second sources fall back to the first: if m2 is empty and m is "a.mp3", the third
    // audio argument becomes "a.mp3".
    return NewsItemBean(
        type!!,
        id!!,
        title!!,
        shortTitle!!,
        image!!,
        isVideo!!,
        isAdult!!,
        dateSec.secToMillis(),
        dmpLabel!!,
        reactionsList,
        comments?.toTopComment(),
        1,
        -1,
        audio.maleSource!!,
        audio.femaleSource!!,
        audio.maleSource2!!.ifEmpty { audio.maleSource!! },
        audio.femaleSource2!!.ifEmpty { audio.femaleSource!! },
        audio.adSource!!,
        audio.adTitle!!
    )
}

/**
 * 轉換新聞列表api新聞資料 list
 */
fun Iterable<NewsRespVo>.toNewsItemList(): List<NewsItemBean> {
    // Input order is kept, and empty input yields an empty list.
    return map { respVo -> respVo.toNewsItem() }
}
