/*
 * Logs the screen view for the three-digit prize number page, using a path built from the invoice
 * section name and the page name.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * 三碼對獎頁
 */
class Ga4PrizeNumbersPagerHelper {

    /**
     * 記錄GA頁面(三碼對獎)
     */
    fun logScreenPrizeNumbersPager(activity: FragmentActivity) {
        val path = GaUtils.buildPath("統一發票", "三碼對獎")
        // The !! throws NullPointerException if buildPath returns null.
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }
}
