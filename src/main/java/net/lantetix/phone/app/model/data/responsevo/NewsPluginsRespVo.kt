package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import java.util.Collections

/**
 * Most getters in this file replace a missing JSON value with "", 0, an empty list or another
 * fixed default. Item.data is the exception and can still be null.
 */
class NewsPluginsRespVo {
    @SerializedName("items")
    var items: List<Item>? = null
        get() = if (field != null) field else emptyList()
        /**
         * Only deserialization fills this list. Code outside the class cannot replace it.
         */
        private set

    /**
     * Marker shared by the plugin payload classes below, so that Item.data can hold any of them.
     */
    interface Data

    class Item {
        /**
         * 插入在imp裡頁面出現的位置
         */
        @SerializedName(ATTR_POS)
        var pos: Int? = null
            get() {
                // Converts the 1-based position from the JSON to a 0-based index, so 3 becomes 2.
                // A missing value gives -1, which also results from a raw 0.
                return if (field != null) field!! - 1 else -1
            }

        /**
         * PluginType
         */
        @SerializedName(ATTR_TYPE)
        var type: Int? = null
            get() = if (field != null) field else -1

        /**
         * Widget的Title是什麼
         */
        @SerializedName(ATTR_TITLE)
        var title: String? = null
            get() = if (field != null) field else ""

        /**
         * a data object to carry actual data
         */
        @SerializedName(ATTR_DATA)
        var data: Data? = null
    }

    class NaviWeb : NewsPluginsRespVo.Data {
        @SerializedName("title")
        var pluginTitle: String? = null
            get() = if (field != null) field else ""

        @SerializedName("height")
        var height: Int? = null
            get() = if (field != null) field else 0

        @SerializedName("url")
        var url: String? = null
            get() = if (field != null) field else ""

        @SerializedName("width")
        var width: Int? = null
            get() = if (field != null) field else 0
    }

    class Shorts : NewsPluginsRespVo.Data {
        @SerializedName("title")
        var pluginTitle: String? = null
            get() = if (field != null) field else ""

        @SerializedName("font_color")
        var fontColor: String? = null
            get() = if (field != null) field else ""

        @SerializedName("list")
        var list: List<ShortsRespVo>? = null
            get() = if (field != null) field else Collections.emptyList()
    }

    class LiveShorts : NewsPluginsRespVo.Data {
        @SerializedName("title")
        var pluginTitle: String? = null
            get() = if (field != null) field else ""

        @SerializedName("url")
        var url: String? = null
            get() = if (field != null) field else ""

        @SerializedName("font_color")
        var fontColor: String? = null
            get() = if (field != null) field else ""

        @SerializedName("list")
        var list: List<LiveShortsRespVo>? = null
            get() = if (field != null) field else Collections.emptyList()
    }

    class Image : NewsPluginsRespVo.Data {
        @SerializedName("type")
        var type: String? = null
            get() = if (field != null) field else ""

        @SerializedName("url")
        var url: String? = null
            get() = if (field != null) field else ""

        @SerializedName("link")
        var link: String? = null
            get() = if (field != null) field else ""

        @SerializedName("width")
        var width: Int? = null
            get() = if (field != null) field else 0

        @SerializedName("height")
        var height: Int? = null
            get() = if (field != null) field else 0

        @SerializedName("title")
        var pluginTitle: String? = null
            get() = if (field != null) field else ""
    }

    class RealTime : NewsPluginsRespVo.Data {
        @SerializedName("title")
        var pluginTitle: String? = null
            get() = if (field != null) field else ""

        @SerializedName("font_color")
        var fontColor: String? = null
            get() = if (field != null) field else ""

        @SerializedName("bg_color")
        var bgColor: String? = null
            get() = if (field != null) field else ""

        @SerializedName("list")
        var list: List<RealTimeRespVo>? = null
            get() = if (field != null) field else Collections.emptyList()
    }

    /**
     * This does not implement Data, so it cannot be the payload of an Item. It is read only
     * through newsStyleList.
     */
    class NewsStyle {
        /**
         * 新聞資料類型
         */
        @SerializedName("type")
        var type: Int? = null
            get() = if (field != null) field else 1

        /**
         * 在所屬表頭下，要有幾列資料
         */
        @SerializedName("rows")
        var rows: Int? = null
            get() = if (field != null) field else 0

        @SerializedName("title")
        var title: String? = null
            get() = if (field != null) field else ""
    }

    class Coverage : NewsPluginsRespVo.Data {
        @SerializedName("title")
        var pluginTitle: String? = null
            get() = if (field != null) field else ""

        @SerializedName("url")
        var url: String? = null
            get() = if (field != null) field else ""

        @SerializedName("tag_name")
        var tagName: String? = null
            get() = if (field != null) field else ""

        @SerializedName("tag_bgcolor")
        var tagBgColor: String? = null
            get() = if (field != null) field else ""

        @SerializedName("tag_txtcolor")
        var tagTextColor: String? = null
            get() = if (field != null) field else ""

        @SerializedName("news")
        var news: List<CoverageNewsRespVo>? = null
            get() = if (field != null) field else Collections.emptyList()
    }

    class Leaderboard : NewsPluginsRespVo.Data {
        @SerializedName("title")
        var pluginTitle: String? = null
            get() = if (field != null) field else ""

        @SerializedName("news")
        var news: List<NewsRespVo>? = null
            get() = if (field != null) field else Collections.emptyList()

        @SerializedName("tag_name")
        var tagName: String? = null
            get() = if (field != null) field else ""

        /**
         * A missing time reads as 0L. Code that reads it cannot tell this apart from a real 0.
         */
        @SerializedName("time")
        var timeSec: Long? = null
            get() = if (field != null) field else 0L

        @SerializedName("tag_txtcolor")
        var tagTextColor: String? = null
            get() = if (field != null) field else ""

        @SerializedName("tag_bgcolor")
        var tagBgColor: String? = null
            get() = if (field != null) field else ""

        @SerializedName("id")
        var id: Long? = null
            get() = if (field != null) field else 0L
    }

    companion object {
        /**
         * Colors are #AARRGGBB strings, and every default here has full alpha (FF).
         */
        const val DEFAULT_COVERAGE_TAG_TEXT_COLOR = "#FFFFFFFF"
        const val DEFAULT_COVERAGE_TAG_BG_COLOR = "#FF2E2870"
        const val DEFAULT_LEADERBOARD_TAG_TEXT_COLOR = "#FFFFFFFF"
        const val DEFAULT_LEADERBOARD_TAG_BG_COLOR = "#FF2E2870"
        const val DEFAULT_REALTIME_TEXT_COLOR = "#FF151233"
        const val DEFAULT_REALTIME_BG_COLOR = "#FFFBF4BF"
        const val DEFAULT_SHORT_TEXT_COLOR = "#FF2E2870"
        const val ATTR_POS = "pos"
        const val ATTR_TYPE = "type"
        const val ATTR_TITLE = "title"
        const val ATTR_DATA = "data"
    }

    /**
     * As with items, an absent "news_style" reads as an empty list.
     */
    @SerializedName("news_style")
    var newsStyleList: List<NewsStyle>? = null
        get() = if (field != null) field else emptyList()
}
