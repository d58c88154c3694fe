/*
 * Describes a bookmark list parsed by Gson: a total count, and entries that each hold string ids
 * plus a payload of type P. News and Video are payload shapes; a subclass that fixes P gives Gson
 * a concrete class to build param from. Scalar getters replace missing values with defaults, while
 * data and param stay nullable.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

open class MemberXBookmarkRespVo<P> {
    /**
     * Taken from total_cnt as sent, not from the size of data, so it can differ from the list
     * length.
     */
    @SerializedName("total_cnt")
    var count: Int? = null
        get() = field ?: 0

    /**
     * Has no default getter: when the key is absent this stays null, so callers must check it
     * before iterating.
     */
    @SerializedName("data")
    var data : List<Data<P>>? = null


    class Data<PARAM> {

        @SerializedName("param")
        var param: PARAM? = null

        @SerializedName("main_id")
        var mainId : String? = null
            get() = field ?: ""

        @SerializedName("sub1_id")
        var subId : String? = null
            get() = field ?: ""

        /**
         * The sub ids stay raw strings, empty when missing; any numeric use needs parsing by the
         * caller.
         */
        @SerializedName("sub2_id")
        var bookmarkTimeSec : String? = null
            get() = field ?: ""

        @SerializedName("sub3_id")
        var firstVideoCreateTimeSec : String? = null
            get() = field ?: ""

        @SerializedName("campaign")
        var campaign: String? = null
            get() = field ?: ""

        @SerializedName("favorite_id")
        var favoriteId: String? = null
            get() = field ?: ""
    }

    class News {

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("date")
        var dateSec: Long? = null
            get() = field ?: 0L

        @SerializedName("img")
        var img: String? = null
            get() = field ?: ""

        @SerializedName("video")
        var isVideo: Boolean? = null
            get() = field ?: false

        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false
    }

    class Video {

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("img")
        var img: String? = null
            get() = field ?: ""

        @SerializedName("img_direction")
        var imgDirection: String? = null
            get() = field ?: ""

        @SerializedName("img_aspect_ratio")
        var imgAspectRatio: String? = null
            get() = field ?: ""

        @SerializedName("program_id")
        var programId : Long? = null
            get() = field ?: 0L

        @SerializedName("program_name")
        var programName: String? = null
            get() = field ?: ""

        @SerializedName("program_img")
        var programImg: String? = null
            get() = field ?: ""

        /**
         * Defaults to 1 when missing, unlike the other numbers here, which default to 0.
         */
        @SerializedName("program_type")
        var programType : Int? = null
            get() = field ?: 1

        @SerializedName("on_line")
        var publishTimeSec : Long? = null
            get() = field ?: 0L

        @SerializedName("play_time")
        var playTimeSec : Long? = null
            get() = field ?: 0L

        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false

    }



}
