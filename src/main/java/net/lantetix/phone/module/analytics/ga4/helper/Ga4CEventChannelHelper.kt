/*
 * Logs a video channel tab as a screen whose path is the fixed video segment followed by the tab
 * name with the list suffix appended.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4CEventChannelHelper {

    fun logScreenCEventChannel(activity: FragmentActivity,tabName:String){
        val screenPath = GaUtils.buildPath("影音", "${tabName}列表")
        Ga4Tracker.logCurrentScreen(activity,screenPath)
    }
}
