package ig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.module.ITaskMonitor
import kotlin.coroutines.Continuation

/**
 * Requests the rewards of several pet tasks at once; results are matched to the tasks by
 * position, as RewardResultLambda does for member tasks. A result of 0 falls back to the task's
 * configured rewards and a negative one counts as failed. [completion] is the caller's
 * continuation slot and is not used.
 */
class BatchRewardTaskCoroutine(
    private val viewModel: PetRewardViewModel,
    private val tasks: List<ITaskMonitor.TaskCompletedInfo>,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.petPointTaskRepository.getMultipleRewardsPoint(tasks.map { it.taskInfo.id })
            .onCompletion {
                tasks.forEach { viewModel.rewardingTaskIds[it.taskInfo.id] = false }
                viewModel.checkAllRequestsFinished()
            }
            .catch { e ->
                EtNonFatalLog.log080_TaskRewardFailed(e)
                viewModel.rewardCallback?.onError(*tasks.map { it.taskIndex }.toIntArray())
            }
            .collect { rewardList ->
                val failedTaskList = mutableListOf<Int>()
                rewardList.forEachIndexed { index, rewardBean ->
                    tasks.getOrNull(index)?.let { taskInfo ->
                        when {
                            rewardBean.rewards > 0 -> viewModel.rewardCallback?.onRewarded(taskInfo.taskIndex, rewardBean.rewards)
                            rewardBean.rewards == 0 -> viewModel.rewardCallback?.onRewarded(taskInfo.taskIndex, taskInfo.taskInfo.rewards)
                            else -> failedTaskList.add(taskInfo.taskIndex)
                        }
                    }
                }
                failedTaskList.takeIf { it.isNotEmpty() }?.let { failed ->
                    viewModel.rewardCallback?.onError(*failed.toIntArray())
                }
            }
    }
}
