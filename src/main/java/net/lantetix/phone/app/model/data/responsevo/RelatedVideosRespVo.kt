/*
 * Gson model of a related-videos reply, holding a list of videos with titles, images, timing and
 * program details; each getter substitutes a default for a missing value.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class RelatedVideosRespVo {
    /**
     * A missing videos array reads as an empty list.
     */
    @SerializedName("videos")
    var videos: List<Video>? = null
        get() = field ?: emptyList()

    /**
     * One video entry; toVideoList copies each of these fields into a FrBoBuTing005RespVo.
     */
    class Video {
        @SerializedName("id")
        var id: Long? = null
            get() = field ?: 0L

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("img")
        var img: String? = null
            get() = field ?: ""

        // A missing adult flag reads as false.
        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false

        @SerializedName("play_time")
        var playTimeSec: Long? = null
            get() = field ?: 0L

        @SerializedName("on_line")
        var dateSec: Long? = null
            get() = field ?: 0L

        @SerializedName("description")
        var description: String? = null
            get() = field ?: ""

        @SerializedName("program_id")
        var programId: Long? = null
            get() = field ?: 0L

        @SerializedName("program_name")
        var programName: String? = null
            get() = field ?: ""

        @SerializedName("program_img")
        var programImg: String? = null
            get() = field ?: ""

        // programType defaults to 1, unlike the other numeric fields, which default to 0.
        @SerializedName("program_type")
        var programType: Int? = null
            get() = field ?: 1

        // Image direction and aspect ratio stay raw strings; an absent value reads as empty.
        @SerializedName("img_direction")
        var imgDirection: String? = null
            get() = field ?: ""

        @SerializedName("img_aspect_ratio")
        var imgAspectRatio: String? = null
            get() = field ?: ""
    }
}
