/*
 * Holds a news feed reply read by Gson: a story name and news items, each with an id, title, date
 * and image links in three sizes.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * News of the HTC BlinkFeed plugin: a story name and its news items.
 */
class GetBlinkFeedNewsRespVo {

    @SerializedName("story_name")
    var storyName: String? = null

    /**
     * With no empty default, news stays null when the reply lacks it.
     */
    @SerializedName("news")
    var news: List<News>? = null

    class News {
        @SerializedName("id")
        var id: Long? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("imgs")
        var imgs: Images? = null

        @SerializedName("date")
        var dateSec: Long? = null
    }

    class Images {
        @SerializedName("large")
        var large: String? = null

        @SerializedName("small")
        var small: String? = null

        @SerializedName("normal")
        var normal: String? = null
    }
}
