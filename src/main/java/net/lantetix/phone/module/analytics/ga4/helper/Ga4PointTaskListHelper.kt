/*
 * Sends GA4 screen and event logs for the point task lists: one screen label per list mode, and
 * events named by task status. Status codes become a name parameter, and the task name goes in as
 * the path. Both are sent through sendNewTaskListEvent or sendDailyTaskListEvent, which fix the
 * event name for each list.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4PointTaskListHelper {

    /**
     * Modes 0 and 1 each log a fixed screen label; any other mode logs nothing.
     */
    fun logScreenPointTaskList(activity: FragmentActivity, mode: Int) {
        when (mode) {
            0 -> Ga4Tracker.logCurrentScreen(
                activity,
                "\u65b0\u624b\u4efb\u52d9\u5217\u8868"
            )
            1 -> Ga4Tracker.logCurrentScreen(
                activity,
                "\u6bcf\u65e5\u4efb\u52d9\u5217\u8868"
            )
        }
    }

    fun logEventNewTaskList(
        taskName: String,
        status: Int
    ) {
        // Status -1 and 0 both report finish_login and 1 reports get; any other status sends no
        // event.
        when (status) {
            -1,
            0 -> sendNewTaskListEvent(
                "finish_login".toParamsNameOf(),
                taskName.toParamsPathOf()
            )

            1 -> sendNewTaskListEvent(
                "get".toParamsNameOf(),
                taskName.toParamsPathOf()
            )
        }
    }

    fun logEventDailyTaskList(
        taskName: String,
        status: Int,
        progress: Int  // int percentage
    ) {
        // Uses the same status mapping as the new task list, but progress splits the unfinished
        // case. For example, 0 gives finish_login, 40 gives finish_continue, and exactly 100 sends
        // nothing. Values below 0 or above 100 also fall to finish_continue.
        when (status) {
            -1,
            0 -> {
                if (progress == 0) {
                    sendDailyTaskListEvent(
                        "finish_login".toParamsNameOf(),
                        taskName.toParamsPathOf()
                    )
                } else if (progress != 100) {
                    sendDailyTaskListEvent(
                        "finish_continue".toParamsNameOf(),
                        taskName.toParamsPathOf()
                    )
                }
            }
            1 -> {

                sendDailyTaskListEvent(
                    "get".toParamsNameOf(),
                    taskName.toParamsPathOf()
                )
            }
        }
    }

    // For not login
    fun logEventDailyTaskListFinishNotLogin(taskName: String) {
        sendDailyTaskListEvent(
            "finish_notlogin".toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    // For not login
    fun logEventNewTaskListFinishNotLogin(taskName: String) {
        sendNewTaskListEvent(
            "finish_notlogin".toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    /**
     * The vararg pairs are spread unchanged into Ga4Tracker.logEvent under the fixed newtasklist
     * event name; the daily variant below does the same with dailytasklist.
     */
    fun sendNewTaskListEvent(vararg params: Pair<String, String>) =
            Ga4Tracker.logEvent(
                    "newtasklist",
                    *params
            )

    fun sendDailyTaskListEvent(vararg params: Pair<String, String>) =
            Ga4Tracker.logEvent(
                    "dailytasklist",
                    *params
            )
}
