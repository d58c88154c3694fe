/*
 * A callback that does one of three jobs depending on its kind. Kind 0 schedules a notification
 * alarm for each live reminder in a list. Kind 1 logs a GA4 live content list event through the
 * hosting FragmentActivity. Any other kind passes the tracker info to logGaTrackerEvent.
 */
package app.alarm

import android.content.Context

import androidx.fragment.app.FragmentActivity

import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.ui.video.logGaTrackerEvent
import net.lantetix.phone.helper.AlarmManagerHelper
import net.lantetix.phone.kotlin.extension.getActivity
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveContentListHelper

/**
 * Schedules live reminder alarms, or logs GA events for the live and video content lists
 */
class LiveContentGaAction(private val context: Context, private val kind: Int) : (Any) -> Unit {
    override fun invoke(i: Any) {
        when (this.kind) {
            0 -> {
                i as List<LiveReminderBean>
                // Scheduling is skipped only on version S or later when exact alarms are not
                // permitted; on older versions, alarms are set without that check.
                if (EtEnvironment.isAtLeastVersionS && !AlarmManagerHelper.canScheduleExactAlarms(context = context)) {
                    return
                }
                for (reminder in i) {
                    AlarmManagerHelper.setAlarmForSendingNotification(context, reminder.startTime, reminder.id)
                }
            }
            1 -> {
                i as PlayerAnalyticsState.GaTrackerInfo
                // If the context does not resolve to a FragmentActivity, the chain yields null and
                // no event is logged.
                context
                    .getActivity()
                    ?.let { it as? FragmentActivity }
                    ?.let { Ga4LiveContentListHelper(it) }
                    ?.logEvent(
                        videoId = i.videoId,
                        programType = i.programType,
                        videoTitle = i.videoTitle,
                        gaAction = i.gaAction,
                    )
            }
            else -> {
                // Kinds other than 0 and 1, such as 2, take the same tracker info but log it
                // through the shared function with the context.
                i as PlayerAnalyticsState.GaTrackerInfo
                logGaTrackerEvent(context, i)
            }
        }
    }
}
