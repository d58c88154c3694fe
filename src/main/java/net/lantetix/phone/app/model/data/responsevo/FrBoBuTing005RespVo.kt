package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

class FrBoBuTing005RespVo {
    @SerializedName("chat_source_to")
    var chatSourceTo: String? = null
        get() = if (field != null) field else ""

    @SerializedName("chat_group_code")
    var chatGroupCode: String? = null
        get() = if (field != null) field else ""

    @SerializedName("id")
    var id: Long? = null
        get() = if (field != null) field else 0

    @SerializedName("title")
    var title: String? = null
        get() = if (field != null) field else ""

    @SerializedName("tags")
    var tags: List<String>? = null
        get() = if (field != null) field else emptyList()

    @SerializedName("description")
    var description: String? = null
        get() = if (field != null) field else ""

    @SerializedName("img")
    var img: String? = null
        get() = if (field != null) field else ""

    @SerializedName("img_direction")
    var imgDirection: String? = null
        get() = if (field != null) field else ""

    @SerializedName("img_aspect_ratio")
    var imgAspectRatio: String? = null
        get() = if (field != null) field else ""

    @SerializedName("url")
    var url: String? = null
        get() = if (field != null) field else ""

    @SerializedName("play_url")
    var playUrl: String? = null
        get() = if (field != null) field else ""

    @SerializedName("type")
    var type: Short? = null
        get() = if (field != null) field else 0

    @Deprecated(message = "v6.1.0, no longer use")
    @SerializedName("raw")
    var raw: String? = null
        get() = if (field != null) field else ""

    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = if (field != null) field else false

    @SerializedName("share_link")
    var shareLink: String? = null
        get() = if (field != null) field else ""

    @SerializedName("play_time")
    var playTimeSec: Long? = null
        get() = if (field != null) field else 0

    /**
     * start_time and end_time read as 0 when absent; toVideoList never sets them, so they are
     * non-zero only when Gson fills them from JSON.
     */
    @SerializedName("start_time")
    var startTimeSec: Long? = null
        get() = if (field != null) field else 0

    @SerializedName("end_time")
    var endTimeSec: Long? = null
        get() = if (field != null) field else 0

    /**
     * An absent video_type reads as -1 here, while an absent type reads as 0.
     */
    @SerializedName("video_type")
    var videoType: Short? = null
        get() = if (field != null) field else (-1).toShort()

    @SerializedName("on_line")
    var dateSec: Long? = null
        get() = if (field != null) field else 0

    @SerializedName("program_id")
    var programId: Long? = null
        get() = if (field != null) field else 0

    @SerializedName("program_name")
    var programName: String? = null
        get() = if (field != null) field else ""

    @SerializedName("program_img")
    var programImg: String? = null
        get() = if (field != null) field else ""

    @SerializedName("program_type")
    var programType: Int? = null
        get() = if (field != null) field else 1

    @SerializedName("copyright")
    var isCopyright: Boolean? = null
        get() = if (field != null) field else true

    @SerializedName("copyright_message")
    private var copyrightMessageValue: String? = null

    /**
     * Null, empty and whitespace-only values all count as missing and return the text of
     * R.string.error_msg_copyright_default resolved through EtProvider.stringRes. Any other value
     * is returned as sent, and the !! holds because the blank check has already ruled out null.
     */
    fun getCopyrightMessage(): String {
        if (copyrightMessageValue.isNullOrBlank()) {
            return EtProvider.stringRes.toString(R.string.error_msg_copyright_default)
        }

        return copyrightMessageValue!!
    }
}
