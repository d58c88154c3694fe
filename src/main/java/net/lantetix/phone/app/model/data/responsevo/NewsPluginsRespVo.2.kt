package net.lantetix.phone.app.model.data.responsevo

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
 * 轉換 app 新聞列表 api 外掛資料
 */
fun NewsPluginsRespVo.toNewsPlugins(): NewsPluginsBean {
    // A null newsStyleList or items throws; entries that fail conversion are dropped rather than
    // failing the whole result.
    val newsStyleList = newsStyleList!!
        .mapNotNull { it.toNewsStyle() }
    val items = items!!.mapNotNull { it.toPluginItem() }

    return NewsPluginsBean(
        newsStyleList = newsStyleList,
        items = items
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
    // Any null returned here is removed by mapNotNull in toNewsPlugins, so an unsupported type
    // leaves no gap in the item list.
    return if (EtListConst.isSupportPluginType(type).not() || pos == -1) {
        // pos == -1 代表不要產生該資料
        null
    } else {
        getPluginAdapterData(item = this)?.let { adapterData ->
            PluginItem(
                type = type!!,
                title = title!!,
                pos = pos!!,
                pluginData = adapterData
            )
        }
    }
}

/**
 * Returns null for an empty list, so a plugin whose entries were all filtered out produces no
 * PluginItem at all.
 */
private fun <T, R> List<T>.ifNotEmpty(defaultValue: (List<T>) -> R): R? =
    if (isNotEmpty()) defaultValue(this) else null

private fun getPluginAdapterData(item: NewsPluginsRespVo.Item): AdapterData? {
    return when (val adapterData: Any? = item.data) {
        // 圖片類
        is NewsPluginsRespVo.Image -> {
            // A blank url or an unsupported type drops the whole image plugin; a null url throws
            // instead.
            adapterData.takeIf {
                adapterData.url!!.isNotBlank() &&
                    EtAppController.isNewsPluginTypeSupported(adapterData, adapterData.type!!)
            }?.let {
                NaviImageBean(
                    pluginTitle = adapterData.pluginTitle!!,
                    startPos = item.pos!!.toLong(),
                    imageUrl = adapterData.url!!,
                    linkUrl = adapterData.link!!,
                    type = adapterData.type!!,
                    imageWidth = adapterData.width!!,
                    imageHeight = adapterData.height!!
                )
            }
        }
        // iFrame 類
        is NewsPluginsRespVo.NaviWeb -> {
            adapterData.takeIf { adapterData.url!!.isNotBlank() }?.let {
                ExtraNaviWebBean(
                    startPos = item.pos!!.toLong(),
                    naviWebBean = NaviWebBean(
                        pluginTitle = adapterData.pluginTitle!!,
                        isAppend = true,
                        url = adapterData.url!!
                    ),
                    webWidth = adapterData.width!!,
                    webHeight = adapterData.height!!
                )
            }
        }
        // 即時新聞
        is NewsPluginsRespVo.RealTime -> {
            // Entries of unsupported type are skipped one by one; the plugin is only built if at
            // least one entry survives.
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
            // The index is taken before filtering, so it is the position in the original list:
            // with [unsupported, A], A gets index 1.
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
            // Positions are 1-based: the first news item gets 1, the second 2.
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
            // offset counts only entries actually added, so skipped entries leave no holes:
            // [Media, blank Web, Media] gives offsets 0 and 1. The fold index is unused.
            adapterData.list!!
                .foldIndexed(
                    initial = 0 to mutableListOf<Any>()
                ) { _, (offset, list), shortsRespVo ->
                    val added: Pair<Int, Any>? = when (val actualData = shortsRespVo.data) {
                        is LiveShortsRespVo.Media -> {
                            (offset + 1) to actualData.toMedia(
                                pluginTitle = adapterData.pluginTitle!!,
                                pluginUrl = adapterData.url!!,
                                playType = shortsRespVo.play!!,
                                itemOffset = offset
                            )
                        }
                        is LiveShortsRespVo.Web -> {
                            // A Web entry with a null or blank url is skipped and does not advance
                            // offset.
                            offset.takeIf {
                                !actualData.url.isNullOrBlank()
                            }?.let {
                                (it + 1) to actualData.toWeb(itemOffset = it)
                            }
                        }
                        else -> {
                            // Unknown data kinds are skipped and do not advance offset.
                            null
                        }
                    }
                    // offset 只在有加入項目時遞增
                    added?.let { (newOffset, liveShortBean) ->
                        list.add(liveShortBean)
                        // The same mutable list is returned each step; only the offset changes.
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
            // Reached only when data matches none of the known kinds; type 8 then yields an ad
            // built from an empty AdRespVo, ignoring item.data.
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
