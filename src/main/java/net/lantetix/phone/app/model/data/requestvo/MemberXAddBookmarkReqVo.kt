package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request adding one bookmark. The server keys are generic slots (main_id, sub1_id to sub3_id):
 * main_id holds the target id, sub2_id the bookmark time in seconds. P is the type of the param
 * payload, such as [News] or [Video].
 */
class MemberXAddBookmarkReqVo<P>(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("campaign")
    val campaign: String,
    @SerializedName("main_id")
    val mainId: String
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

    @SerializedName("sub1_id")
    var subId: String? = null

    @SerializedName("sub2_id")
    var bookmarkTimeSec: String? = null

    @SerializedName("sub3_id")
    var firstVideoCreateTimeSec: String? = null

    @SerializedName("param")
    var param: P? = null

    /**
     * News payload; dateSec is in seconds.
     */
    class News {
        @SerializedName("img")
        var img: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("video")
        var video: Boolean? = null

        @SerializedName("date")
        var dateSec: Long? = null

        @SerializedName("adult")
        var adult: Boolean? = null
    }

    /**
     * Video payload; publish and play times are in seconds.
     */
    class Video {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("img")
        var img: String? = null

        @SerializedName("img_aspect_ratio")
        var imgAspectRatio: String? = null

        @SerializedName("img_direction")
        var imgDirection: String? = null

        @SerializedName("play_time")
        var playTimeSec: Long? = null

        @SerializedName("adult")
        var adult: Boolean? = null

        @SerializedName("on_line")
        var publishTimeSec: Long? = null

        @SerializedName("program_id")
        var programId: Long? = null

        @SerializedName("program_name")
        var programName: String? = null

        @SerializedName("program_img")
        var programImg: String? = null

        @SerializedName("program_type")
        var programType: String? = null
    }
}
