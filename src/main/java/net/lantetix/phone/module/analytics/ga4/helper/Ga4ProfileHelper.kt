/*
 * Logs one fixed screen name when the member profile page is shown; the class holds no state and
 * needs no call order.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * 會員機制 - 會員個人資料頁
 */
class Ga4ProfileHelper {
    /**
     * 記錄GA頁面(會員個人資料頁)
     */
    fun logScreenProfile(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員個人資料頁")
    }
}
