/*
 * Tracks the fans news page with a screen view and three "fans_contentpg" events. The screen path
 * puts the fans and page labels ahead of the news type, id and title. The events differ only by
 * their name parameter. The message and share events send just type, id and title as the path,
 * without the labels the screen view uses.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

// 粉絲經濟-新聞頁
class Ga4FansNewsPageHelper {

    fun logScreenNewsPage(
            activity: FragmentActivity,
            newsType: Short,
            newsId: Long,
            title: String
    ) {
        val path = GaUtils.buildPath("粉絲經濟", "新聞頁", newsType, newsId, title)
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    fun logEventMsg(
        newsType: Short,
        newsId: Long,
        title: String
    ) {
        // This builds the same path as logEventShare. Only the name parameter, "msg" or "share",
        // tells the two events apart.
        val path = GaUtils.buildPath(newsType, newsId, title)
        Ga4Tracker.logEvent(
            "fans_contentpg",
            "msg".toParamsNameOf(),
            path.toParamsPathOf()
        )
    }

    fun logEventShare(
        newsType: Short,
        newsId: Long,
        title: String
    ) {
        val path = GaUtils.buildPath(newsType, newsId, title)
        Ga4Tracker.logEvent(
            "fans_contentpg",
            "share".toParamsNameOf(),
            path.toParamsPathOf()
        )
    }


    /**
     * This event has no path, so it carries no news type, id or title.
     */
    fun logEventLoginRemind() {
        Ga4Tracker.logEvent(
            "fans_contentpg",
            "login_remind".toParamsNameOf()
        )
    }
}
