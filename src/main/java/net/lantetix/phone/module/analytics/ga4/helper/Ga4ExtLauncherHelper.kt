/*
 * Logs two kinds of launcher events. A "push" event has a path that starts with the shared
 * category label. An "app_shortcut" event carries only a name.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4ExtLauncherHelper {

    private val categoryName = "通知中心"

    fun logEventPush(
            type: String,
            message: String
    ) {
        // The type code picks a middle segment. "j", "k" and "m" each put their own page label
        // before the message. Any other code, including an empty one, gives just the category and
        // the message.
        val path = when (type) {
            "j" -> GaUtils.buildPath(categoryName, "直播頁", message)
            "k" -> GaUtils.buildPath(categoryName, "影音頁", message)
            "m" -> GaUtils.buildPath(categoryName, "簽到公版", message)
            else -> GaUtils.buildPath(categoryName, message)
        }

        Ga4Tracker.logEvent(
                "push",
                path.toParamsPathOf()
        )
    }

    // 快捷
    fun logEventShortcuts(
        name: String
    ) {
        // No path is built here; the name goes straight into the name parameter.
        Ga4Tracker.logEvent(
            "app_shortcut",
            name.toParamsNameOf()
        )
    }
}
