/*
 * Tracks the font size settings. It logs a screen view under the settings path and sends a "setup"
 * event named "fontsize" that reports the chosen scale.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * GA4 頁面 - 字級設定 類別
 */
class Ga4FontSettingsHelper {

    fun logScreenFontSize(activity: FragmentActivity) {
        val path = GaUtils.buildPath("設定", "字級大小")
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    fun logEventFontSize(scale: Int) {
        // GaUtils.getFontScaleString turns the integer scale into a string. That string is sent as
        // the action id parameter, not as a path, even though the variable is named path.
        val path = GaUtils.getFontScaleString(scale)
        Ga4Tracker.logEvent(
                "setup",
                "fontsize".toParamsNameOf(),
                path.toParamsActionIdOf()
        )
    }

}
