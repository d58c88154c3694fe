/*
 * Logs task list analytics for one clicked task item, with caseIndex choosing the event. Index 0
 * logs a new-task event with the task state, and any other index logs a daily-task event that also
 * carries percentComplete. The argument must be a String and is passed first to either event.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent

internal class TaskListItemLambda(
    private val taskListActivity: TaskListActivity,
    private val taskItem: MainListClickEvent.TaskItem,
    private val caseIndex: Int
) : (Any?) -> Any {
    override fun invoke(param: Any?): Any {
        return when (caseIndex) {
            0 -> {
                taskListActivity.ga4TaskListHelper.logEventNewTaskList(
                    param as String,
                    taskItem.taskState
                )
            }
            else -> {
                taskListActivity.ga4TaskListHelper.logEventDailyTaskList(
                    param as String,
                    taskItem.taskState,
                    taskItem.percentComplete
                )
            }
        }
    }
}
