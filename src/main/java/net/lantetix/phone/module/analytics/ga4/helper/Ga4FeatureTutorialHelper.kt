/*
 * Tracks the feature tutorials area. It logs one screen view under the settings path. It also
 * sends a "setup" event named "QA" that carries the reported item's title.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * GA4 功能教學與問題 類別
 */
class Ga4FeatureTutorialHelper {

    fun logScreenFeatureTutorials(activity: FragmentActivity) {
        val path = GaUtils.buildPath("設定", "功能教學與問題")
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    fun logEventFeatureTutorials(
            title: String
    ) {
        // The title goes into the title parameter rather than a path, so no buildPath call is
        // needed.
        Ga4Tracker.logEvent(
                "setup",
                "QA".toParamsNameOf(),
                title.toParamsTitleOf()
        )
    }
}
