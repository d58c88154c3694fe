/*
 * Maps the news list API's plugin payload, parsed by Gson into NewsPluginsRespVo and its nested
 * Data classes, into a NewsPluginsBean made of list styles and positioned plugin items. Almost
 * every nullable property's getter substitutes a default (an empty string, 0, -1, 1 or an empty
 * list), so the conversion code can apply !! to the getter results. toNewsPlugins drives the work:
 * it filters styles through toNewsStyle and items through toPluginItem, and toPluginItem calls
 * getPluginAdapterData to turn each item's data into an AdapterData based on its runtime class.
 * Anything that fails a check, or ends up with no entries, becomes null and is dropped by
 * mapNotNull.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import java.util.Collections
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.module.common.extensions.toColorOrElse
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.LeaderboardListBean
import net.lantetix.phone.app.model.data.bean.LiveShortListBean
import net.lantetix.phone.app.model.data.bean.NaviImageBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.NewsStyle
import net.lantetix.phone.app.model.data.bean.PluginItem
import net.lantetix.phone.app.model.data.bean.RealTimeListBean
import net.lantetix.phone.app.model.data.bean.ShortListBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.constant.EtListConst
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean

/**
 * Root of the deserialized response, holding the "items" and "news_style" top-level keys.
 */
class NewsPluginsRespVo {
    @SerializedName("items")
    var items: List<Item>? = null
        get() = if (field != null) field else emptyList()
        /**
         * The setter is private, so code outside this class can only fill items through reflection
         * such as Gson's. A missing or null key still reads as an empty list.
         */
        private set

    /**
     * Marker type for each plugin payload. getPluginAdapterData picks its branch from the
     * implementation that the data field actually holds.
     */
    interface Data

    class Item {
        /**
         * 插入在imp裡頁面出現的位置
         */
        @SerializedName(ATTR_POS)
        var pos: Int? = null
            get() {
                // Turns the server's position into a zero-based index, so a sent pos of 3 reads as
                // 2. A missing pos reads as -1, and so does a sent 0; toPluginItem drops any item
                // whose pos is -1.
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

    /**
     * Payload for an embedded web view. getPluginAdapterData keeps it only when url is not blank.
     */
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

    /**
     * Payload of short news entries. Each entry's type is checked before it is converted, and
     * fontColor goes to toColorOrElse with #FF2E2870 as the fallback.
     */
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

    /**
     * Payload whose list mixes media and web entries. url is passed to every media entry as its
     * data source and is also stored on the resulting list bean.
     */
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

    /**
     * Here type is a string, and it is passed together with this object to
     * EtAppController.isNewsPluginTypeSupported to decide whether the image is kept.
     */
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

    /**
     * Payload of real-time news. Both colors go to toColorOrElse, with #FFFBF4BF as the background
     * fallback and #FF151233 as the text fallback.
     */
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
     * Describes one section of the news list. toNewsStyle keeps a style only when its type is 1 to
     * 3 and its rows count is not zero; a missing type reads as 1.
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

    /**
     * Payload of a coverage block. Its news entries receive one-based positions during conversion.
     */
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

    /**
     * The only payload whose bean carries its own id and time instead of the item's pos.
     */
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

    /**
     * The ATTR keys name Item's JSON fields. The DEFAULT colors have the same values as the
     * literal fallbacks passed to toColorOrElse in getPluginAdapterData.
     */
    companion object {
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
     * Like items, a missing "news_style" key reads as an empty list.
     */
    @SerializedName("news_style")
    var newsStyleList: List<NewsStyle>? = null
        get() = if (field != null) field else emptyList()
}

/**
 * 轉換 app 新聞列表 api 外掛資料
 */
fun NewsPluginsRespVo.toNewsPlugins(): NewsPluginsBean {
    // The !! cannot throw here, because both getters substitute an empty list for null. Styles and
    // items keep the server's order, minus any dropped entries.
    val newsStyleList = newsStyleList!!
        .mapNotNull { it.toNewsStyle() }
    val items = items!!.mapNotNull { it.toPluginItem() }

    return NewsPluginsBean(
        newsStyleList,
        items
    )
}

/**
 * 轉換新聞列表樣式資訊
 */
fun NewsPluginsRespVo.NewsStyle.toNewsStyle(): NewsStyle? {
    // type 只接受 1, 2, 3
    val isKnownType =
        type != null && (type!! in 1..3)
    // rows 為 0 的樣式不產生
    val isRowsValid =
        rows == null || (rows!! != 0)

    // The rows getter returns 0 for a missing value, so rows is never null at this point and a
    // style without rows is dropped the same way as one with rows 0. For example, type 2 with rows
    // 4 is kept, while type 4 or rows 0 yields null.
    return if (isKnownType && isRowsValid) {
        NewsStyle(
            type = type!!,
            title = title!!,
            rows = rows!!
        )
    } else null
}

/**
 * 轉換個別新聞項目外掛資料
 */
fun NewsPluginsRespVo.Item.toPluginItem(): PluginItem? {
    // Items with an unsupported type or a pos of -1 are skipped before any payload work. A
    // supported item still yields null when getPluginAdapterData returns null, so only items with
    // usable payloads become a PluginItem, which carries the zero-based pos.
    return if (EtListConst.isSupportPluginType(type).not() || pos == -1) {
        // pos == -1 代表不要產生該資料
        null
    } else {
        getPluginAdapterData(item = this)?.let { adapterData ->
            PluginItem(
                type!!,
                title!!,
                pos!!,
                adapterData
            )
        }
    }
}

/**
 * Lets each list-based branch return null instead of a bean with no entries, which makes
 * toPluginItem drop the whole plugin.
 */
private fun <T, R> List<T>.ifNotEmpty(defaultValue: (List<T>) -> R): R? =
    if (isNotEmpty()) defaultValue(this) else null

private fun getPluginAdapterData(item: NewsPluginsRespVo.Item): AdapterData? {
    // Branches on the runtime class of item.data. Null data, or a class that no branch matches,
    // falls through to the else branch, which looks at item.type instead.
    return when (val adapterData: Any? = item.data) {
        // 圖片類
        is NewsPluginsRespVo.Image -> {
            // An image needs a non-blank url and a type that EtAppController accepts for this
            // payload; otherwise this branch yields null.
            adapterData.takeIf {
                adapterData.url!!.isNotBlank() &&
                    EtAppController.isNewsPluginTypeSupported(adapterData, adapterData.type!!)
            }?.let {
                NaviImageBean(
                    adapterData.pluginTitle!!,
                    item.pos!!.toLong(),
                    adapterData.url!!,
                    adapterData.link!!,
                    adapterData.type!!,
                    adapterData.width!!,
                    adapterData.height!!
                )
            }
        }
        // iFrame 類
        is NewsPluginsRespVo.NaviWeb -> {
            // Only the url is checked. A width or height of 0 that came from a missing value is
            // passed through unchanged.
            adapterData.takeIf { adapterData.url!!.isNotBlank() }?.let {
                ExtraNaviWebBean(
                    item.pos!!.toLong(),
                    NaviWebBean(
                        adapterData.pluginTitle!!,
                        true,
                        adapterData.url!!
                    ),
                    adapterData.width!!,
                    adapterData.height!!
                )
            }
        }
        // 即時新聞
        is NewsPluginsRespVo.RealTime -> {
            // Entries whose type is not supported for this payload are dropped before conversion,
            // and if none remain, ifNotEmpty returns null. For example, three entries with one
            // unsupported type give a list bean of two.
            adapterData.list!!
                .mapNotNull { real ->
                    real.type!!.takeIf {
                        EtAppController.isNewsPluginTypeSupported(adapterData, it)
                    }?.let {
                        real.toRealTime()
                    }
                }
                .ifNotEmpty {
                    RealTimeListBean(
                        adapterData.pluginTitle!!,
                        item.pos!!.toLong(),
                        adapterData.bgColor.toColorOrElse("#FFFBF4BF"),
                        adapterData.fontColor.toColorOrElse("#FF151233"),
                        it
                    )
                }
        }
        // 短新聞
        is NewsPluginsRespVo.Shorts -> {
            // The index given to toShort is the entry's place in the raw list, not among the kept
            // entries. With entries 0, 1 and 2 where entry 1 is unsupported, the kept shorts get
            // indexes 0 and 2.
            adapterData.list!!.mapIndexedNotNull { index, shortsRespVo ->
                shortsRespVo.type!!.takeIf {
                    EtAppController.isNewsPluginTypeSupported(adapterData, it)
                }?.let {
                    shortsRespVo.toShort(index, adapterData.pluginTitle!!)
                }
            }.ifNotEmpty {
                ShortListBean(
                    item.pos!!.toLong(),
                    adapterData.fontColor.toColorOrElse("#FF2E2870"),
                    adapterData.pluginTitle!!,
                    it
                )
            }
        }
        // 綜合報導
        is NewsPluginsRespVo.Coverage -> {
            // Coverage entries are not filtered, and each gets a one-based position, so the first
            // news item is 1. pos is passed twice, once widened to Long and once as the Int.
            adapterData.news!!.mapIndexed { index, news ->
                news.toNews(position = index + 1)
            }.ifNotEmpty {
                CoverageListBean(
                    item.pos!!.toLong(),
                    adapterData.url!!,
                    adapterData.tagName!!,
                    adapterData.tagTextColor.toColorOrElse("#FFFFFFFF"),
                    adapterData.tagBgColor.toColorOrElse("#FF2E2870"),
                    adapterData.pluginTitle!!,
                    it,
                    item.pos!!
                )
            }
        }
        // 焦點熱卷
        is NewsPluginsRespVo.Leaderboard -> {
            // This branch ignores item.pos; the bean takes the payload's own id, plus timeSec
            // passed through secToMillis.
            adapterData.news!!.map { news ->
                news.toNewsItem()
            }.ifNotEmpty {
                LeaderboardListBean(
                    adapterData.id!!,
                    adapterData.pluginTitle!!,
                    adapterData.tagName!!,
                    adapterData.tagTextColor.toColorOrElse("#FFFFFFFF"),
                    adapterData.tagBgColor.toColorOrElse("#FF2E2870"),
                    it,
                    adapterData.timeSec.secToMillis()
                )
            }
        }
        // 直播短新聞
        is NewsPluginsRespVo.LiveShorts -> {
            // Unlike Shorts, the sub-position here counts only entries that were actually added:
            // the fold carries an offset that grows by one per added entry. For the list [Media,
            // Web with blank url, Web with url], the media gets 0, the blank web is skipped and
            // the second web gets 1.
            adapterData.list!!
                .foldIndexed(
                    initial = 0 to mutableListOf<AdapterData>()
                ) { _, (offset, list), shortsRespVo ->
                    val added: Pair<Int, AdapterData>? = when (val actualData = shortsRespVo.data) {
                        is LiveShortsRespVo.Media -> {
                            (offset + 1) to actualData.toMedia(
                                pluginTitle = adapterData.pluginTitle!!,
                                dataSrcUrl = adapterData.url!!,
                                canPlay = shortsRespVo.play!!,
                                subPosition = offset
                            )
                        }
                        is LiveShortsRespVo.Web -> {
                            // A web entry with a null or blank url adds nothing and leaves offset
                            // unchanged, whereas a media entry is always added.
                            offset.takeIf {
                                !actualData.url.isNullOrBlank()
                            }?.let {
                                (it + 1) to actualData.toWeb(subPosition = it)
                            }
                        }
                        else -> {
                            // Entries whose data is neither Media nor Web are skipped without
                            // advancing offset.
                            null
                        }
                    }
                    // offset 只在有加入項目時遞增
                    added?.let { (newOffset, liveShortBean) ->
                        list.add(liveShortBean)
                        // Every step passes on the same mutable list instance, so the final pair's
                        // second holds all added beans in list order.
                        newOffset to list
                    } ?: (offset to list)
                }.second.ifNotEmpty {
                    LiveShortListBean(
                        item.pos!!.toLong(),
                        adapterData.fontColor.toColorOrElse("#FF2E2870"),
                        adapterData.pluginTitle!!,
                        adapterData.url!!,
                        it
                    )
                }
        }
        else -> {
            // When data matches no known payload class, item.type 8 still yields an ad built from
            // a default AdRespVo. Any other type gives null, and toPluginItem drops the item.
            when (item.type) {
                8 -> {
                    // 廣告
                    AdListRespVo.AdRespVo().toAd()
                }
                else -> {
                    // 未知的外掛類型
                    null
                }
            }
        }
    }
}
