/*
 * Logs news search analytics for the activity given at construction. It has three keyword events
 * that differ only in event name (history, typed keyword, popular), one event with no parameters
 * for leaving the search, and screen views for the search page and its result tabs. Every screen
 * view is logged against the held activity.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsKeywordOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * 新聞搜尋相關helper
 */
class Ga4SearchPagerHelper(private val hostActivity: FragmentActivity) {

    /**
     * 記錄Ga事件（搜尋視窗_歷史紀錄點選）
     */
    fun logEventSearchHistory(keyword: String) {
        // The keyword is passed unchanged into the keyword parameter; the event name alone tells
        // the three keyword sources apart.
        Ga4Tracker.logEvent(
            "search_history",
            keyword.toParamsKeywordOf()
        )
    }

    /**
     * 記錄GA事件(搜尋視窗_一般关键字點選)
     */
    fun logEventSearchKeyword(keyword: String) {
        Ga4Tracker.logEvent(
            "search_keyword",
            keyword.toParamsKeywordOf()
        )
    }

    /**
     * 記錄GA事件(搜尋視窗_熱門關鍵字點選)
     */
    fun logEventSearchPopular(keyword: String) {
        Ga4Tracker.logEvent(
            "search_popular",
            keyword.toParamsKeywordOf()
        )
    }

    /**
     * 記錄GA事件(搜尋視窗_點擊搜尋圖示以返回)
     */
    fun logEventSearchReturn() {
        Ga4Tracker.logEvent("search_return")
    }

    /**
     * 記錄GA頁面(新聞搜尋頁)
     */
    fun logScreenNewsSearch() {
        val path = "新聞搜尋頁"
        Ga4Tracker.logCurrentScreen(hostActivity, path)
    }

    /**
     * 記錄GA頁面(新聞搜尋結果頁)
     */
    fun logScreenNewsSearchResult(pageIndex: Int) {
        // Only tab 0 (news) and tab 1 (video) are tracked; e.g. a pageIndex of 2 or -1 returns
        // without logging.
        val title = when (pageIndex) {
            0 -> "新聞"//搜尋結果頁-新聞
            1 -> "影音"//搜尋結果頁-影音
            else -> return //do nothing
        }

        val path = GaUtils.buildPath("新聞搜尋結果頁", title)
        // The !! throws NullPointerException if buildPath returns null.
        Ga4Tracker.logCurrentScreen(hostActivity, path!!)

    }

}
