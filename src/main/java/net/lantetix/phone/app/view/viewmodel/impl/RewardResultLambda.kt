/*
 * Handles the outcome of a reward request for a batch of completed tasks and reports it through
 * the view model's reward callback. A private case index picks the branch: 0 treats the argument
 * as a Throwable, and any other value treats it as a list of reward beans. The two public
 * constructors differ only in parameter order, and that order sets the case. The callback is read
 * on each use and may be null, in which case nothing is reported.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.module.ITaskMonitor

class RewardResultLambda private constructor(
    private val caseIndex: Int,
    private val tasks: List<ITaskMonitor.TaskCompletedInfo>,
    private val viewModel: RewardViewModel
) : (Any?) -> Unit {

    /**
     * Putting the view model first selects case 0, the failure branch.
     */
    constructor(viewModel: RewardViewModel, tasks: List<ITaskMonitor.TaskCompletedInfo>) : this(
        0,
        tasks,
        viewModel
    ) {
    }

    /**
     * Putting the tasks first selects case 1, the results branch.
     */
    constructor(tasks: List<ITaskMonitor.TaskCompletedInfo>, viewModel: RewardViewModel) : this(
        1,
        tasks,
        viewModel
    ) {
    }

    override operator fun invoke(result: Any?) {
        when (caseIndex) {

            // reward request failed: report every task as failed
            0 -> {
                // The cast throws ClassCastException if case 0 is given anything other than a
                // Throwable.
                val e = result as Throwable
                EtNonFatalLog.log080_TaskRewardFailed(e)
                viewModel.rewardCallback?.onError(*tasks.map { it.taskIndex }.toIntArray())
            }

            // reward results, matched to the tasks by position
            else -> {
                val rewardList = result as List<PointRewardBean>
                val failedTaskList = mutableListOf<Int>()
                // Beans beyond the end of tasks are skipped by getOrNull, and tasks without a bean
                // get no callback; for example, 3 tasks and 2 beans report only the first two
                // tasks.
                rewardList.forEachIndexed { index, rewardBean ->
                    tasks.getOrNull(index)?.let { taskInfo ->
                        val taskIndex = taskInfo.taskIndex
                        val rewards = rewardBean.rewards
                        if (rewards > 0) {
                            viewModel.rewardCallback?.onRewarded(taskIndex, rewards)
                        } else {
                            if (rewards <= 0) {
                                val exc =
                                    Throwable("index: $taskIndex, no rewards from multiple requests($index/${rewardList.size})")
                                EtNonFatalLog.log079_TaskRewardSuccess(exc)
                            }
                            // A zero reward falls back to the amount stored on the task info, so
                            // it still counts as rewarded; only negative amounts are collected as
                            // failures.
                            if (rewards == 0) {
                                viewModel.rewardCallback?.onRewarded(
                                    taskIndex,
                                    taskInfo.taskInfo.rewards
                                )
                            } else {
                                failedTaskList.add(taskIndex)
                            }
                        }
                    }
                }
                // Failures are sent together in one onError call after the loop, and only when
                // there is at least one.
                failedTaskList.takeIf { it.isNotEmpty() }?.let { failed ->
                    viewModel.rewardCallback?.onError(*failed.toIntArray())
                }
            }
        }

    }
}
