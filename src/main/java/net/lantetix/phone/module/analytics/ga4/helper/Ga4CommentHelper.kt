/*
 * Records comment-page analytics. A screen view uses a path built from the news type, id and
 * title. A "contentpg" event named "msg_login" carries that content path. Both methods are
 * stateless and pass their results straight to Ga4Tracker.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4CommentHelper {

    fun logScreenComment(
            activity: FragmentActivity,
            isFans: Boolean,
            newsType: Short,
            id: String,
            title: String
    ) {
        var path = GaUtils.buildPath("自製留言頁", newsType, id, title)
        // For fans content, the already-built path goes back into buildPath behind "粉絲經濟", so that
        // label comes ahead of "自製留言頁".
        if (isFans) {
            path = GaUtils.buildPath("粉絲經濟", path)
        }
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    fun logEventMsgLogin(
            newsType: Short,
            id: String,
            title: String
    ) {
        // The event path holds only type, id and title, without the page label the screen view
        // uses.
        val path = GaUtils.buildPath(newsType, id, title)
        Ga4Tracker.logEvent(
                "contentpg",
                "msg_login".toParamsNameOf(),
                path.toParamsPathOf()
        )
    }

}
