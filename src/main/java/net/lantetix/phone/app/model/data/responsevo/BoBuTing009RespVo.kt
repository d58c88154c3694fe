/*
 * Holds the Gson-mapped response for a video channel page and flattens it into one ordered list of
 * VideoChannelCategoryBean rows. Every property except channel and events has a getter that turns
 * a JSON null into an empty string, 0, false or an empty list. toVideoChannelCategoryList is the
 * only public entry point. It walks the tabs, then the channel's subtabs, then the events, and
 * calls private converters that start from a default bean and overwrite its fields. Rows are told
 * apart by type: 2 for title rows without videos, 0 for tab videos, 1 for subtab videos and 5 for
 * events.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean

class BoBuTing009RespVo {

    /**
     * The getter never returns null, so the tabs!! in toVideoChannelCategoryList cannot throw.
     */
    @SerializedName("tabs")
    var tabs: List<Tab>? = null
        get() = field ?: emptyList()

    /**
     * Has no defaulting getter, so it stays null when the JSON has no channel, and the channel
     * rows are then skipped.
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

        @SerializedName("show_on_line")
        var isShowOnLine: Boolean? = null
            get() = field ?: false

        @SerializedName("videos")
        var videos: List<Video>? = null
            get() = field ?: emptyList()
    }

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
         * JSON key on_line holds the date that toVideo passes through secToMillis; a missing value
         * reads as 0.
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

/**
 * Starts from the bean that FrBoBuTing005RespVo().toVideo() returns and overwrites its fields.
 * Each !! reads a defaulting getter, so a missing JSON field becomes an empty string, 0 or false
 * rather than an exception.
 */
private fun BoBuTing009RespVo.Video.toVideo(): VideoBean {
    return FrBoBuTing005RespVo().toVideo().also {
        it.id = id!!
        it.title = title!!
        it.img = img!!
        it.isAdult = isAdult!!
        it.date = dateSec.secToMillis()
        it.videoType = videoType!!
        it.playTime = playTimeSec.secToMillis()
        it.description = description!!
    }
}


/**
 * toVideoChannelCategoryList calls this twice per tab, first with 2 and then with 0, so each tab
 * yields a title row followed by its video row.
 */
private fun BoBuTing009RespVo.Tab.toVideoChannelCategory(beanType: Int): VideoChannelCategoryBean {
    // type 2 rows carry no videos
    val final = if (beanType == 2) emptyList<VideoBean>() else videos?.toVideoList() ?: emptyList()
    return VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = beanType
        it.label = title!!
        it.icon = icon!!
        it.videos = final
        it.url = url!!
        it.isShowOnLine = isShowOnLine!!
    }
}

/**
 * Builds one type 1 row per subtab, carrying the SubcategoryBean built from the same subtab;
 * isShowOnLine is not set here, unlike the tab and channel rows.
 */
private fun BoBuTing009RespVo.SubTab.toVideoChannelCategory(channel: SubcategoryBean): VideoChannelCategoryBean {
    return VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = 1
        it.label = title!!
        it.channel = channel
        it.icon = icon!!
        it.videos = videos!!.toVideoList()
        it.url = url!!
    }
}

/**
 * Copies the subtab's descriptive fields. When it has videos, it also copies the first video's
 * adult flag, image and date; with no videos those three fields keep whatever
 * SubcategoryRespVo().toSubcategory() set.
 */
private fun BoBuTing009RespVo.SubTab.toSubcategory(): SubcategoryBean {
    return SubcategoryRespVo().toSubcategory().also {
        it.id = id!!
        it.title = title!!
        it.subtitle = subtitle!!
        it.description = description!!
        it.url = url!!
        it.icon = icon!!
        videos?.takeIf { list -> list.isNotEmpty() }?.let { list ->
            list[0].let { video ->
                it.isFirstVideoAdult = video.isAdult!!
                it.firstVideoImg = video.img!!
                it.firstVideoUpdateTime = video.dateSec.secToMillis()
            }
        }
    }
}

/**
 * This title row has no videos and no channel; the caller inserts it directly above the subtab
 * rows.
 */
private fun BoBuTing009RespVo.Channel.toVideoChannelCategoryHeader(): VideoChannelCategoryBean {
    return VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = 2
        it.label = title!!
        it.icon = icon!!
        it.url = url!!
        it.isShowOnLine = isShowOnLine!!
    }
}

private fun BoBuTing009RespVo.EventList.toVideoChannelCategoryHeader(): VideoChannelCategoryBean {
    return VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = 2
        it.label = title!!
        it.icon = icon!!
    }
}

private fun BoBuTing009RespVo.EventList.toVideoChannelCategory(filteredEventList: List<BoBuTing009RespVo.EventList.Event>): VideoChannelCategoryBean {
    return VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = 5
        it.label = title!!
        it.icon = icon!!
        it.videos = filteredEventList.toVideoList()
    }
}

/**
 * Events carry no id of their own, so the caller passes one in, and the event's url is copied onto
 * the bean.
 */
private fun BoBuTing009RespVo.EventList.Event.toVideo(videoId: Int): VideoBean {
    return FrBoBuTing005RespVo().toVideo().also {
        it.id = videoId.toLong()
        it.title = title!!
        it.img = img!!
        it.url = url!!
    }
}

private fun List<BoBuTing009RespVo.Video>.toVideoList(): List<VideoBean> {
    return mapNotNull { video -> video.toVideo() }
}

/**
 * Ids count from 0 over the filtered list, so with events a, b (blank img) and c, the kept a and c
 * get ids 0 and 1.
 */
private fun Collection<BoBuTing009RespVo.EventList.Event>.toVideoList(): List<VideoBean> {
    // the position in the list serves as the video id
    return mapIndexedNotNull { index, event ->
        event.toVideo(index)
    }
}

/**
 * Rows are built in three passes, and the last two insert rather than append, so the final order
 * differs from the order of the passes. Example: tabs A (3 videos) and B (none), subtabs S1 (2
 * videos) and S2 (none), and two valid events give events title, events, A title, A videos,
 * channel title, S1.
 */
fun BoBuTing009RespVo.toVideoChannelCategoryList(): List<VideoChannelCategoryBean> {
    val categories = mutableListOf<VideoChannelCategoryBean>()
    // A tab with an empty video list is dropped entirely, title row included.
    tabs!!.forEach { tab ->
        if (tab.videos.isNullOrEmpty().not()) {
            categories.add(tab.toVideoChannelCategory(2))
            categories.add(tab.toVideoChannelCategory(0))
        }
    }
    channel?.takeIf { channel -> channel.subTabs.isNullOrEmpty().not() }?.let {
        val currentSize = categories.size
        it.subTabs?.forEach { subTab ->
            if (subTab.videos.isNullOrEmpty().not()) {
                categories.add(subTab.toVideoChannelCategory(subTab.toSubcategory()))
            }
        }
        // If no subtab had videos, no channel title is added, so a channel never appears as a lone
        // title.
        if (currentSize == categories.size) return@let
        categories.add(currentSize, it.toVideoChannelCategoryHeader())
    }
    // Events appear only alongside other content; with no tab or subtab rows the result stays
    // empty even if events exist.
    if (categories.isEmpty().not()) {
        events?.let {
            val filterList = it.eventList?.filter { event ->
                event.img.isNullOrBlank().not() && event.url.isNullOrBlank().not()
            }
            // Indices 0 and 1 put the events title and the events row ahead of all tab and channel
            // rows.
            if (!filterList.isNullOrEmpty()) {
                categories.add(0, it.toVideoChannelCategoryHeader())
                categories.add(1, it.toVideoChannelCategory(filterList))
            }
        }
    }
    return categories
}
