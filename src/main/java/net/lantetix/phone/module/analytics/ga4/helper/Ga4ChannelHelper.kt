/*
 * Logs screens and events for a channel's news list. It is bound to one activity, so callers pass
 * only names when logging screens. Screen paths are built with GaUtils.buildPath and reported for
 * that activity. The plugin and hot-comment events delegate to Ga4CommonNewsList so they match
 * other news lists, while the more-button event is sent directly.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.module.analytics.ga4.Ga4SourcePlugin
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonNewsList
import net.lantetix.phone.utils.GaUtils

class Ga4ChannelHelper(val activity: FragmentActivity) {

    /**
     * 新聞列表頁
     */
    fun logScreenTabNewsList(tabName: String) {
        val path = GaUtils.buildPath(tabName, "新聞列表")
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    /**
     * 新聞列表子頻道頁
     */
    fun logScreenNewsListSubChannel(channelName:String,tabName: String){
        val path = GaUtils.buildPath(channelName,"新聞列表", "${tabName}子頻道")
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    /**
     * 清單工具列按鈕點擊
     */
    fun logEventPlugin(source: Ga4SourcePlugin,pluginTitle:String,channelName:String){
        // channelName fills the shared helper's path parameter.
        Ga4CommonNewsList.logEventPlugin(source,pluginTitle,channelName)
    }

    /**
     * 熱門留言
     * @param newsId
     * @param msg
     * @param newsTitle
     */
    fun logEventHotComment(newsId: Long,msg: String, newsTitle: String){
        Ga4CommonNewsList.logEventHotComment(newsId, msg, newsTitle)
    }

    /**
     * 新聞列表底部按鈕
     * @param coverageTitle
     */
    fun logEventNewsListMoreBtn(coverageTitle: String){
        Ga4Tracker.logEvent(
            "more_btn",
            coverageTitle.run { "${this}專題" }.toParamsTitleOf()
        )
    }
}
