package ig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.module.ITaskMonitor
import kotlin.coroutines.Continuation

/**
 * Requests the reward of one pet task and reports it to the view model's callback. Success or
 * failure, the task may be requested again afterwards. [completion] is the caller's continuation
 * slot and is not used.
 */
class RewardTaskCoroutine(
    private val viewModel: PetRewardViewModel,
    private val taskId: String,
    private val info: ITaskMonitor.TaskCompletedInfo,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.petPointTaskRepository.getRewardPoint(taskId)
            .onCompletion {
                viewModel.rewardingTaskIds[taskId] = false
                viewModel.checkAllRequestsFinished()
            }
            .catch { e ->
                EtNonFatalLog.log080_TaskRewardFailed(e)
                viewModel.rewardCallback?.onError(info.taskIndex)
            }
            .collect { viewModel.rewardCallback?.onRewarded(info.taskIndex, it.rewards) }
    }
}
