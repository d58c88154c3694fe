/*
 * Handles a dialog click for TaskListActivity, with caseIndex fixing the action and the dialog and
 * button index ignored. Index 0 sends the skip-login tracking event, and any other index opens the
 * login page.
 */
package net.lantetix.phone.app.view.activity

import android.content.DialogInterface
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

private class TaskListDialogClickListener(
    private val taskListActivity: TaskListActivity,
    private val caseIndex: Int
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                GATracker.easySend(taskListActivity.getString(R.string.ga_action_activity_skip_login))
            }
            else -> {
                taskListActivity.enterLoginPage()
            }
        }
    }
}
