package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so the getters supply the defaults, not the initializers.
 * A missing or null list reads as empty and a missing string reads as "".
 */
class BoBuTing009RespVo {

    @SerializedName("tabs")
    var tabs: List<Tab>? = null
        get() = field ?: emptyList()

    /**
     * channel and events have no defaulting getter, so they stay null when the response omits
     * them.
     */
    @SerializedName("channel")
    var channel: Channel? = null

    @SerializedName("events")
    var events: EventList? = null

    class Tab {
        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("icon")
        var icon: String? = null
            get() = field ?: ""

        @SerializedName("url")
        var url: String? = null
            get() = field ?: ""

        /**
         * A missing "show_on_line" reads as false.
         */
        @SerializedName("show_on_line")
        var isShowOnLine: Boolean? = null
            get() = field ?: false

        @SerializedName("videos")
        var videos: List<Video>? = null
            get() = field ?: emptyList()
    }

    /**
     * Shared by Tab and SubTab. A missing id, type or time reads as 0.
     */
    class Video {
        @SerializedName("id")
        var id: Long? = null
            get() = field ?: 0

        @SerializedName("video_type")
        var videoType: Short? = null
            get() = field ?: 0

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("description")
        var description: String? = null
            get() = field ?: ""

        @SerializedName("img")
        var img: String? = null
            get() = field ?: ""

        /**
         * Read from the JSON key "on_line", not "date". A missing value reads as 0.
         */
        @SerializedName("on_line")
        var dateSec: Long? = null
            get() = field ?: 0

        @SerializedName("play_time")
        var playTimeSec: Long? = null
            get() = field ?: 0

        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false
    }

    class Channel {
        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("icon")
        var icon: String? = null
            get() = field ?: ""

        @SerializedName("url")
        var url: String? = null
            get() = field ?: ""

        @SerializedName("show_on_line")
        var isShowOnLine: Boolean? = null
            get() = field ?: false

        @SerializedName("subtabs")
        var subTabs: List<SubTab>? = null
            get() = field ?: emptyList()
    }

    class SubTab {
        @SerializedName("id")
        var id: Long? = null
            get() = field ?: 0L

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("subtitle")
        var subtitle: String? = null
            get() = field ?: ""

        @SerializedName("description")
        var description: String? = null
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
    }

    class EventList {
        @SerializedName("icon")
        var icon: String? = null
            get() = field ?: ""

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        /**
         * Read from "event_list". Each Event reads its missing fields as "".
         */
        @SerializedName("event_list")
        var eventList: List<Event>? = null
            get() = field ?: emptyList()

        class Event {
            @SerializedName("img")
            var img: String? = null
                get() = field ?: ""

            @SerializedName("url")
            var url: String? = null
                get() = field ?: ""

            @SerializedName("title")
            var title: String? = null
                get() = field ?: ""
        }
    }

}
