/*
 * Keeps track of which task rewards are being requested, by task id, and starts a reward coroutine
 * in the view model scope: one coroutine for a single completed task, or one coroutine for a whole
 * batch. Each coroutine is given this view model. Within the module it can reach the callback, the
 * repository, the id map and the finish check that fires allRequestFinished. The daily login
 * members do nothing here.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ig.BatchRewardTaskCoroutine
import ig.RewardTaskCoroutine
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.RewardRecordBean
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.module.ITaskMonitor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PetRewardViewModel : ViewModel(), IRewardViewModel, KoinComponent {
    private val logTag = "PetRewardViewModel"

    internal var rewardCallback: IRewardViewModel.IRewardCallback? = null

    internal val petPointTaskRepository: IPetPointTaskRepository by inject()
    private val allRequestsDone = SingleCallLiveData()

    /**
     * Maps a task id to true while a reward request for it is running. An id that is absent or
     * mapped to false can be requested again.
     */
    @SuppressLint("UseSparseArrays")
    internal val rewardingTaskIds = HashMap<String, Boolean>()

    override fun setOnRewardedCallback(callback: IRewardViewModel.IRewardCallback?) {
        rewardCallback = callback
    }

    // Notifies once no task reward request is still in progress
    internal fun checkAllRequestsFinished() {
        // A single true entry holds the notification back. An empty map, or a map with only false
        // values, fires it.
        if (rewardingTaskIds.entries.firstOrNull { it.value } == null) {
            allRequestsDone.call()
        }
    }

    override fun requestTaskRewards(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // A one-item list gets its own coroutine. An empty list goes to the batch branch, where
        // the filter leaves nothing and no coroutine starts.
        if (taskInfoList.size == 1) {
            taskInfoList[0].apply {
                val taskId = taskInfo.id
                // An id already marked true is skipped, so a repeated completion event does not
                // request the same reward twice.
                if (rewardingTaskIds[taskId] != true) {
                    rewardingTaskIds[taskId] = true
                    viewModelScope.launch(block = RewardTaskCoroutine(this@PetRewardViewModel,
                        taskId, this, null))
                }
            }
        } else {
            // For example, with ids a, b and c where b is already true, the batch is a and c. Both
            // are marked true before the one batch coroutine is launched.
            taskInfoList.filter {
                rewardingTaskIds[it.taskInfo.id] != true
            }.also { batchList ->
                batchList.forEach { rewardingTaskIds[it.taskInfo.id] = true }
                if (batchList.isNotEmpty()) {
                    viewModelScope.launch(block = BatchRewardTaskCoroutine(
                        this@PetRewardViewModel,
                        batchList,
                        null
                    ))
                }
            }
        }
    }

    /**
     * Observers get a read-only view of the single-call LiveData that checkAllRequestsFinished
     * fires.
     */
    override val allRequestFinished: LiveData<Unit>
        get() = allRequestsDone

    // Pet members have no daily login reward, so none is ever checked or posted.
    override val dailyLoginReward: LiveData<RewardRecordBean> = SingleLiveData()

    override fun checkDailyLoginReward() = Unit

    override fun markDailyLoginRewardAsShown(expireDate: Long) = Unit
}
