/*
 * Logs the invoice barcode-scanning screen by building a fixed two-part path with
 * GaUtils.buildPath and reporting it against the given activity.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4BarcodeHelper {

    fun logScreenBarcode(activity:FragmentActivity){
        val path = GaUtils.buildPath("統一發票", "掃碼對獎")
        Ga4Tracker.logCurrentScreen(activity,path)
    }
}
