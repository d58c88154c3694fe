package net.lantetix.phone.app.model.repository.models.impl

import androidx.annotation.MainThread
import net.lantetix.phone.app.model.data.bean.HourTimeBean
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.data.bean.toStoredPointTask
import net.lantetix.phone.app.model.repository.models.IPointTaskModel
import net.lantetix.phone.app.model.repository.models.ITaskStorage
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IMember
import org.koin.core.component.KoinComponent

/**
 * PointTaskModelBase is used to record point tasks information.
 *
 * @param taskStorage save task status
 * @param member    provide member state and array of task
 * @see    IEtMemberX
 */
abstract class PointTaskModelBase(
    private val taskStorage: ITaskStorage,
    val member: IMember
) : IPointTaskModel, KoinComponent {

    //
    // member fields
    //

    override var activate = false

    /**
     *  all task information
     */
    var pointTasks: List<PointTaskInfoBean> = emptyList()

    /**
     *  the tasks which may be stored in server if member logged in
     */
    private var rewardedTasks: List<RewardedTaskBean>? = null

    /**
     *  task array operating in local
     */
    var memberTasks: List<MemberTaskBean> = emptyList()

    /**
     * After restoring the reported status from the Server, when the task reward conditions are met, the status will be directly changed to the end state
     */
    var endStateIfRewarded = false

    /**
     *  the time point tasks expired
     */
    @get:MainThread
    final override var tasksExpiredTime: Long = 0L
        private set

    /**
     *  the time point tasks expired on each day
     */
    @get:MainThread
    final override var tasksExpiredHourTime: HourTimeBean = HourTimeBean(3, 0)
        private set

    //
    // abstract functions
    //

    /**
     * @param task - task information and its state
     * @return `true` if the states of this task are considered complete
     */
    protected abstract fun hasCompleteState(task: MemberTaskBean): Boolean

    //
    // open functions
    //

    /**
     * Sort the tasks
     */
    protected abstract fun List<MemberTaskBean>.sortTasks(): List<MemberTaskBean>

    /**
     * Adjust tasks state according to other tasks
     */
    protected open fun checkLockState() = Unit

    /**
     * Adjust tasks state according to the task which been rewarded, so we can unlock task which depend on it
     */
    protected open fun checkUnlockState(taskId: String) = Unit

    //
    // override functions
    //

    @MainThread
    override fun logout() {
        // Log out
        rewardedTasks = null
        // Reset so that the next server list counts as the first restore again.
        endStateIfRewarded = false
        taskStorage.logout()
        // The tasks are rebuilt after the storage logout, so states kept for the previous user are
        // not reused, and the result is then persisted.
        refreshMemberTasks()
        persistMemberTasks()
    }

    @MainThread
    override fun getTaskState(tid: String): Int {
        // Returns -1 when tid is not in memberTasks.
        return findTask(tid)?.state ?: -1
    }

    @MainThread
    override fun setTaskRewarded(tid: String, points: Int, rewardedTime: Long) {
        // An unknown tid is ignored and nothing is persisted.
        val task = findTask(tid) ?: return
        task.state = 2
        task.pointTaskInfo.rewards = points
        task.rewardedTime = rewardedTime
        // Unlocking runs before persisting, so dependent tasks are saved with their new state.
        checkUnlockState(tid)
        persistMemberTasks()
    }

    @get:MainThread
    override val tasks: List<MemberTaskBean>
        get() = memberTasks

    @MainThread
    override fun clearExpiredTasks(): Boolean {
        val cleared = clearStoredExpiredTasks()
        if (cleared) {
            // After expired entries are cleared, tasks are rebuilt from storage, and server
            // rewards are applied again only when logged in.
            refreshMemberTasks()
            // Apply server rewarded tasks when logged in
            if (member.isLogin()) {
                applyRewardedTasks()
            }
            persistMemberTasks()
        }
        return cleared
    }

    @MainThread
    override fun setTaskRewarded(tid: String, rewardedTime: Long) {
        val task = findTask(tid) ?: return
        task.state = 2
        task.rewardedTime = rewardedTime
        checkUnlockState(tid)
        persistMemberTasks()
    }

    @MainThread
    override fun getTaskInfo(tid: String): PointTaskInfoBean? {
        return findTask(tid)?.pointTaskInfo
    }

    @MainThread
    override fun setPointTasks(
        list: List<PointTaskInfoBean>,
        expiredTime: Long,
        expiredHourTime: HourTimeBean
    ) {
        // The old values must be read before they are overwritten. The hour time is not part of
        // the comparison, so a change to it alone does not rebuild the tasks.
        val diff = !(expiredTime == tasksExpiredTime && pointTasks == list)
        tasksExpiredTime = expiredTime
        tasksExpiredHourTime = expiredHourTime
        // Expired entries are cleared even when the list is unchanged.
        clearStoredExpiredTasks()
        if (diff) {
            pointTasks = list
            refreshMemberTasks()
            if (member.isLogin()) {
                // A rebuilt list is persisted only while a member is logged in.
                persistMemberTasks()
            }
        }
    }

    @MainThread
    override fun setTaskState(tid: String, state: Int, syncStorage: Boolean) {
        val task = findTask(tid) ?: return
        task.state = state
        // Without syncStorage the change stays in memory until the next persist.
        if (syncStorage) {
            persistMemberTasks()
        }
    }

    @MainThread
    override fun getRewardedTasks(): List<RewardedTaskBean>? {
        return rewardedTasks
    }

    @MainThread
    override fun setRewardedTasks(list: List<RewardedTaskBean>) {
        // This is true only for the first server list after a logout, so that list moves rewarded
        // tasks to state 3 and later lists use state 2.
        endStateIfRewarded = rewardedTasks == null
        rewardedTasks = list
        applyRewardedTasks()
        persistMemberTasks()
    }

    //
    // private functions/extension functions
    //

    /**
     * find tasks which containing [tid] on array [memberTasks]
     */
    fun findTask(tid: String): MemberTaskBean? {
        return memberTasks.firstOrNull { it.pointTaskInfo.id == tid }
    }

    /**
     *  refresh current tasks state to the [memberTasks],replace it if there's new task
     */
    protected fun refreshMemberTasks() {
        val storedTasks = if (member.isLogin()) {
            taskStorage.getTasks(member.getUserId())
        } else {
            null
        }
        // Only the state is restored from storage; rewardedTime always restarts at 0, and tasks
        // with no stored entry start at state 0.
        memberTasks = pointTasks.map {
            // If storage holds duplicate tids, the first entry wins.
            val task = storedTasks?.firstOrNull { s -> s.tid == it.id }
            MemberTaskBean(
                pointTaskInfo = it,
                state = task?.state ?: 0,
                rewardedTime = 0L
            )
        }.sortTasks()
    }

    /**
     * After getting restore [rewardedTasks] from server, adjust tasks state in [memberTasks]
     */
    private fun applyRewardedTasks() {
        val rewardedTasks = this.rewardedTasks ?: return
        memberTasks.forEach {
            val rt = rewardedTasks.firstOrNull { r -> r.id == it.pointTaskInfo.id }
            // The server time replaces any local rewardedTime, and tasks not on the server get 0.
            it.rewardedTime = rt?.createTime ?: 0L
            if (rt != null && it.state < 2) {
                if (endStateIfRewarded) {
                    it.state = 3
                } else {
                    it.state = 2
                }
            } else if (rt == null && it.state >= 2) {
                logRewardedTaskNotOnServer()
                if (hasCompleteState(it) && isTaskCompleted(it.pointTaskInfo.groupId)) {
                    it.state = 1
                } else {
                    it.state = 0
                }
            } else if (
                rt == null && it.state < 2 &&
                it.pointTaskInfo.id == "1010" &&
                (member as? IEtMemberX)?.isEtmallAccountExist == true
            ) {
                it.state = 1
            }
        }
        // Runs once, after every task state has been adjusted.
        checkLockState()
    }

    /**
     * save [memberTasks] and the expired time to [taskStorage]
     */
    private fun persistMemberTasks() {
        // Tasks are saved under member.getUserId() whether or not a member is logged in.
        val storedTasks =
            memberTasks.map { it.toStoredPointTask() }
        taskStorage.setTasks(
            member.getUserId(),
            storedTasks,
            tasksExpiredTime
        )
    }

    /**
     *  Clear Stored Expired Tasks
     */
    open fun clearStoredExpiredTasks(): Boolean {
        return taskStorage.clearExpiredTasks()
    }

    /**
     *  report a rewarded task which is not on server
     */
    protected abstract fun logRewardedTaskNotOnServer()
}
