/*
 * Logs analytics for the news article page. logScreenNewsPage turns the page's entry source into a
 * leading path segment, joins it to a "新聞頁" path of news type, id and title, and reports the
 * screen. The click methods send a path built from that same triple together with a name or title
 * parameter. No state is shared between calls.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import text.MessageFormatter
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4SourceNewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

@StabilityInferred(parameters = 1)
class Ga4NewsPageHelper {

    /**
     * Feeling, share, message, save and login-reminder clicks go through here so they share the
     * "contentpg" category.
     */
    private fun logContentEvent(vararg pairs: Pair<String, String>) {
        Ga4Tracker.logEvent("contentpg", *pairs)
    }

    /**
     * 新聞頁 -> 螢幕
     */
    fun logScreenNewsPage(
        activity: FragmentActivity,
        ga4Args: Ga4NewsPage?,
        newsType: Short?,
        newsId: Long,
        title: String
    ) {
        // A null ga4Args is treated as Ga4NewsPage.Other. The when has no else branch, so it must
        // cover every Ga4NewsPage case, and any new case needs a branch here. Channel-style
        // sources contribute their own names, while the rest contribute a Ga4SourceNewsPage name
        // and ignore any data they carry.
        val channelPath = when (val pageSource = ga4Args ?: Ga4NewsPage.Other) {
            is Ga4NewsPage.Channel -> {
                pageSource.channelName
            }
            is Ga4NewsPage.CoverageList -> {
                pageSource.tabName
            }
            is Ga4NewsPage.RecommendReading -> {
                // A blank or whitespace-only tabName is replaced by "次選單", so this path always has
                // a second segment.
                GaUtils.buildPath("推薦閱讀", pageSource.tabName.takeIf { it.isNotBlank() } ?: "次選單")
            }
            is Ga4NewsPage.SubChannel -> {
                // The tab name passes through MessageFormatter.orDefault with "子頻道" as its
                // fallback.
                GaUtils.buildPath(pageSource.channelName, MessageFormatter.orDefault(pageSource.tabName, "子頻道"))
            }
            Ga4NewsPage.Bookmark -> {
                Ga4SourceNewsPage.Bookmark.name
            }
            Ga4NewsPage.BlinkFeed -> {
                Ga4SourceNewsPage.BlinkFeed.name
            }
            Ga4NewsPage.Other -> {
                Ga4SourceNewsPage.Other.name
            }
            Ga4NewsPage.Push -> {
                Ga4SourceNewsPage.Push.name
            }
            is Ga4NewsPage.RealTime -> {
                Ga4SourceNewsPage.Realtime.name
            }
            is Ga4NewsPage.NewsSearch -> {
                Ga4SourceNewsPage.NewsSearchResult.name
            }
            is Ga4NewsPage.SingleChannel -> {
                pageSource.channelName
            }
            Ga4NewsPage.DeepLink -> {
                Ga4SourceNewsPage.Deeplink.name
            }
            Ga4NewsPage.NewsWidget -> {
                Ga4SourceNewsPage.NewsWidget.name
            }
            is Ga4NewsPage.WidgetHoroscope -> {
                Ga4SourceNewsPage.WidgetZodiac.name
            }
            is Ga4NewsPage.WidgetTarot -> {
                Ga4SourceNewsPage.WidgetTarot.name
            }
        }
        // The inner buildPath nests the type, id and title under "新聞頁", and the outer call
        // prefixes the source segment. newsType may be null here. Only the outer result is
        // asserted non-null.
        Ga4Tracker.logCurrentScreen(
            activity,
            GaUtils.buildPath(channelPath, GaUtils.buildPath("新聞頁", newsType, newsId, title))!!
        )
    }

    /**
     * 新聞頁 -> Deep Link
     */
    fun logEventDeeplink(newsType: Short, id: Long, title: String) {
        // Here the event name itself is "deeplink", and the title travels as its own parameter
        // beside the path.
        Ga4Tracker.logEvent(
            "deeplink",
            title.toParamsTitleOf(),
            GaUtils.buildPath(
                newsType,
                id,
                title
            )!!.toParamsPathOf()
        )
    }

    /**
     * 新聞頁 -> BlinkFeed
     */
    fun logEventBlinkFeed(newsType: Short, id: Long, title: String) {
        Ga4Tracker.logEvent(
            "blinkfeed",
            title.toParamsTitleOf(),
            GaUtils.buildPath(
                newsType,
                id,
                title
            )!!.toParamsPathOf()
        )
    }

    /**
     * 字體調整事件
     */
    fun logEventFontSize() {
        Ga4Tracker.logEvent("contentpg_fontsize")
    }

    /**
     * 回報狀況 -> 新聞頁 -> 回報
     */
    fun logEventFeeling(newsType: Short?, newsId: Long, title: String) {
        logContentEvent(
            "feeling".toParamsNameOf(),
            GaUtils.buildPath(
                newsType,
                newsId,
                title
            )!!.toParamsPathOf()
        )
    }

    /**
     * 分享 -> 新聞頁 -> 分享
     */
    fun logEventShare(newsType: Short?, newsId: Long, title: String) {
        logContentEvent(
            "share".toParamsNameOf(),
            GaUtils.buildPath(
                newsType,
                newsId,
                title
            )!!.toParamsPathOf()
        )
    }

    /**
     * 聊天 -> 新聞頁 -> 留言
     */
    fun logEventMsg(newsType: Short?, newsId: Long, title: String) {
        logContentEvent(
            "msg".toParamsNameOf(),
            GaUtils.buildPath(
                newsType,
                newsId,
                title
            )!!.toParamsPathOf()
        )
    }

    /**
     * 收藏夾 -> 新聞頁 -> 收藏／取消收藏
     */
    fun logEventSave(newsType: Short?, newsId: Long, title: String, isSave: Boolean) {
        // isSave picks "save" or "unsave". The path is identical for both, so only the name tells
        // them apart.
        logContentEvent(
            (if (isSave) "save" else "unsave").toParamsNameOf(),
            GaUtils.buildPath(
                newsType,
                newsId,
                title
            )!!.toParamsPathOf()
        )
    }

    /**
     * 新聞頁 -> 跳出登入
     */
    fun logEventLoginRemind() {
        logContentEvent(
            "login_remind".toParamsNameOf()
        )
    }

}
