/*
 * Builds adapter rows for a pet point-task list and claims reward points per task. initList sorts
 * the task list, maps it to rows and publishes them to mainList. refreshList first swaps in the
 * repository's cached type-0 tasks. getRewards runs the repository's reward flow in
 * viewModelScope, toggles loadingState around it and posts the task, or null on failure, to
 * rewardedTaskInfo.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.data.bean.toNewTask
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.PetMemberTaskMonitor
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetPointTaskListViewModel(
    private var taskList: List<MemberTaskBean>
) : ViewModel(), IPointTaskListViewModel {

    private val logTag = "PetPointTaskListViewModel"

    private val taskRepo: IPetPointTaskRepository by inject()

    private val taskMonitor: PetMemberTaskMonitor by inject { parametersOf(logTag) }

    /**
     * Task ids with a reward request running. getRewards skips an id mapped to true, and
     * onCompletion resets it to false after success or failure.
     */
    private val rewardingTaskIds = hashMapOf<String, Boolean>()

    override val mainList: MutableLiveData<List<AdapterData>> = MutableLiveData()

    override fun getRewards(taskInfo: PointTaskInfoBean) {
        if (rewardingTaskIds[taskInfo.id] == true) {
            return
        }
        viewModelScope.launch {
            taskRepo.getRewardPoint(
                taskInfo.id
            ).onStart {
                loadingState.value = true
                rewardingTaskIds[taskInfo.id] = true
            }.catch {
                rewardedTaskInfo.value = null
            }.onCompletion {
                rewardingTaskIds[taskInfo.id] = false
                loadingState.value = false
            }.collect {
                // Posts once per emitted value, so several emissions post the same task several
                // times.
                rewardedTaskInfo.value = taskInfo
            }
        }
    }

    override val rewardedTaskInfo: SingleLiveData<PointTaskInfoBean?> = SingleLiveData()

    override val taskExpired: LiveData<Unit> get() = SingleCallLiveData()

    override val loadingState: SingleLiveData<Boolean> = SingleLiveData()

    override fun initList() {
        val taskActivate = taskRepo.taskActivate
        mainList.value = taskList
            .sortAllTasks()
            .mapIndexed { i, bean ->
                bean.toNewTask(
                    i.toLong(), taskActivate, taskMonitor.getTaskProgress(
                        bean.pointTaskInfo.id
                    ).value
                )
            }
            .toMutableList()
    }

    override fun refreshList() {
        // Keeps only cached tasks of type 0 and replaces the constructor's list for every later
        // initList.
        taskList = taskRepo.cacheTasks.filter { it.pointTaskInfo.type == 0 }
        initList()
    }
}
