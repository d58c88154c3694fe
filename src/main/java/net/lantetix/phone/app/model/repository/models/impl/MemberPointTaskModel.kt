/*
 * Keeps member point tasks and adds group-type tasks on top of the base model. Each group's
 * per-subtask flags live in EtPointUtils.taskStatesGroups, keyed by group id and then by numeric
 * task id, and the state, progress and completion reads consult those flags. setPointTasks
 * snapshots the news and share subtasks that are in progress, and setRewardedTasks uses that
 * snapshot to derive notification values and then clears it. markNewsRead and markContentShared
 * record viewed or shared ids in lazily loaded lists backed by taskStorage, then advance the
 * group's next available subtask. The task "1010" gates the other tasks through the locked state
 * -2.
 */
package net.lantetix.phone.app.model.repository.models.impl

import androidx.annotation.MainThread
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.HourTimeBean
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.IMemberTaskStorage
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.TaskCompletionHelper
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.EtPointUtils
import org.koin.core.annotation.Single
import org.koin.core.component.inject

/**
 * Implements model for representing Point Task data.
 *
 * @param memberX [IEtMemberX] instance for querying member account state.
 * @param taskStorage [IMemberTaskStorage] instance for storing task data.
 */
@Single(binds = [IMemberPointTaskModel::class])
class MemberPointTaskModel(
    taskStorage: IMemberTaskStorage,
    private val memberX: IEtMemberX
) : PointTaskModelBase(taskStorage, memberX), IMemberPointTaskModel {

    /**
     * "1010" is compared against task ids here, and isTaskCompleted also checks 1010 as a group
     * id; 111 and 121 select the share and news groups in taskStatesGroups.
     */
    companion object {
        private const val TASK_ETMALL_BOUND = "1010"
        private const val GROUP_SHARE_CONTENT = 111
        private const val GROUP_NEWS = 121
    }

    /**
     * Kept as its own property because the constructor parameter is passed to the base class
     * without being declared a val.
     */
    private val taskStorage: IMemberTaskStorage = taskStorage
    /**
     * Resolved through Koin on first access; it is read only by the profile-info completion check.
     */
    private val stringRes: IEtStringRes by inject()

    /**
     * A null cache means the next read reloads the list from taskStorage; logout clears all three
     * caches, and clearStoredExpiredTasks clears only the news cache.
     */
    private var newsIdListCache: MutableList<Long>? = null
    private var sharedNewsIdListCache: MutableList<Long>? = null
    private var sharedVideoIdListCache: MutableList<Long>? = null

    /** 讀新聞群組中進行中的任務 */
    private var inProcessingNewsTasks: List<Int>? = null

    /** 分享群組中進行中的任務 */
    private var inProcessingShareTasks: List<Int>? = null

    /**
     * The getter copies the stored list once and returns the cached mutable list itself, so
     * callers can mutate it, as markNewsRead does, and then assign it back to persist it.
     */
    override var newsIdList: MutableList<Long>
        @MainThread
        get() = newsIdListCache
            ?: taskStorage.newsIdList
                .toMutableList().apply {
                    newsIdListCache = this
                }
        @MainThread
        set(list) {
            newsIdListCache = list
            taskStorage.newsIdList = list
        }

    /**
     * After the base records the reward, the subtask's flag is also set in its group when the
     * group is group type.
     */
    override fun setTaskRewarded(tid: String, points: Int, rewardedTime: Long) {
        super.setTaskRewarded(tid, points, rewardedTime)
        finishGroupTaskByTid(tid)
    }

    override fun setTaskRewarded(tid: String, rewardedTime: Long) {
        super.setTaskRewarded(tid, rewardedTime)
        finishGroupTaskByTid(tid)
    }

    /* taskState更新 */
    override fun setTaskState(tid: String, state: Int, syncStorage: Boolean) {
        super.setTaskState(tid, state, syncStorage)

        // Covers state 0 and the locked -2. For example, tid "2001" set to 0 in group 121 resets
        // taskStatesGroups[121][2001] to 0; a non-numeric tid or an unknown group changes nothing.
        if (state < 1) {
            /* 狀態未達完成時，重設群組中該任務的旗標 */
            tid.toIntOrNull()?.run {
                findGroupIdByTid(tid)
                    ?.let { groupId ->
                        EtPointUtils.taskStatesGroups[groupId]?.let { map ->
                            map[this] = 0
                        }
                    }
            }
        }
    }

    /**
     * Sets every subtask in the group to state 3, but passes syncStorage as true only on the last
     * entry, so storage syncs once per group. With three entries, the calls pass false, false,
     * true. A non-group type or a missing map returns with no change.
     */
    override fun setGroupTaskNotified(groupId: Int) {
        val taskType = findTaskTypeByGroupId(groupId)
        if (!EtPointUtils.isGroupTypeTask(taskType)) {
            return
        }
        val taskMap = EtPointUtils.taskStatesGroups[groupId] ?: return
        val tempSize = taskMap.size
        var i = 0
        for (entry in taskMap) {
            val isEnd = i == tempSize - 1
            setTaskState(entry.key.toString(), 3, isEnd)
            i++
        }
    }

    /** 群組型任務以群組中第一個子任務的資訊代表，並帶入群組完成數 */
    override fun getRepresentedTaskInfo(tid: String, groupId: Int): PointTaskInfoBean? {
        // For a group type, the representative is the first entry in the group map's iteration
        // order, copied with the group id and that subtask's id. The result is null if the map is
        // empty or the base has no info for that subtask.
        val taskType = findTask(tid)?.pointTaskInfo?.type ?: 0
        return if (EtPointUtils.isGroupTypeTask(taskType)) {
            val completeMap = EtPointUtils.taskStatesGroups[groupId]
            val subTaskId = completeMap?.entries?.firstOrNull()?.key?.toString()
            val groupTaskInfo = subTaskId?.let { tid -> super.getTaskInfo(tid) }
            if (subTaskId != null && groupTaskInfo != null) {
                groupTaskInfo.copy(
                    groupId = groupId,
                    id = subTaskId
                )
            } else {
                null
            }
        } else {
            super.getTaskInfo(tid)
        }
    }

    /**
     * With 2 of 5 subtasks completed this returns InProgress(40, 2, 5), with 5 of 5 it returns
     * Completed(5), and with 0 it returns Init(5). An unknown group gives Init() without a size.
     */
    override fun getTaskGroupProgress(groupId: Int): ITaskMonitor.TaskProgress {
        val completeMap = EtPointUtils.getTaskStatesByGroupId(groupId)
            ?: return ITaskMonitor.TaskProgress.Init()
        val completedCount = with(EtPointUtils) { (completeMap).completedCount }
        return if (completedCount != 0 && completeMap.size != 0) {
            if (completeMap.size == completedCount) {
                ITaskMonitor.TaskProgress.Completed(completeMap.size)
            } else {
                ITaskMonitor.TaskProgress.InProgress(
                    ((completedCount.toFloat() / completeMap.size) * 100).toInt(),
                    completedCount,
                    completeMap.size
                )
            }
        } else {
            ITaskMonitor.TaskProgress.Init(completeMap.size)
        }
    }

    /**
     * The locked state -2 always passes through. Any other state of a group-type task reads as 0
     * until the whole group completes. An unknown tid falls back to group id 0.
     */
    override fun getTaskState(tid: String): Int {
        val ecmPoint = super.getTaskState(tid)
        val groupId = findGroupIdByTid(tid) ?: 0

        val taskType = findTask(tid)?.pointTaskInfo?.type ?: 0

        // 群組型任務尚未全部完成之前都顯示未達成，直到全部達成時，依ECM狀態(完成未領取，完成已領取)
        return if (ecmPoint != -2 &&
            EtPointUtils.isGroupTypeTask(taskType) && !isTaskGroupCompleted(groupId)
        ) {
            0
        } else {
            ecmPoint
        }
    }

    /**
     * Only non-group tasks report a separate completed state.
     */
    override fun hasCompleteState(task: MemberTaskBean): Boolean {
        return !EtPointUtils.isGroupTypeTask(task.pointTaskInfo.type)
    }

    override fun isTaskCompleted(groupId: Int): Boolean {
        val taskType = findTaskTypeByGroupId(groupId)
        return if (EtPointUtils.isGroupTypeTask(taskType)) {
            isTaskGroupCompleted(groupId)
        } else {
            // For non-group tasks, only these ids map to member-account checks through memberX;
            // any other id counts as not completed.
            when (groupId) {
                1010 -> TaskCompletionHelper.isEtMallBoundCompleted(memberX)
                1005 -> TaskCompletionHelper.isPhoneVerificationCompleted(memberX)
                1006 -> TaskCompletionHelper.isProfileInfoCompleted(memberX, stringRes)
                1007 -> TaskCompletionHelper.isContactInfoCompleted(memberX)
                else -> false
            }
        }
    }

    /**
     * Returns false when taskStatesGroups has no map for the group.
     */
    override fun isTaskGroupCompleted(groupId: Int): Boolean {
        val taskMaps = EtPointUtils.getTaskStatesByGroupId(groupId)
        return taskMaps?.let {
            with(EtPointUtils) { it.isTaskGroupCompleted }
        } ?: false
    }

    /**
     * 查詢群組中第一個任務的類型。
     */
    fun findTaskTypeByGroupId(groupId: Int): Int {
        // Uses the first task with that group id in tasks order, and returns 0 when no task has
        // it.
        return tasks
            .firstOrNull { it.pointTaskInfo.groupId == groupId }
            ?.pointTaskInfo
            ?.type
            ?: 0
    }

    /**
     * Returns null when no task has this id.
     */
    fun findGroupIdByTid(tid: String): Int? {
        return tasks
            .firstOrNull { taskInfo -> taskInfo.pointTaskInfo.id == tid }
            ?.pointTaskInfo
            ?.groupId
    }

    override fun isReadNewsTaskByTid(tid: String): Boolean {
        return findGroupIdByTid(tid) == GROUP_NEWS
    }

    override fun isShareContentTaskByTid(tid: String): Boolean {
        return findGroupIdByTid(tid) == GROUP_SHARE_CONTENT
    }

    override var notifiedNewsTaskCount: Int
        get() {
            return taskStorage.notifiedNewsTaskCount
        }
        set(count) {
            taskStorage.notifiedNewsTaskCount = count
        }

    /**
     * Held only in memory; setRewardedTasks sets it and logout resets it to false.
     */
    override var sharedTaskNotified: Boolean = false

    /**
     * Stores a pending shared id, which markContentShared later counts and then resets to 0L.
     */
    override fun cacheSharedId(contentId: Long) {
        taskStorage.sharedContentIdCache = contentId
    }

    @MainThread
    override fun checkLockState() {
        // With the "1010" task present and an etmall account, only tasks locked at -2 are reopened
        // to 0. Otherwise every other task below state 2, including 0 and 1, is locked at -2, and
        // tasks at 2 or above keep their state.
        if (findTask(TASK_ETMALL_BOUND) != null && memberX.isEtmallAccountExist) {
            // 已有etmall綁定任務且帳號已綁定etmall：解鎖其他鎖定中的任務
            memberTasks.filter {
                it.pointTaskInfo.id != TASK_ETMALL_BOUND && it.state == -2
            }.forEach {
                it.state = 0
            }
        } else {
            // 否則將其他未完成的任務設為鎖定
            memberTasks.filter {
                it.pointTaskInfo.id != TASK_ETMALL_BOUND && it.state < 2
            }.forEach {
                it.state = -2
            }
        }
    }

    /**
     * This only ever unlocks tasks; it never locks them.
     */
    @MainThread
    override fun checkUnlockState(taskId: String) {
        // etmall綁定任務且帳號已綁定etmall時，解鎖其他鎖定中的任務
        if (taskId == TASK_ETMALL_BOUND && memberX.isEtmallAccountExist) {
            memberTasks.filter {
                it.pointTaskInfo.id != TASK_ETMALL_BOUND && it.state == -2
            }.forEach {
                it.state = 0
            }
        }
    }

    @MainThread
    override fun clearExpiredTasks(): Boolean {
        // The group flags are rebuilt only when the base actually removed expired tasks.
        val cleared = super.clearExpiredTasks()
        if (cleared) {
            finishCompletedTasks()
        }
        return cleared
    }

    override fun clearStoredExpiredTasks(): Boolean {
        val cleared = super.clearStoredExpiredTasks()
        if (cleared) {
            // Dropping the news cache makes the next newsIdList read reload from storage; the
            // shared-id caches are left as they are.
            newsIdListCache = null
        }
        return cleared
    }

    @MainThread
    override fun setPointTasks(
        list: List<PointTaskInfoBean>,
        expiredTime: Long,
        expiredHourTime: HourTimeBean
    ) {
        // The in-progress snapshots below are read from the group maps before finishCompletedTasks
        // rebuilds them through constructCountableTaskMap.
        super.setPointTasks(list, expiredTime, expiredHourTime)

        // 記錄讀新聞群組中進行中的任務
        val newsTasks = with(EtPointUtils) { (EtPointUtils.taskStatesGroups[GROUP_NEWS] ?: HashMap()).inProcessingTasks }
        // Union with any earlier snapshot, so repeated calls before setRewardedTasks accumulate
        // ids without duplicates; a missing group contributes an empty list.
        inProcessingNewsTasks = inProcessingNewsTasks?.union(newsTasks)?.toMutableList() ?: newsTasks.toMutableList()

        // 記錄分享群組中進行中的任務
        val shareTasks = with(EtPointUtils) { (EtPointUtils.taskStatesGroups[GROUP_SHARE_CONTENT] ?: HashMap()).inProcessingTasks }
        inProcessingShareTasks = inProcessingShareTasks?.union(shareTasks)?.toMutableList() ?: shareTasks.toMutableList()

        // 更新群組型任務的完成旗標
        finishCompletedTasks()
    }

    @MainThread
    override fun setRewardedTasks(list: List<RewardedTaskBean>) {
        super.setRewardedTasks(list)

        // 先更新任務狀態，再更新旗標
        finishCompletedTasks()

        // Counts subtasks that are in the snapshot and also at flag 2. The Boolean is true only if
        // the group is complete and none of them was in progress. For example, snapshot [5, 6] and
        // completed {6, 7} in a complete group give (false, 1).
        fun isValidTaskProgress(checkedTasks: List<Int>, groupId: Int): Pair<Boolean, Int> {
            val completeTask = EtPointUtils.taskStatesGroups[groupId]
                ?.filter { (it.value == 2) }
                ?.keys
                ?.toList()
                ?: emptyList()

            val validTaskSize = checkedTasks.intersect(completeTask)
                .size
            val isCompleted = isTaskGroupCompleted(groupId)
            return Pair(isCompleted && validTaskSize == 0, validTaskSize)
        }

        if (!endStateIfRewarded) {
            // 新聞已讀（要記錄tid是否為進行中的任務）
            val newsTaskCompleted = EtPointUtils.taskStatesGroups[GROUP_NEWS]?.filter {
                it.value == 2
            }?.keys?.toList() ?: emptyList()

            // Completed subtasks that were in progress at snapshot time are excluded. For example,
            // completed [1, 2, 3] with snapshot [2] give a count of 2; with no snapshot, every
            // completed subtask counts.
            val validNewsTask = inProcessingNewsTasks
                ?.let { newsTaskCompleted.subtract(it) }
                ?: newsTaskCompleted

            notifiedNewsTaskCount = validNewsTask.size

            // 分享&上傳（要記錄tid是否為進行中的任務）
            val (isCompleted, _) = isValidTaskProgress(
                inProcessingShareTasks ?: emptyList(),
                GROUP_SHARE_CONTENT
            )
            sharedTaskNotified = isCompleted
        } else {
            // 新聞已讀
            EtPointUtils.taskStatesGroups[GROUP_NEWS]?.let { newsGroup ->
                notifiedNewsTaskCount = with(EtPointUtils) { newsGroup.completedCount }
            }

            // 分享&上傳
            if (isTaskGroupCompleted(GROUP_SHARE_CONTENT)) {
                sharedTaskNotified = true
            }
        }

        // 完成後清空Data
        inProcessingNewsTasks = null
        inProcessingShareTasks = null
    }

    /**
     * Returns null when the id was already seen or no etmall account exists. The id is recorded
     * before the account check, so it is marked seen either way. Otherwise it returns the advanced
     * subtask id, now in state 1.
     */
    override fun markNewsRead(newsId: Long): Int? {
        val viewIds = newsIdList
        // check news id (1 news id = 1 task_ID)
        if (!viewIds.contains(newsId)) {
            viewIds += newsId
            newsIdList = viewIds
        } else {
            return null
        }
        // 未綁定etmall帳號時不處理任務
        if (!memberX.isEtmallAccountExist) {
            return null
        }
        // check task
        return EtPointUtils.processNextAvailableTask(GROUP_NEWS)
            ?.also {
                setTaskState(it.toString(), 1)
            }
    }

    override fun markContentShared(isVideoContent: Boolean): Int? {
        // Chooses the video or news id list, each loaded lazily from storage and cached like
        // newsIdList.
        val sharedIdList = if (isVideoContent) {
            sharedVideoIdListCache ?: taskStorage.sharedVideoIdList.toMutableList().apply {
                sharedVideoIdListCache = this
            }
        } else {
            sharedNewsIdListCache ?: taskStorage.sharedNewsIdList.toMutableList().apply {
                sharedNewsIdListCache = this
            }
        }
        // A value of 0L means no share is pending. The pending id is counted only when a next
        // subtask is available; otherwise it stays in storage and the method returns null.
        val sharedContentIdCache = taskStorage.sharedContentIdCache

        // 先檢查有無快取上次的分享id，且該id尚未記錄在已分享id列
        if (sharedContentIdCache != 0L &&
            !sharedIdList.contains(sharedContentIdCache)
        ) {
            EtPointUtils.processNextAvailableTask(GROUP_SHARE_CONTENT)
                ?.also {
                    setTaskState(it.toString(), 1)
                    sharedIdList += sharedContentIdCache
                    if (isVideoContent) {
                        sharedVideoIdListCache = sharedIdList
                        taskStorage.sharedVideoIdList = sharedIdList
                    } else {
                        sharedNewsIdListCache = sharedIdList
                        taskStorage.sharedNewsIdList = sharedIdList
                    }
                    taskStorage.sharedContentIdCache = 0L
                    return it
                }
        }
        return null
    }

    @MainThread
    override fun logout() {
        // The in-memory caches and the snapshots are cleared before the base logout runs.
        newsIdListCache = null
        sharedNewsIdListCache = null
        sharedVideoIdListCache = null
        sharedTaskNotified = false
        inProcessingNewsTasks = null
        inProcessingShareTasks = null
        super.logout()
    }

    override fun logRewardedTaskNotOnServer() {
        // Records a non-fatal log entry.
        EtNonFatalLog.log020_MergeRewardedState("rewarded task not in server rewarded list!")
    }

    override fun List<MemberTaskBean>.sortTasks(): List<MemberTaskBean> {
        sortedByDescending { it.pointTaskInfo.sort }
        return sortAllTasks()
    }

    /**
     * Rebuilds the group maps from pointTasks, then sets the group flag of each member task at
     * state 2 or above. setPointTasks, setRewardedTasks and clearExpiredTasks rely on this.
     */
    fun finishCompletedTasks() {
        EtPointUtils.constructCountableTaskMap(pointTasks)
        memberTasks.filter {
            it.state >= 2
        }.forEach {
            finishGroupTaskByTid(it.pointTaskInfo.id)
        }
    }

    /** 群組型任務中的單個任務完成後，更新該任務在群組中的完成旗標 */
    fun finishGroupTaskByTid(tid: String) {
        // A non-numeric tid or an unknown group does nothing. The group-type check uses the first
        // task of the group.
        tid.toIntOrNull()?.let { id ->
            findGroupIdByTid(tid)?.let { groupId ->
                val taskType = findTaskTypeByGroupId(groupId)
                if (EtPointUtils.isGroupTypeTask(taskType)) {
                    EtPointUtils.finishGroupTask(groupId, id)
                }
            }
        }
    }
}
