/*
 * Tracks which tasks have a reward request in flight, asks the point task repository for rewards
 * of completed tasks either one at a time or in a batch, and reports single rewards through an
 * optional callback. Both paths share rewardedTaskStates: an id is set to true before its request
 * starts and back to false when it ends, and allRequestFinished fires once no entry is true. Daily
 * login reward work runs as coroutines in viewModelScope, while reward requests are RxJava
 * subscriptions collected in disposables.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.RewardRecordBean
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.ITaskXModel
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.ITaskMonitor
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@KoinViewModel
class RewardViewModel : ViewModel(), IRewardViewModel, KoinComponent {
    internal val tag = "RewardViewModel"
    internal val logTag get() = tag

    private val etMemberX: IEtMemberX by inject()
    internal val pointTaskRepository: IPointTaskRepository by inject()
    internal val taskXModel: ITaskXModel by inject()
    internal val memberPointTaskModel: IMemberPointTaskModel by inject()

    override val dailyLoginReward: SingleLiveData<RewardRecordBean> = SingleLiveData()

    private val requestFinishedEvent = SingleCallLiveData()
    override val allRequestFinished: LiveData<Unit>
        get() = requestFinishedEvent
    private var requestJob: Job? = null

    // map to mark a task whose reward request is in progress
    @JvmField val rewardedTaskStates = HashMap<String, Boolean>()
    /**
     * Null until setOnRewardedCallback is called; with no callback, a successful single reward
     * still marks the task completed but is not reported.
     */
    internal var rewardCallback: IRewardViewModel.IRewardCallback? = null

    // disposables to prevent from RxJava leak
    private val disposables = EtCompositeDisposable(CompositeDisposable())

    override fun onCleared() {
        // Every Rx subscription made in requestTaskRewards is added to disposables, so releasing
        // them here ties their lifetime to this ViewModel.
        disposables.release()
    }

    /**
     * notify when no reward request is in progress
     */
    fun checkAllRequestsFinished() {
        // Fires when no entry is true; an empty map counts as finished, and entries left at false
        // after their requests ended do not block it.
        if (rewardedTaskStates.entries.find { it.value } == null) {
            requestFinishedEvent.call()
        }
    }

    override fun setOnRewardedCallback(callback: IRewardViewModel.IRewardCallback?) {
        this.rewardCallback = callback
    }

    override fun requestTaskRewards(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {

        // A list of exactly one task takes the single request path; an empty list falls to the
        // else branch, filters to nothing and sends no request.
        if (taskInfoList.size == 1) {
            val taskInfo = taskInfoList[0]
            val taskIndex = taskInfo.taskIndex
            val delegate = taskInfo.taskInfo

            // return if already requested
            if (rewardedTaskStates[delegate.id] == true) {
                // A second call for the same id while its request is running is ignored, so one
                // task is not requested twice at once.
                return
            }
            rewardedTaskStates[delegate.id] = true

            pointTaskRepository.getRewardPoint(delegate)
                .async()
                .doFinally {
                    // doFinally runs after success, error or disposal, so the id is released and
                    // the finished check runs in each case.
                    rewardedTaskStates[delegate.id] = false
                    checkAllRequestsFinished()
                }
                .subscribe(
                    {
                        // The task is marked completed only on success; errors go to
                        // RewardResultLambda with the whole list.
                        taskXModel.markTaskAsCompleted(taskIndex, delegate)

                        rewardCallback?.onRewarded(taskIndex, it.rewards)
                    },
                    RewardResultLambda(this, taskInfoList))
                .also { disposables.add(it) }
        } else {
            // filter out task already requested
            val requiredTasks = taskInfoList.filter { rewardedTaskStates[it.taskInfo.id] != true }
            // Example: for tasks A, B, C with B still in flight, only A and C are marked and
            // requested together; B's own request will release it.
            requiredTasks.forEach { rewardedTaskStates[it.taskInfo.id] = true }

            // request rewards of the remaining tasks
            if (requiredTasks.isNotEmpty()) {
                // If every task was already in flight, nothing is requested and this call fires no
                // finished event.
                requiredTasks.map {
                    it.taskInfo
                }.let { taskInfoList ->
                    pointTaskRepository.getMultipleRewardsPoint(taskInfoList)
                        .async()
                        .doFinally {
                            requiredTasks.forEach { rewardedTaskStates[it.taskInfo.id] = false }
                            // All ids of the batch are released together, whatever the result,
                            // before the finished check.
                            checkAllRequestsFinished()
                        }
                        .subscribeBy(
                            onSuccess = RewardResultLambda(requiredTasks, this),
                            onError = RewardResultLambda(this, requiredTasks),
                        )
                        .also { disposable -> disposables.add(disposable) }
                }
            }
        }
    }

    override fun checkDailyLoginReward() {
        if (!etMemberX.supportDailyLoginReward()) {
            return
        }
        // The check object is built and invoked inside the coroutine, so it is cancelled along
        // with viewModelScope.
        viewModelScope.launch(block = { DailyLoginRewardCheck(this@RewardViewModel)() })
    }

    // starts a new request only when no previous one is running
    internal fun requestDailyLoginReward() {
        val job = requestJob
        // A cancelled job also reports isCompleted once done, so a cancelled request does not
        // block a new one.
        if (job == null || job.isCompleted) {
            requestJob = viewModelScope.launch(block = DailyLoginRewardRequest(this))
        }
    }

    override fun markDailyLoginRewardAsShown(expireDate: Long) {
        // Each call launches its own marker coroutine with the given expireDate; calls are not
        // merged or deduplicated.
        viewModelScope.launch(block = { DailyLoginRewardMarker(this@RewardViewModel, expireDate)() })
    }
}
