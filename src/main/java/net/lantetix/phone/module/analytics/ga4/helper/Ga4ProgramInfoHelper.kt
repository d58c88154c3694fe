/*
 * Records follow and unfollow events and program screen views for the program detail page. Both
 * methods replace a blank program name with the placeholder "無" before combining it with a suffix
 * through MessageFormatter. The screen path prefix depends on which Ga4ProgramReferrer opened the
 * page.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import text.MessageFormatter

// 節目詳細頁
class Ga4ProgramInfoHelper {

    /**
     * 記錄GA事件(追蹤節目)
     */
    fun logEventFollowProgram(isFollowing: Boolean, programName: String) {
        // The follow state after the tap picks the action name, so true logs "program_follow".
        val action = if (isFollowing) "program_follow" else "program_unfollow"
        // ifBlank covers both empty and whitespace-only names; e.g. "  " becomes "無".
        val name = programName.ifBlank { "無" }
        val path = MessageFormatter.format(name, "列表")
        Ga4Tracker.logEvent(
            "video",
            action.toParamsNameOf(),
            path.toParamsPathOf()
        )
    }

    /**
     * 記錄GA頁面(該節目下的最新影音)
     */
    fun logScreenProgram(
        activity: FragmentActivity,
        programName: String,
        ga4Referrer: Ga4ProgramReferrer?
    ) {
        val name = programName.ifBlank { "無" }
        // Content list adds only 影音. Following adds 影音 and 追蹤中, program list adds 全部 after those
        // two, and deep link starts with Deeplink. A null or any other referrer returns without
        // logging.
        val path = when (ga4Referrer) {
            is Ga4ProgramReferrer.VideoContentList -> {
                GaUtils.buildPath("影音", MessageFormatter.format(name, "節目"))
            }
            is Ga4ProgramReferrer.VideoFollowing -> {
                GaUtils.buildPath("影音", "追蹤中", MessageFormatter.format(name, "節目"))
            }
            is Ga4ProgramReferrer.ProgramList -> {
                GaUtils.buildPath("影音", "追蹤中", "全部", MessageFormatter.format(name, "節目"))
            }
            is Ga4ProgramReferrer.DeepLink -> {
                GaUtils.buildPath(
                    "Deeplink",
                    MessageFormatter.format(name, "節目")
                )
            }
            else -> return
        }
        // The !! throws NullPointerException if buildPath returns null.
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }
}
