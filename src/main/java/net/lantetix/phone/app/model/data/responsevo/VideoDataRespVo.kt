/*
 * Holds one video record as Gson reads it from JSON keys. Every getter swaps null for a default,
 * so later !! reads never throw. Gson writes the backing fields directly, so the private setters
 * stop callers from changing values but do not block parsing.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class VideoDataRespVo {

    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0
        private set

    /**
     * type and videoType are separate JSON keys ("type" and "video_type"), and both default to 0.
     */
    @SerializedName("type")
    var type: Short? = null
        get() = field ?: 0
        private set

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""
        private set

    @SerializedName("img")
    var img: String? = null
        get() = field ?: ""
        private set

    @SerializedName("play_time")
    var playTimeSec: Long? = null
        get() = field ?: 0
        private set

    /**
     * startTimeSec and endTimeSec keep public setters, unlike the other properties, so callers can
     * change them after parsing.
     */
    @SerializedName("start_time")
    var startTimeSec: Long? = null
        get() = field ?: 0

    @SerializedName("end_time")
    var endTimeSec: Long? = null
        get() = field ?: 0

    /**
     * dateSec is read from the "on_line" key. toVideo converts it from seconds to milliseconds, as
     * it does the other Sec fields.
     */
    @SerializedName("on_line")
    var dateSec: Long? = null
        get() = field ?: 0
        private set

    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false
        private set

    @SerializedName("share_link")
    var shareLink: String? = null
        get() = field ?: ""
        private set

    @SerializedName("video_type")
    var videoType: Short? = null
        get() = field ?: 0
        private set

    @SerializedName("program_id")
    var programId: Long? = null
        get() = field ?: 0
        private set

    @SerializedName("program_name")
    var programName: String? = null
        get() = field ?: ""
        private set

    @SerializedName("program_img")
    var programImg: String? = null
        get() = field ?: ""
        private set

    /**
     * programType defaults to 1 rather than 0 when the key is missing or null.
     */
    @SerializedName("program_type")
    var programType: Int? = null
        get() = field ?: 1
        private set

    /**
     * imgDirection and imgAspectRatio stay raw strings here; toVideo parses them.
     */
    @SerializedName("img_direction")
    var imgDirection: String? = null
        get() = field ?: ""
        private set

    @SerializedName("img_aspect_ratio")
    var imgAspectRatio: String? = null
        get() = field ?: ""
        private set




}
