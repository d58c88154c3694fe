/*
 * Observes task loading results and, on success, opens the task list screen with the one-time and
 * daily task lists, expecting a result back under the task list request code.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.view.activity.TaskListActivity
import net.lantetix.phone.app.view.viewmodel.IMemberCenterViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException

internal class TaskResultObserver(
    private val activity: FragmentActivity,
    private val fragment: MemberCenterFragment
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Null data is ignored; any non-null value must be a LoadingTaskResult, or the cast throws
        // ClassCastException.
        if (null != data) {
            val loadingTaskResult = data as IMemberCenterViewModel.LoadingTaskResult
            when (loadingTaskResult) {
                is IMemberCenterViewModel.LoadingTaskResult.Success -> {
                    // Both lists go into the entry args in this order: one-time tasks first, then
                    // daily tasks.
                    val args = TaskListActivity.EntryArgs(loadingTaskResult.oneTimeTasklist, loadingTaskResult.dailyTasklist)
                    val intent = TaskListActivity.newIntent(activity, args)
                    fragment.startActivityForResultWithoutException(fragment.logTag, intent, EtConst.REQUEST_CODE_BACK_FROM_TASK_LIST)
                }

                is IMemberCenterViewModel.LoadingTaskResult.Fail -> {
                }
                else -> {}
            }
        }
    }
}
