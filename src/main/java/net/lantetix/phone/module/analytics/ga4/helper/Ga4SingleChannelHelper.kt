/*
 * Gathers analytics for a single news-list channel and holds the activity given at construction
 * for screen views. Several methods only forward to Ga4CommonNewsList, either choosing the
 * Ga4SourceNewsList value (push, realtime, category shortcut) or formatting the location string.
 * The rest call Ga4Tracker directly, building paths with GaUtils.buildPath and asserting the
 * results are non-null with !!.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.module.analytics.ga4.Ga4SourceNewsList
import net.lantetix.phone.module.analytics.ga4.Ga4SourcePlugin
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonNewsList
import net.lantetix.phone.utils.GaUtils

/**
 * 單頻道(列表頁頻道)相關helper
 */
class Ga4SingleChannelHelper(private val hostActivity: FragmentActivity) {

    /**
     * Passes all three arguments unchanged to the shared news list logger.
     */
    fun logEventHotComment(newsId: Long, msg: String, newsTitle: String) {
        Ga4CommonNewsList.logEventHotComment(newsId, msg, newsTitle)
    }

    /**
     * 更多按鈕點擊事件埋點
     */
    fun logEventNewsListMoreBtn(
        coverageTitle: String
    ) {
        // The title parameter appends "專題" to the coverage title; e.g. "選舉" becomes "選舉專題".
        Ga4Tracker.logEvent(
            "more_btn",
            "${coverageTitle}專題".toParamsTitleOf()
        )
    }

    /**
     * 子頻道外掛點擊
     */
    fun logEventPlugin(
        source: Ga4SourcePlugin,
        pluginTitle: String,
        channelName: String,
        subChannelName: String
    ) {
        // The location string is channel, slash, then the sub-channel with "子頻道" appended; e.g.
        // channel "財經" and sub-channel "股市" give "財經/股市子頻道".
        Ga4CommonNewsList.logEventPlugin(
            source,
            pluginTitle,
            "$channelName/${subChannelName}子頻道"
        )
    }

    /**
     * 天氣點選地區
     */
    fun logEventWeatherArea(areaName: String) {
        // The area path is prefixed with 氣象大卡, and the !! throws if buildPath returns null.
        Ga4Tracker.logEvent(
            "news_weather_area",
            GaUtils.buildPath("氣象大卡", areaName)!!.toParamsPathOf()
        )
    }

    /**
     * 一層頁：子頻道頁
     */
    fun logScreenNewsListSubChannel(channelName: String, tabName: String) {
        // The tab name gets "子頻道" appended and sits under the channel and 新聞列表; e.g. tab "國際"
        // yields the segment "國際子頻道".
        Ga4Tracker.logCurrentScreen(
            hostActivity,
            GaUtils.buildPath(channelName, "新聞列表", "${tabName}子頻道")!!
        )
    }

    /**
     * 記錄GA頁面(推播新聞列表)
     */
    fun logScreenPushNewsList(newsTitle: String) {
        Ga4CommonNewsList.logScreenSingleNewsList(
            hostActivity,
            Ga4SourceNewsList.Push,
            newsTitle
        )
    }

    /**
     * Forwards the same way as the push list, but tagged with the Realtime source.
     */
    fun logScreenRealtimeNewsList(newsTitle: String) {
        Ga4CommonNewsList.logScreenSingleNewsList(
            hostActivity,
            Ga4SourceNewsList.Realtime,
            newsTitle
        )
    }

    /**
     * 記錄GA頁面(快捷分類)
     */
    fun logScreenShortcutCategory(shortcutCategoryTitle: String) {
        Ga4CommonNewsList.logScreenSingleNewsList(
            hostActivity,
            Ga4SourceNewsList.CategoryShortcut,
            shortcutCategoryTitle
        )
    }


    /**
     * 一層頁：子頻道頁 - 氣象
     */
    fun logScreenWeatherSubChannel(channelName: String) {
        // Uses the segment widget新聞列表 rather than the 新聞列表 used by regular sub-channel screens,
        // with a fixed weather tab segment.
        Ga4Tracker.logCurrentScreen(
            hostActivity,
            GaUtils.buildPath(channelName, "widget新聞列表", "氣象子頻道")!!
        )
    }
}
