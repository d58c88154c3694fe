/*
 * Models a recommended-news response as Gson maps it: paging and client fields at the top level,
 * then a list of RecNews entries, each with an optional nested Audio block. Gson writes the
 * backing fields directly, so a missing JSON key leaves null there, and each custom getter turns
 * that null into a default on read. Only audio and comments have no such getter and can still read
 * as null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class RecNewsRespVo {

    /**
     * A rec news entry.
     */
    class RecNews {

        /**
         * A rec news audio entry.
         */
        class Audio {

            /**
             * All six audio sources read as an empty string when missing, never null.
             */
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
         * Reads as 1 when the key is absent, unlike the numeric fields here, which default to 0.
         */
        @SerializedName("type")
        var newsType: Short? = null
            get() = field ?: 1

        /** News id */
        @SerializedName("id")
        var id: Long? = null
            get() = field ?: 0

        @SerializedName("has_video")
        var isVideo: Boolean? = null
            get() = field ?: false

        @SerializedName("is_adult")
        var isAdult: Boolean? = null
            get() = field ?: false

        /** Image url */
        @SerializedName("img")
        var img: String? = null
            get() = field.orEmpty()

        /**
         * Stays null when the response has no audio object, so readers must handle null.
         */
        @SerializedName("audio")
        var audio: Audio? = null

        @SerializedName("title")
        var title: String? = null
            get() = field.orEmpty()

        @SerializedName("short")
        var shortTitle: String? = null
            get() = field.orEmpty()

        @SerializedName("date")
        var dateSec: Long? = null
            get() = field ?: 0

        /**
         * An absent or null reaction array reads as a new empty list.
         */
        @SerializedName("reaction")
        var reactions: List<ReactionCountRespVo>? = null
            get() = field ?: listOf()

        /**
         * Has no default getter, so this reads as null when the key is absent.
         */
        @SerializedName("comments")
        var comments: TopCommentRespVo? = null

        @SerializedName("dmp_label")
        var dmpLabel: String? = null
            get() = field.orEmpty()

        /**
         * Builds its text through the getters, so absent values print as their defaults; for
         * example, an entry with no id shows id=0. The audio and dmpLabel fields are left out.
         */
        override fun toString(): String = "RecNews(" +
                "id=$id" +
                ", type=$newsType" +
                ", title=$title, shortTitle=:$shortTitle" +
                ", img=$img" +
                ", isAdult=$isAdult" +
                ", isVideo=$isVideo" +
                ", date=$dateSec" +
                ", reactions:$reactions" +
                ", comments:$comments" +
                ")"
    }

    /**
     * Page and size read as 0 when missing, so 0 cannot tell an absent value from a real zero.
     */
    @SerializedName("page")
    var page: Int? = null
        get() = field ?: 0

    @SerializedName("size")
    var size: Int? = null
        get() = field ?: 0

    @SerializedName("segment")
    var segment: String? = null
        get() = field.orEmpty()

    @SerializedName("client_id")
    var clientId: String? = null
        get() = field.orEmpty()

    /**
     * A list of [RecNews].
     */
    @SerializedName("rec")
    var recNewsList: List<RecNews>? = null
        get() = field ?: listOf()
}
