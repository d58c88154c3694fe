/*
 * Models a news search response and converts its entries into NewsItemBean objects. Gson fills the
 * nullable fields, and each getter returns a default when a key is missing, so the !! assertions
 * in toNewsItem read getter values that are never null. Conversion runs from the response, through
 * toNewsItemList on the list, to toNewsItem on each entry, keeping entry order.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean

class SearchNewsRespVo {

    class News {

        class Audio {
            @SerializedName("f")
            var femaleSource: String? = null
                get() = field.orEmpty()

            @SerializedName("f2")
            var femaleSource2: String? = null
                get() = field.orEmpty()

            @SerializedName("m")
            var maleSource: String? = null
                get() = field.orEmpty()

            @SerializedName("m2")
            var maleSource2: String? = null
                get() = field.orEmpty()

            @SerializedName("ad_title")
            var adTitle: String? = null
                get() = field.orEmpty()

            @SerializedName("ad_url")
            var adSource: String? = null
                get() = field.orEmpty()
        }

        /**
         * An absent type reads as 1, the same default as in the recommended-news model.
         */
        @SerializedName("type")
        var type: Short? = null
            get() = field ?: 1

        @SerializedName("id")
        var id: Long? = null
            get() = field ?: 0

        @SerializedName("adult")
        var adult: Boolean? = null
            get() = field ?: false

        @SerializedName("img")
        var img: String? = null
            get() = field.orEmpty()

        @SerializedName("video")
        var isVideo: Boolean? = null
            get() = field ?: false

        /**
         * Left null when absent; toNewsItem substitutes an empty Audio.
         */
        @SerializedName("audio")
        var audio: Audio? = null

        @SerializedName("title")
        var title: String? = null
            get() = field.orEmpty()

        @SerializedName("date")
        var dateSec: Long? = null
            get() = field ?: 0
    }

    @SerializedName("page")
    var page: Int? = null
        get() = field ?: 0

    @SerializedName("total")
    var total: Int? = null
        get() = field ?: 0

    @SerializedName("news")
    var news: List<News>? = null
        get() = field ?: listOf()
}

/**
 * The news getter never yields null, so an absent news array produces an empty list rather than an
 * exception.
 */
fun SearchNewsRespVo.toNewsItemList(): List<NewsItemBean> = news!!.toNewsItemList()

fun Iterable<SearchNewsRespVo.News>.toNewsItemList() = map { it.toNewsItem() }

fun SearchNewsRespVo.News.toNewsItem(): NewsItemBean {
    // A fresh Audio has only null fields, and their getters return empty strings, so a missing
    // audio block yields empty sources and ad fields.
    val audio = audio ?: SearchNewsRespVo.News.Audio()
    // The literal "", emptyList, null, 1 and -1 arguments are constants, the same for every entry.
    // An absent date reaches secToMillis as 0.
    return NewsItemBean(
        type!!,
        id!!,
        title!!,
        "",
        img!!,
        isVideo!!,
        adult!!,
        dateSec.secToMillis(),
        "",
        emptyList<ReactionCountBean>(),
        null,
        1,
        -1,
        audio.maleSource!!,
        audio.femaleSource!!,
        // 第二組音檔為空字串時改用第一組音檔
        audio.maleSource2!!.ifEmpty { audio.maleSource!! },
        audio.femaleSource2!!.ifEmpty { audio.femaleSource!! },
        audio.adSource!!,
        audio.adTitle!!
    )
}
