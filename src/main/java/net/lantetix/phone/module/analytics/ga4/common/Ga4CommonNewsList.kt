/*
 * Holds the news-list events and screen logging that several screens share, so every caller sends
 * the same event names and parameter shapes. The events go straight to Ga4Tracker.logEvent, with
 * parameters built by the string extensions. The screen call builds its path with
 * GaUtils.buildPath and then logs it against the activity.
 */
package net.lantetix.phone.module.analytics.ga4.common

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.module.analytics.ga4.Ga4SourceNewsList
import net.lantetix.phone.module.analytics.ga4.Ga4SourcePlugin
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * Ga4 新聞列表共用的ScreenName及Event
 */
object Ga4CommonNewsList {
    /**
     * 熱門留言
     * @param newsId
     * @param msg 內容預覽
     * @param newsTitle 新聞標題
     */
    fun logEventHotComment(newsId: Long, msg: String, newsTitle: String) {
        // The path parameter joins the id and the title with a slash. For example, newsId 123 and
        // title "Typhoon" give "123/Typhoon".
        Ga4Tracker.logEvent(
            "hot_msg",
            msg.toParamsNameOf(),
            "$newsId/$newsTitle".toParamsPathOf()
        )
    }

    /**
     * 清單工具列按鈕點擊
     */
    fun logEventPlugin(source: Ga4SourcePlugin, pluginTitle: String, path: String) {
        Ga4Tracker.logEvent(
            "list_tool",
            source.listTool.toParamsNameOf(),
            path.toParamsPathOf(),
            pluginTitle.toParamsTitleOf()
        )
    }

    /**
     * 單一新聞列表
     */
    fun logScreenSingleNewsList(activity: FragmentActivity, source: Ga4SourceNewsList, title: String) {
        // The source enum's name heads the path, followed by the fixed single-news-list label and
        // then the caller's title.
        val path = GaUtils.buildPath(source.name,"獨立新聞列表", title)
        Ga4Tracker.logCurrentScreen(activity,path)
    }
}
