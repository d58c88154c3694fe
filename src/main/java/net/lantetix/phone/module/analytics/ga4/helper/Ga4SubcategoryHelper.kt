/*
 * Reports GA4 screen views and events for a channel's video list. Each method builds a path or
 * name from fixed segments plus caller data and makes one call to Ga4Tracker. Screens go through
 * Ga4Tracker.logCurrentScreen with the activity, and events go through Ga4Tracker.logEvent with
 * parameter pairs made by the toParams extensions. The class holds no state, so its methods can be
 * called in any order.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import text.MessageFormatter

class Ga4SubcategoryHelper {

    fun logScreenSubcategory(activity: FragmentActivity, className: String) {
        // className goes through validGa4ParamOrNone before 列表 is appended. The !! throws a
        // NullPointerException if buildPath returns null.
        val path = GaUtils.buildPath("影音", "頻道", MessageFormatter.append(className.validGa4ParamOrNone(), "列表"))!!
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    /**
     * ga4 channel
     * [isToggle] false = channel_unfollow
     */
    fun logEventChannelListFollow(isToggle: Boolean, title: String) {
        // true gives channel_follow and false gives channel_unfollow. Both are sent under the
        // event "live" as the name parameter.
        val name = if (isToggle) "channel_follow" else "channel_unfollow"
        Ga4Tracker.logEvent("live", name.toParamsNameOf(), MessageFormatter.append(title.validGa4ParamOrNone(), "列表").toParamsPathOf())
    }

    /**
     * ga4 channel
     * [isToggle] false = channel_swipdown_unfollow
     */
    fun logEventChannelHeaderFollow(isToggle: Boolean, title: String) {
        val name = if (isToggle) "channel_swipdown_follow" else "channel_swipdown_unfollow"
        // This has the same shape as the list follow event, but it uses the swipdown names and the
        // suffix "Header" instead of 列表, which keeps the two sources apart under "live".
        Ga4Tracker.logEvent("live", name.toParamsNameOf(), MessageFormatter.append(title.validGa4ParamOrNone(), "Header").toParamsPathOf())
    }

    fun logEventChannelVideoListMsg(className: String, videoId: String, videoTitle: String) {
        // className is used raw here, not passed through validGa4ParamOrNone. The share method
        // builds the same path and differs only in its event name.
        val path = GaUtils.buildPath(className, videoId, videoTitle)!!
        Ga4Tracker.logEvent("channel_videolist_msg", path.toParamsPathOf())
    }

    fun logEventChannelVideoListShare(className: String, videoId: String, videoTitle: String) {
        val path = GaUtils.buildPath(className, videoId, videoTitle)!!
        Ga4Tracker.logEvent("channel_videolist_share", path.toParamsPathOf())
    }

    /**
     * from 頻道影音列表
     */
    fun logEventVideoFrom(videoTitle: String) {
        // The source segment is fixed, so only the title varies between calls.
        val path = GaUtils.buildPath("頻道影音列表", videoTitle)!!
        Ga4Tracker.logEvent("video_from", path.toParamsPathOf())
    }

    fun logScreenFromProgramTag(activity: FragmentActivity, className: String) {
        val path = GaUtils.buildPath("新聞影音列表", className.validGa4ParamOrNone())!!
        Ga4Tracker.logCurrentScreen(activity, path)
    }
}
