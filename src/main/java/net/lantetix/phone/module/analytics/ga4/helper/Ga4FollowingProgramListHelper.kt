/*
 * Logs one screen view for the full list of followed programs. The path has three fixed segments
 * and is sent against the activity passed to the call.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * GA4 頁面 - 影音 追蹤中節目列表
 */
class Ga4FollowingProgramListHelper {

    fun logScreenProgramAll(activity: FragmentActivity) {
        val path = GaUtils.buildPath("影音", "追蹤中", "全部")
        Ga4Tracker.logCurrentScreen(activity, path)
    }
}
