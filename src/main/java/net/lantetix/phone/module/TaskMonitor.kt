/*
 * Tracks a member's point tasks by reading task definitions and states from the point model,
 * moving states forward and reporting newly completed or rewarded tasks to one listener. Reading
 * news and sharing content are recorded in the model. When the model returns a task index, a
 * reward request goes to the reward view model, whose callback later marks the task rewarded and
 * notifies. checkState evaluates groups, and setTaskNotified records that a reward was shown so it
 * is not reported again. Most entry points do nothing unless the member is logged in and the model
 * is active, and release clears both the listener and the reward callback.
 */
package net.lantetix.phone.module

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtPointUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Default implementation of [ITaskMonitor]
 */
@Factory
internal class TaskMonitor(
    @InjectedParam TAG: String
) : ITaskMonitor, KoinComponent {

    /**
     * Resolved lazily on first read; isActive and the etmall account checks read it.
     */
    private val memberLazy: Lazy<IEtMemberX> = inject()

    /**
     * Holds task definitions, per-task states and counters; every state read or write in this
     * class goes through it.
     */
    private val pointModel: IMemberPointTaskModel by inject()

    /**
     * Kept lazy, but init reads it at once to register the reward callback.
     */
    private val rewardViewModelLazy: Lazy<IRewardViewModel> = inject()

    // 每日閱讀回饋的完成篇數門檻
    private val rewardThresholds = listOf(
        5,
        15,
        30,
        50
    )

    /**
     * The only receiver of notifications; while null, notifyGroupRewarded and notifyTaskRewarded
     * report nothing.
     */
    internal var stateChangedListener: ITaskMonitor.IStateChangedListener? = null

    private val rewardCallback = object : IRewardViewModel.IRewardCallback {

        // Matches the task whose id string equals the index, e.g. index 12 matches id "12". Tasks
        // without a group are ignored.
        override fun onRewarded(taskIndex: Int, rewards: Int) {
            if (!isActive())
                return
            val tid = taskIndex.toString()
            val groupId = pointModel.tasks
                .find { task ->
                    task.pointTaskInfo.id == tid
                }
                .let { task ->
                    task?.pointTaskInfo?.groupId
                }
            if (groupId != null) {
                log.d("[onRewarded] taskIndex: $taskIndex")
                // The state guard keeps a repeated callback from storing the reward twice or
                // notifying again.
                val state = pointModel.getTaskState(tid)
                if (state < EtPointConst.TASK_STATE_REWARDED) {
                    pointModel.setTaskRewarded(tid, rewards, DateTimeUtils.getCurrentTimeInMillis())
                    // Goes through the group path even for single tasks, and that path only
                    // reports the sharing and read-news groups.
                    notifyGroupRewarded(groupId)
                }
            }
        }

        // Only read-news and share-content tasks fall back to IN_PROGRESS, so a later checkState
        // can evaluate them again. Other failed tasks keep their state.
        override fun onError(vararg taskIndexs: Int) {
            log.d("[onError] Reward task error! ${taskIndexs.contentToString()}")
            taskIndexs
                .map { taskIndex ->
                    taskIndex.toString()
                }
                .filter { tid ->
                    pointModel.isReadNewsTaskByTid(tid) || pointModel.isShareContentTaskByTid(tid)
                }
                .forEach { tid ->
                    pointModel.setTaskState(tid, EtPointConst.TASK_STATE_IN_PROGRESS)
                }
        }
    }

    /** internal logger */
    private val log = EtLogDelegate.create(EtStringUtils.appendTags(TAG, TaskMonitor::class.java.simpleName))

    init {
        // Registers the callback as soon as the monitor is built; release unregisters it.
        rewardViewModelLazy.value.setOnRewardedCallback(rewardCallback)
    }

    override fun cacheSharedContentId(contentId: Long) {
        pointModel.cacheSharedId(contentId)
    }

    /**
     * Evaluates each group and then sends every newly completed task to the listener in one batch.
     */
    override fun checkState(vararg groupIds: Int) {
        if (!isActive()) // not login
            return

        if (!memberLazy.value.isEtmallAccountExist) { // etmall account not created
            return
        }
        val pendingCompletedTasks = groupIds.asList().mapNotNull { groupId ->
            val taskType = getTaskTypeByGroupId(groupId)
            // Group-type tasks are reported through the group path and add nothing to the batch.
            if (EtPointUtils.isGroupTypeTask(taskType)) {
                notifyGroupRewarded(groupId)
                null
            } else {
                val tid = getTaskIdByGroupId(groupId)
                // A non-numeric id such as "a1" yields null here.
                val taskIndex = tid?.let {
                    // task id 對應的 task index
                    it.toIntOrNull()
                }
                if (tid == null || taskIndex == null) {
                    log.d("[checkState] Task id not found for group id: $groupId")
                    // This is a non-local return out of checkState, so the remaining groups are
                    // skipped and onStateCompleted is not called, even for groups already
                    // evaluated.
                    return // task 定義沒下來
                }
                var state = pointModel.getTaskState(tid)
                log.d("[checkState] tid: $tid, before state: $state")
                var completedInfo: ITaskMonitor.TaskCompletedInfo? = null
                when (state) {
                    EtPointConst.TASK_STATE_IN_PROGRESS -> { // 來檢查完成狀態
                        val completed = pointModel.isTaskCompleted(groupId)
                        // Only the COMPLETED outcome is stored in the model. For the bind-etmall
                        // group, REWARDED is set on the local value only, so nothing is stored or
                        // collected for it.
                        state = if (completed) {
                            if (groupId == EtPointConst.TASK_GROUP_ID_BIND_ETMALL) {
                                // 群組 1010 完成時直接視為已發獎
                                EtPointConst.TASK_STATE_REWARDED
                            } else {
                                val completedTaskId = getTaskIdByGroupId(groupId)
                                if (completedTaskId != null) {
                                    log.d("[checkProgress] Task completed: $groupId")
                                    pointModel.setTaskState(completedTaskId, EtPointConst.TASK_STATE_COMPLETED)
                                    EtPointConst.TASK_STATE_COMPLETED
                                } else {
                                    log.d("[checkProgress] Task id not found for group id: $groupId")
                                    EtPointConst.TASK_STATE_IN_PROGRESS
                                }
                            }
                        } else {
                            EtPointConst.TASK_STATE_IN_PROGRESS
                        }
                        // Only tasks that became completed in this call are collected. A task
                        // without stored info is dropped by mapNotNull.
                        if (state == EtPointConst.TASK_STATE_COMPLETED) {
                            // 收集剛完成的任務
                            val taskInfo = pointModel.getTaskInfo(tid)
                            completedInfo = taskInfo?.let {
                                ITaskMonitor.TaskCompletedInfo(taskIndex, tid, taskInfo)
                            }
                        }
                    }

                    EtPointConst.TASK_STATE_REWARDED -> { // 來發獎品
                        // Re-sent on every checkState until setTaskNotified raises the state to
                        // NOTIFIED.
                        notifyTaskRewarded(taskIndex, tid)
                    }

                    else -> {
                    }
                }
                log.d("[checkState] tid: $tid, after state: $state")

                completedInfo
            }
        }
        // The listener is called once per checkState, and only when the batch is non-empty.
        if (pendingCompletedTasks.isNotEmpty()) {
            stateChangedListener?.onStateCompleted(pendingCompletedTasks)
        }
    }

    /**
     * Returns without notifying when there is no listener, no task for the group, or no
     * represented info. Groups other than sharing and read-news produce nothing.
     */
    private fun notifyGroupRewarded(groupId: Int) {
        stateChangedListener?.let { listener ->
            val tid = getTaskIdByGroupId(groupId) ?: return  // 找不到就當作沒有要通知
            val progress = pointModel.getTaskGroupProgress(groupId)
            val taskInfo = pointModel.getRepresentedTaskInfo(tid, groupId) ?: return
            when (groupId) {
                EtPointConst.TASK_GROUP_ID_SHARING -> {
                    // 是分享新文
                    if (pointModel.isTaskGroupCompleted(groupId) && !pointModel.sharedTaskNotified) {
                        listener.onStateRewarded(taskInfo)
                    }
                }

                EtPointConst.TASK_GROUP_ID_READ_NEWS -> {
                    // 是閱讀新聞任務
                    val notifiedCount = pointModel.notifiedNewsTaskCount
                    if (pointModel.isTaskGroupCompleted(groupId)) {
                        // A completed read-news group notifies while the stored notified count is
                        // below the completed count.
                        if (notifiedCount < progress.completedCount) {
                            listener.onStateRewarded(taskInfo)
                        }
                    } else {
                        // Picks the highest threshold reached. For example, 17 completed gives 15,
                        // which is reported as the rewards value if fewer than 15 were notified.
                        // Below 5 completed, the value is 0 and nothing is reported.
                        val reward = rewardThresholds.findLast { threshold ->
                            progress.completedCount >= threshold
                        } ?: 0
                        if (notifiedCount < reward) {
                            val notifyTaskInfo = taskInfo.copy(rewards = reward)
                            listener.onStateRewarded(notifyTaskInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks the task up by index. A missing task counts as type 0 without a group, so it takes the
     * single-task path.
     */
    private fun notifyTaskRewarded(taskIndex: Int, tid: String) {
        stateChangedListener?.let { listener ->
            val task = pointModel.tasks
                .find { task ->
                    task.pointTaskInfo.id == taskIndex.toString()
                }
            val taskType = task?.pointTaskInfo?.type ?: 0
            val groupId = task?.pointTaskInfo?.groupId
            if (groupId != null && EtPointUtils.isGroupTypeTask(taskType)) {
                notifyGroupRewarded(groupId)
            } else {
                // Single tasks report their stored info unchanged.
                val taskInfo = pointModel.getTaskInfo(tid) ?: return // 沒這任務就當作沒有要通知
                listener.onStateRewarded(taskInfo)
            }
        }
    }

    override fun getTaskInfo(taskId: String): PointTaskInfoBean? {
        return pointModel.getTaskInfo(taskId)
    }

    override fun getTaskDependencyTitle(taskId: String): String? {
        return pointModel.getTaskInfo(taskId)?.title
    }

    /**
     * The progress of the task's own group; a task not in the list reports Init.
     */
    override fun getTaskProgress(taskId: String): ITaskMonitor.TaskProgress {
        // A task without stored info returns Init() right away; otherwise its own group decides
        // the progress.
        val groupId = pointModel.getTaskInfo(taskId)?.groupId ?: return ITaskMonitor.TaskProgress.Init()
        return getRepresentedTaskProgress(taskId, groupId)
    }

    override fun getRepresentedTaskInfo(taskId: String, groupId: Int): PointTaskInfoBean? {
        return pointModel.getRepresentedTaskInfo(taskId, groupId)
    }

    override fun getNewsReadCount(): Int {
        if (!isActive())
            return 0
        // Reports 0 while inactive, whatever the list holds.
        return pointModel.newsIdList.size
    }

    override fun getTaskState(taskId: String): Int {
        return pointModel.getTaskState(taskId)
    }

    override fun getRepresentedTaskProgress(taskId: String, groupId: Int): ITaskMonitor.TaskProgress {
        // The group's first task decides the kind, not the task passed in.
        val taskType = getTaskTypeByGroupId(groupId)
        return if (EtPointUtils.isGroupTypeTask(taskType)) {
            pointModel.getTaskGroupProgress(groupId)
        } else {
            val state = pointModel.getTaskState(taskId)
            // Single tasks report a count of one: Completed(1) once the state has reached
            // COMPLETED or a later state, otherwise Init(1).
            if (state >= EtPointConst.TASK_STATE_COMPLETED) {
                ITaskMonitor.TaskProgress.Completed(1)
            } else {
                ITaskMonitor.TaskProgress.Init(1)
            }
        }
    }

    override fun isNewsRead(id: Long): Boolean {
        if (!isActive())
            return false
        // Returns false while inactive, even if the id is stored.
        return id in pointModel.newsIdList
    }

    /**
     * Needs an active session and an existing etmall account.
     */
    override fun markContentShared(isVideoContent: Boolean) {
        if (!isActive())
            return
        if (!memberLazy.value.isEtmallAccountExist) // etmall account not created
            return
        // The model returns a task index only when this share completes a task. The reward request
        // is then sent, and its result comes back through rewardCallback.
        pointModel.markContentShared(isVideoContent)
            ?.let { task ->
                val tid = task.toString()
                pointModel.getTaskInfo(tid)
                    ?.let { taskInfo ->
                        ITaskMonitor.TaskCompletedInfo(task, tid, taskInfo)
                    }
            }?.let { info ->
                rewardViewModelLazy.value.requestTaskRewards(listOf(info))
            }
    }

    /**
     * Works like markContentShared but has no etmall account check.
     */
    override fun markNewsRead(newsId: Long) {
        if (!isActive())
            return
        pointModel.markNewsRead(newsId)
            ?.let { task ->
                val tid = task.toString()
                pointModel.getTaskInfo(tid)
                    ?.let { taskInfo ->
                        ITaskMonitor.TaskCompletedInfo(task, tid, taskInfo)
                    }
            }?.let { info ->
                rewardViewModelLazy.value.requestTaskRewards(listOf(info))
            }
    }

    /**
     * Clears the listener first, then detaches the callback from the reward view model.
     */
    override fun release() {
        setStateChangedListener(null)
        rewardViewModelLazy.value.setOnRewardedCallback(null)
    }

    override fun setStateChangedListener(listener: ITaskMonitor.IStateChangedListener?) {
        stateChangedListener = listener
    }

    /**
     * Marks a group's reward as shown so that notifyGroupRewarded and checkState stop reporting
     * it.
     */
    override fun setTaskNotified(groupId: Int) {
        if (!isActive()) {
            return
        }
        val taskType = getTaskTypeByGroupId(groupId)
        if (EtPointUtils.isGroupTypeTask(taskType)) {
            if (groupId == EtPointConst.TASK_GROUP_ID_READ_NEWS) {
                // 更新新聞任務的已通知數量
                val progress = pointModel.getTaskGroupProgress(groupId)
                // Stores the completed count. Because the threshold comparison reads this value,
                // showing 17 completed suppresses notices until the 30 threshold is reached.
                pointModel.notifiedNewsTaskCount = progress.completedCount
            }
            if (pointModel.isTaskGroupCompleted(groupId)) {
                // Group notification is recorded only once the whole group is complete.
                pointModel.setGroupTaskNotified(groupId) // 記錄已經通知
                if (groupId == EtPointConst.TASK_GROUP_ID_SHARING) {
                    pointModel.sharedTaskNotified = true
                }
            }
        } else {
            val tid = getTaskIdByGroupId(groupId)
            if (tid == null) {
                log.d("[setTaskNotified] Task id not found for group id: $groupId")
                return
            }
            val state = pointModel.getTaskState(tid)
            // States below NOTIFIED are raised to NOTIFIED. If no reward was recorded yet, one is
            // stored first, without a points value.
            if (state < EtPointConst.TASK_STATE_NOTIFIED) {
                if (state < EtPointConst.TASK_STATE_REWARDED) {
                    // 尚未記錄獎勵時補記
                    pointModel.setTaskRewarded(tid, DateTimeUtils.getCurrentTimeInMillis())
                }
                pointModel.setTaskState(tid, EtPointConst.TASK_STATE_NOTIFIED)
            }
        }
    }

    /**
     * Records a reward reported from outside the callback. The same state guard prevents a second
     * record or notice.
     */
    override fun setTaskRewarded(taskIndex: Int, points: Int) {
        if (!isActive()) {
            return
        }
        val tid = taskIndex.toString()
        log.d("[setTaskRewarded] taskIndex: $taskIndex")
        val state = pointModel.getTaskState(tid)
        if (state < EtPointConst.TASK_STATE_REWARDED) {
            pointModel.setTaskRewarded(tid, points, DateTimeUtils.getCurrentTimeInMillis())
            notifyTaskRewarded(taskIndex, tid)
        }
    }

    /**
     * When several tasks share a group, the first one in the list wins.
     */
    private fun getTaskIdByGroupId(groupId: Int): String? {
        return pointModel.tasks
            .find { task ->
                task.pointTaskInfo.groupId == groupId
            }?.pointTaskInfo?.id
    }

    /**
     * Returns 0 when no task has this group.
     */
    private fun getTaskTypeByGroupId(groupId: Int): Int {
        return pointModel.tasks
            .find { task ->
                task.pointTaskInfo.groupId == groupId
            }
            ?.pointTaskInfo?.type
            ?: 0
    }

    /**
     * Both a logged-in member and an activated point model are required.
     */
    private fun isActive(): Boolean {
        return memberLazy.value.isLogin() && pointModel.activate
    }

}
