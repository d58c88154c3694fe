/*
 * Logs the news pager's navigation: category shortcuts, the daily sign-in button, sub-channel
 * links, the real-time ticker, the search and channel nav bar buttons, closing a sub-channel, and
 * the shortcut category screen. Most paths come from GaUtils.buildPath. Each method sends one
 * event or screen straight to Ga4Tracker and keeps no state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4ChannelPagerHelper {

    /**
     * 分類捷徑
     */
    fun logEventClassShortcut(tabName: String) {
        val path = GaUtils.buildPath("分類捷徑", tabName)
        Ga4Tracker.logEvent("news_classshortcut", path.toParamsPathOf())
    }

    /**
     * 新聞列表頁每日簽到
     */
    fun logEventDailySign() {
        val path = GaUtils.buildPath("新聞列表", "memberbtn")
        Ga4Tracker.logEvent(
            "popup",
            "memberbtn".toParamsNameOf(),
            path.toParamsPathOf()
        )
    }

    /**
     * 捷徑
     */
    fun logEventNewsLink(tabTitle: String, subChTitle: String) {
        // This path is joined by hand with slashes instead of through GaUtils.buildPath, so it
        // keeps this exact format whatever buildPath produces.
        val path = "$tabTitle/新聞列表/${subChTitle}子頻道"
        Ga4Tracker.logEvent(
            "news_link",
            path.toParamsPathOf()
        )
    }

    /**
     * 即時滾動
     */
    fun logEventRealTime(type: String, title: String) {
        // The title is the default path. Only the three listed type codes add a page segment in
        // front of it, and any other code logs the bare title. For example, type "k" with title
        // "Live" gives the video-page segment followed by "Live".
        var realTimePath = title
        //"j":直播頁,"k":影音頁,"m":簽到公版
        when (type) {
            "j" -> {
                realTimePath = GaUtils.buildPath("直播頁", realTimePath)
            }
            "k" -> {
                realTimePath = GaUtils.buildPath("影音頁", realTimePath)
            }
            "m" -> {
                realTimePath = GaUtils.buildPath("簽到公版", realTimePath)
            }
        }

        Ga4Tracker.logEvent("realtime", realTimePath.toParamsPathOf())
    }

    /**
     * AppPage 子頻道關閉
     */
    fun logEventNewsChannelClose() {
        Ga4Tracker.logEvent("newschannel_close")
    }

    /**
     * AppPage 搜尋按鈕點擊
     */
    fun logEventNavSearchClick() {
        Ga4Tracker.logEvent("newstop_navbar_search_click")
    }

    /**
     * AppPage 頻道選單按鈕點擊
     */
    fun logEventNavChannelClick() {
        Ga4Tracker.logEvent("newstop_navbar_channel_click")
    }

    /**
     * 類別捷徑畫面
     * @param tabName 分頁名稱
     */
    fun logScreenShortcutCategory(activity: FragmentActivity, tabName: String) {
        val screenName = GaUtils.buildPath(tabName, "類別捷徑")
        Ga4Tracker.logCurrentScreen(activity, screenName)
    }
}
