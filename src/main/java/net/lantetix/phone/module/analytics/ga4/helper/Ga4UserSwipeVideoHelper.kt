/*
 * Logs swipe gestures on the video list as GA4 videolist events. Every public method goes through
 * logEventVideoList, which fixes the event name and turns each parameter value into a string
 * before calling Ga4Tracker.logEvent.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.toParamsQuantityOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4UserSwipeVideoHelper {

    /**
     * Each value is typed Any and turned into a string with toString, so 3 becomes "3". The mapped
     * list is then spread back into logEvent's varargs.
     */
    private fun logEventVideoList(vararg params: Pair<String, Any>) = Ga4Tracker.logEvent("videolist", *params.map { (key, value) -> key to value.toString() }.toTypedArray())

    /**
     * @param swipeCount 連續上下滑動的次數
     */
    fun logEventVideoListSwipeUp(swipeCount: Int) =
            logEventVideoList("swipe_up".toParamsNameOf(), swipeCount.toString().toParamsQuantityOf())

    /**
     * @param swipeCount 連續上下滑動的次數
     */
    fun logEventVideoListSwipeDown(swipeCount: Int) =
            logEventVideoList("swipe_down".toParamsNameOf(), swipeCount.toString().toParamsQuantityOf())

    /**
     * @param className channel name
     * @param swipeCount 連續左右滑動的次數
     */
    fun logEventVideoListSwipeLeft(className: String, swipeCount: Int) =
            logEventVideoList("swipe_left".toParamsNameOf(),
                    GaUtils.buildPath(className, swipeCount)!!.toParamsPathOf())

    /**
     * @param className channel name
     * @param swipeCount 連續左右滑動的次數
     */
    fun logEventVideoListSwipeRight(className: String, swipeCount: Int) =
            logEventVideoList("swipe_right".toParamsNameOf(),
                    GaUtils.buildPath(className, swipeCount)!!.toParamsPathOf())
}
