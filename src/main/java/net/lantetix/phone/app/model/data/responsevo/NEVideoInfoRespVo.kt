/*
 * Holds one video record decoded by Gson, with @SerializedName mapping the snake_case JSON keys
 * onto Kotlin property names. Gson writes the backing fields directly. Each scalar property's
 * custom getter swaps a null field for a fixed default on read, so callers get 0, an empty string,
 * an empty list or a boolean instead of null. The nested participant and votes objects have no
 * such default and stay nullable.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NEVideoInfoRespVo {
    var id: Long? = null
        get() = field ?: 0L
    var title: String? = null
        get() = field ?: ""
    var description: String? = null
        get() = field ?: ""
    var url: String? = null
        get() = field ?: ""
    var type: Short? = null
        get() = field ?: 0
    var typeName: String? = null
        get() = field ?: ""
    var img: String? = null
        get() = field ?: ""
    @SerializedName("img_dynamic")
    var imgDynamic: String? = null
        get() = field ?: ""
    var tags: List<String>? = null
        get() = field ?: emptyList()
    /**
     * A missing or null "adult" key leaves the field null, so isAdult reads false. The same holds
     * after assigning null through the setter.
     */
    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false
    var raw: String? = null
        get() = field ?: ""
    @SerializedName("start_time")
    var startTime: Long? = null
        get() = field ?: 0
    @SerializedName("end_time")
    var endTime: Long? = null
        get() = field ?: 0
    /**
     * The publish time comes from the "on_line" key, not from a key named after the property.
     */
    @SerializedName("on_line")
    var publishTime: Long? = null
        get() = field ?: 0
    @SerializedName("copyright_message")
    var copyrightMessage: String? = null
        get() = field ?: ""
    @SerializedName("play_url")
    var playUrl: String? = null
        get() = field ?: ""
    @SerializedName("share_link")
    var shareLink: String? = null
        get() = field ?: ""
    @SerializedName("play_time")
    var playTime: Long? = null
        get() = field ?: 0
    @SerializedName("video_type")
    var videoType: Short? = null
        get() = field ?: 0
    var hasCopyright: Boolean? = null
        get() = field ?: true
    @SerializedName("room_type")
    var roomType: String? = null
        get() = field ?: ""
    @SerializedName("room_id")
    var roomId: String? = null
        get() = field ?: ""
    /**
     * There is no default getter here, so this is null whenever the response omits the participant
     * and callers must null-check it.
     */
    var participant: NEParticipant? = null

    class NEParticipant {
        var id: Long? = null
            get() = field ?: 0
        var title: String? = null
            get() = field ?: ""
        var subtitle: String? = null
            get() = field ?: ""
        var description: String? = null
            get() = field ?: ""
        var icon: String? = null
            get() = field ?: ""
        var sort: Int? = null
            get() = field ?: 0
        @SerializedName("advance")
        var isAdvance: Boolean? = null
            get() = field ?: false
        @SerializedName("display_no")
        var displayNo: String? = null
            get() = field ?: ""
        @SerializedName("share_link")
        var shareLink: String? = null
            get() = field ?: ""
        /**
         * Like participant, votes can be null, and its counters only default to 0 once a votes
         * object exists.
         */
        var votes: NEVotes? = null
    }

    class NEVotes {
        var votes: Int? = null
            get() = field ?: 0
        @SerializedName("m_votes")
        var mentorVotes: Int? = null
            get() = field ?: 0
        @SerializedName("et_votes")
        var etVotes: Int? = null
            get() = field ?: 0
    }
}
