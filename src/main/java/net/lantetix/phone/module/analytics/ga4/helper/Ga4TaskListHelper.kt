/*
 * Logs GA4 events for the new and daily task lists, plus the task list screen. Each event carries
 * a fixed name and the task name as its path. The taskState code decides which name is sent, or
 * whether anything is sent at all.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4TaskListHelper {

    /**
     * The screen name is the fixed string 任務清單 and is not built with GaUtils.buildPath.
     */
    fun logScreenTaskList(activity: FragmentActivity) =  Ga4Tracker.logCurrentScreen(activity, "任務清單")

    /**
     * @param taskState 任務清單狀態 (-1, 0, 1)
     */
    fun logEventNewTaskList(taskName: String, taskState: Int) {
        // States -1 and 0 both log finish_login, and 1 logs get. Any other value logs nothing.
        if (taskState == -1 || taskState == 0) {
            Ga4Tracker.logEvent("newtasklist", "finish_login".toParamsNameOf(), "$taskName".toParamsPathOf())
        } else if (taskState == 1) {
            Ga4Tracker.logEvent("newtasklist", "get".toParamsNameOf(), "$taskName".toParamsPathOf())
        }
    }

    /**
     * Logs finish_notlogin with no state check; the caller chooses between this and
     * logEventNewTaskList.
     */
    fun logEventNewTaskListFinishNotLogin(taskName: String) {
        Ga4Tracker.logEvent("newtasklist", "finish_notlogin".toParamsNameOf(), "$taskName".toParamsPathOf())
    }

    /**
     * @param taskState 任務清單狀態 (-1, 0, 1)
     */
    fun logEventDailyTaskList(taskName: String, taskState: Int, percentComplete: Int) {
        if (taskState == -1 || taskState == 0) {
            // Unlike the new-task list, finish_login is sent here only when percentComplete is 0.
            // For example, state 0 with percentComplete 50 logs nothing.
            if (percentComplete == 0) {
                Ga4Tracker.logEvent("dailytasklist", "finish_login".toParamsNameOf(), "$taskName".toParamsPathOf())
            }
        } else if (taskState == 1) {
            Ga4Tracker.logEvent("dailytasklist", "get".toParamsNameOf(), "$taskName".toParamsPathOf())
        }
    }

    fun logEventDailyTaskListFinishNotLogin(taskName: String) =
            Ga4Tracker.logEvent("dailytasklist", "finish_notlogin".toParamsNameOf(), "$taskName".toParamsPathOf())
}
