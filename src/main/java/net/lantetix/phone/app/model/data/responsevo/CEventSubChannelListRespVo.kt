/*
 * Gson-mapped sub-channel list, where each sub-channel carries an id, texts, an icon, a url and
 * videos. Each video carries an id, title, image, adult flag and two second counts. Gson writes
 * the backing fields directly, so nulls are stored as they arrive. Each getter then substitutes a
 * default (an empty list, 0, an empty string or false), so callers never read null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class CEventSubChannelListRespVo {

    @SerializedName("subtabs")
    var subtabs: List<CEventSubChannel>? = null

        get() = field ?: emptyList()

    class CEventSubChannel {

        // A missing id reads as 0 and cannot be told apart from a real id of 0.
        @SerializedName("id")
        var id: Long? = null

            get() = field ?: 0L

        @SerializedName("title")
        var title: String? = null

            get() = field ?: ""

        @SerializedName("subtitle")
        var subtitle: String? = null

            get() = field ?: ""

        @SerializedName("icon")
        var icon: String? = null

            get() = field ?: ""

        @SerializedName("url")
        var url: String? = null

            get() = field ?: ""

        @SerializedName("videos")
        var videos: List<Video>? = null

            get() = field ?: emptyList()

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

            @SerializedName("adult")
            var adult: Boolean? = null

                get() = field ?: false

            // Read from the JSON key on_line, and reads as 0 when absent.
            @SerializedName("on_line")
            var dateSec: Long? = null

                get() = field ?: 0L

            @SerializedName("play_time")
            var playTimeSec: Long? = null

                get() = field ?: 0L
        }
    }
}
