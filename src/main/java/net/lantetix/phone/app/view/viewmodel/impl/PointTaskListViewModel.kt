/*
 * Builds the adapter rows for one task type from member tasks, adding progress and dependency
 * titles from the task monitor, and claims a task's reward points through the repository. mainList
 * stays empty until initList runs. refreshList reloads tasks from the repository cache, keeps only
 * this type and calls initList again. Reward claims are guarded per task id, and each claim
 * reports its outcome through rewardedTaskInfo and loadingState. The monitor is released when the
 * view model is cleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.combineGroupTasks
import net.lantetix.phone.app.model.data.bean.headId
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.data.bean.toDailyTaskInfo
import net.lantetix.phone.app.model.data.bean.toNewTask
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.ITaskMonitor
import org.koin.core.component.inject

class PointTaskListViewModel(private val taskType: Int, private var taskList: List<MemberTaskBean>, private val taskMonitor: ITaskMonitor) : ViewModel(), IPointTaskListViewModel {

    private val logTag = "PointTaskListViewModel"

    private val taskRepo: IPointTaskRepository by inject()
    private val memberX: IEtMemberX by inject()

    /**
     * Maps a task id to true while its reward claim is pending. doFinally sets it back to false.
     */
    @SuppressLint("UseSparseArrays")
    private val rewardingTaskIds = HashMap<String, Boolean>()
    override val mainList = MutableLiveData<List<AdapterData>>()
    override val rewardedTaskInfo = SingleLiveData<PointTaskInfoBean>()
    /**
     * Each read returns the repository's own LiveData, so expiry is signalled by the repository
     * and not by this class.
     */
    override val taskExpired: LiveData<Unit> get() = taskRepo.taskExpired
    override val loadingState = SingleLiveData<Boolean>()

    override fun getRewards(taskInfo: PointTaskInfoBean) {
        // A second claim for the same id is ignored while the first is still pending.
        if (rewardingTaskIds[taskInfo.id] == true) return
        rewardingTaskIds[taskInfo.id] = true
        loadingState.value = true
        // doFinally clears the pending flag and the loading state after success and after error
        // alike, so a failed claim can be tried again. On error rewardedTaskInfo gets null, and on
        // success it gets the claimed task, so observers tell a failure by the null value.
        taskRepo.getRewardPoint(taskInfo)
                .async()
                .doFinally { rewardingTaskIds[taskInfo.id] = false;loadingState.value = false }
                .subscribeBy(
                        onError = { rewardedTaskInfo.value = null },
                        onSuccess = { rewardedTaskInfo.value = taskInfo }
                )
    }

    override fun initList() {
        val taskActivate: Boolean = taskRepo.taskActivate
        // Type 0 rows come from toNewTask, which is given the current value of the task's
        // progress. Every other type uses toDailyTaskInfo, which is given the progress holder
        // itself. In both cases the position after sortAllTasks is passed as a Long.
        mainList.value = when (taskType) {
            0 -> {
                // The dependency title stays null for a task without a headId.
                taskList.sortAllTasks().mapIndexed { index: Int, task: MemberTaskBean ->
                    val headInfoTitle = task.headId?.let { taskMonitor.getTaskDependencyTitle(it) }
                    task.toNewTask(index.toLong(), taskActivate, taskMonitor.getTaskProgress(task.pointTaskInfo.id).value, headInfoTitle)
                }.toMutableList()
            }
            else -> {
                taskList.sortAllTasks().mapIndexed { index: Int, task: MemberTaskBean ->
                    val headInfoTitle = task.headId?.let { taskMonitor.getTaskDependencyTitle(it) }
                    task.toDailyTaskInfo(index.toLong(), taskActivate, taskMonitor.getTaskProgress(task.pointTaskInfo.id), headInfoTitle)
                }.toMutableList()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The monitor comes in through the constructor, but its release is tied to this view
        // model's lifetime.
        taskMonitor.release()
    }

    override fun refreshList() {
        // Replaces the constructor's list: the cached tasks are combined with memberX, and only
        // tasks whose pointTaskInfo.type equals taskType are kept before the rows are rebuilt.
        taskList = taskRepo.cacheTasks.combineGroupTasks(memberX)
                .filter { it.pointTaskInfo.type == taskType }
        initList()
    }
}
