/*
 * Builds the request body for adding several bookmarks in one call. It carries the base request's
 * method, partner and account keys plus an "info" array. Each array element is a Data entry, and
 * its generic param holds a payload such as a News or a Video.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class MemberXBatchAddBookmarksReqVo<P>(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    info: List<P>
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {
    /**
     * Redeclared here as a property so that Gson serializes it under "info". A bare constructor
     * parameter would not become a field.
     */
    @SerializedName("info")
    val info: List<P> = info

    /**
     * The campaign, the main id and the sub2 bookmark time must be given when the entry is built.
     * The sub1 id, the sub3 id and param stay null until assigned. Gson leaves null fields out of
     * the JSON unless it is configured with serializeNulls.
     */
    class Data<P>(
        @SerializedName("campaign")
        val campaign: String,

        @SerializedName("main_id")
        val mainId: String,

        @SerializedName("sub2_id")
        val bookmarkTimeSec: String
    ) {
        @SerializedName("sub1_id")
        var subId: String? = null

        @SerializedName("sub3_id")
        var firstVideoCreateTimeSec: String? = null

        @SerializedName("param")
        var param: P? = null
    }

    /**
     * Every field is nullable and starts as null, so only the fields the caller sets appear in the
     * serialized param.
     */
    class News {
        @SerializedName("img")
        var img: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("video")
        var isVideo: Boolean? = null

        @SerializedName("date")
        var dateSec: Long? = null

        @SerializedName("adult")
        var isAdult: Boolean? = null
    }

    /**
     * Works like News. Only the fields that have been set are written into the param object.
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
        var isAdult: Boolean? = null

        @SerializedName("on_line")
        var onlineTimeSec: Long? = null

        @SerializedName("program_id")
        var programId: Long? = null

        @SerializedName("program_name")
        var programName: String? = null

        @SerializedName("program_img")
        var programImg: String? = null
    }
}
