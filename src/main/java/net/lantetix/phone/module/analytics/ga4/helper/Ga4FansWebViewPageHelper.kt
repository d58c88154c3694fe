/*
 * Logs a fans web page screen view only when the page arguments are the Link variant. The path is
 * that variant's name, then the literal "0/0", then the page title.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4FansWebPage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4FansWebViewPageHelper(private val activity: FragmentActivity) {

    fun logScreenWeb(ga4Args: Ga4FansWebPage?, title: String) {
        // A null argument, or any other Ga4FansWebPage variant, falls into the empty branch and
        // logs nothing.
        when (ga4Args) {
            is Ga4FansWebPage.Link -> {
                val path = GaUtils.buildPath(Ga4FansWebPage.Link.name, "0/0", title)
                Ga4Tracker.logCurrentScreen(activity, path)
            }
            else -> {}
        }
    }
}
