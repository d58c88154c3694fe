/*
 * Describes a Gson-parsed response with a list of video items plus its own descriptive fields, and
 * converts that list into VideoBean objects. Each getter returns a default when the JSON lacked
 * the key, so reads never yield null. toVideoList copies each item's values into a
 * FrBoBuTing005RespVo and lets that type's toVideo build the bean, passing a position that counts
 * from one.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.VideoBean

class FrBoBuTing004RespVo {

    @SerializedName("description")
    var description: String? = null
        get() = field ?: ""

    @SerializedName("icon")
    var icon: String? = null
        get() = field ?: ""

    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0

    @SerializedName("img")
    var img: String? = null
        get() = field ?: ""

    @SerializedName("subtitle")
    var subtitle: String? = null
        get() = field ?: ""

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    /**
     * A missing or null videos key reads as an empty list, which toVideoList turns into an empty
     * result.
     */
    @SerializedName("videos")
    var videos: List<Item>? = null
        get() = field ?: emptyList()

    class Item {

        // Read by toSubcategory in FrBoBuTing003RespVo and copied by toVideoList; reads as 0 when
        // on_line is absent.
        @SerializedName("on_line")
        var dateSec: Long? = null
            get() = field ?: 0

        @SerializedName("id")
        var id: Long? = null
            get() = field ?: 0

        @SerializedName("img")
        var img: String? = null
            get() = field ?: ""

        @SerializedName("img_aspect_ratio")
        var imgAspectRatio: String? = null
            get() = field ?: ""

        @SerializedName("img_direction")
        var imgDirection: String? = null
            get() = field ?: ""

        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false

        @SerializedName("play_time")
        var playTimeSec: Long? = null
            get() = field ?: 0

        @SerializedName("play_url")
        var playUrl: String? = null
            get() = field ?: ""

        @SerializedName("program_id")
        var programId: Long? = null
            get() = field ?: 0

        @SerializedName("program_img")
        var programImg: String? = null
            get() = field ?: ""

        @SerializedName("program_name")
        var programName: String? = null
            get() = field ?: ""

        // Reads as 1 rather than 0 when absent, the same default FrBoBuTing005RespVo uses for this
        // field.
        @SerializedName("program_type")
        var programType: Int? = null
            get() = field ?: 1

        @SerializedName("raw")
        var raw: String? = null
            get() = field ?: ""

        @SerializedName("share_link")
        var shareLink: String? = null
            get() = field ?: ""

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("type")
        var type: Short? = null
            get() = field ?: 0

        @SerializedName("url")
        var url: String? = null
            get() = field ?: ""

        @SerializedName("video_type")
        var videoType: Short? = null
            get() = field ?: 0

    }

}

fun FrBoBuTing004RespVo.toVideoList(): List<VideoBean> {
    return this.videos!!.mapIndexed { index, item ->
        FrBoBuTing005RespVo().apply {
            this.id = item.id!!
            this.title = item.title!!
            this.img = item.img!!
            this.url = item.url!!
            this.playUrl = item.playUrl!!
            this.type = item.type!!
            this.raw = item.raw!!
            this.isAdult = item.isAdult!!
            this.shareLink = item.shareLink!!
            this.playTimeSec = item.playTimeSec!!
            // The copied value is already defaulted, so an absent video_type arrives as 0 and
            // FrBoBuTing005RespVo's own default of -1 never applies on this path.
            this.videoType = item.videoType!!
            this.dateSec = item.dateSec!!
            this.programId = item.programId!!
            this.programName = item.programName!!
            this.programImg = item.programImg!!
            this.programType = item.programType!!
            this.imgDirection = item.imgDirection!!
            this.imgAspectRatio = item.imgAspectRatio!!
        }.toVideo(position = index + 1)
    }
}
