/*
 * Logs a GA4 event for a task click. Index 0 logs a new-user task, and any other index logs a
 * daily task with its completion percent. clickEvent must be a TaskItem, or the cast throws.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent

class MemberCenterTaskClickHandler(
    val fragment: MemberCenterFragment,
    val clickEvent: MainListClickEvent,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Ga4 Log 新手好禮點選
                val taskName = value as String
                fragment.ga4Helper.logEventNewTask(taskName, (clickEvent as MainListClickEvent.TaskItem).taskState)
            }
            else -> {
                // Ga4 Log 每日任務點選
                val taskName = value as String
                // After the TaskItem cast inside this call, clickEvent is smart-cast, which lets
                // percentComplete be read directly.
                fragment.ga4Helper.logEventDailyTask(
                    taskName,
                    (clickEvent as MainListClickEvent.TaskItem).taskState,
                    clickEvent.percentComplete
                )
            }
        }
        return Unit
    }

}
