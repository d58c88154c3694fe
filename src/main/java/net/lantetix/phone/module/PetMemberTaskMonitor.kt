/*
 * Tracks pet member point tasks by reading and advancing their stored state in the point task
 * model and reporting changes to one optional listener. States only move forward through the
 * numeric order INIT, COMPLETED, REWARDED, NOTIFIED. checkState promotes INIT to COMPLETED when
 * the login or profile condition holds, and setTaskRewarded and setTaskNotified record later
 * stages. checkState, setTaskRewarded, setTaskNotified and getTaskProgress first require a
 * logged-in member and an activated model, so nothing is changed or reported while logged out.
 * Task indexes are mapped to ids through EtPointUtils, and indexes with no id are ignored.
 */
package net.lantetix.phone.module

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.models.IPointTaskModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.TaskCompletionHelper
import net.lantetix.phone.utils.EtPointUtils

/**
 * Monitor implementation for pet member tasks
 -- Notes --
 DO NOT make any changes of completed task, for instance, after logout completed task does not revert to init state
 */
class PetMemberTaskMonitor(
    logTag: String,
    private val petMember: IEtPetMember,
    private val petMemberPointTaskModel: IPointTaskModel
):ITaskMonitor {

    /**
     * The only receiver of completed and rewarded events; while it is null, state still changes
     * but nobody is told.
     */
    private var listener: ITaskMonitor.IStateChangedListener? = null
    /**
     * The log tag joins the caller's tag with this class's simple name.
     */
    private val logger = EtLogDelegate.create(EtStringUtils.appendTags(logTag, javaClass.simpleName))

    override fun setStateChangedListener(listener: ITaskMonitor.IStateChangedListener?) {
        this.listener = listener
    }

    override fun getTaskDependencyTitle(taskId: String): String? {
        return null
    }

    // Pet tasks have no read-news task.
    override fun getNewsReadCount(): Int = 0

    /**
     * Reads the model directly without the login or activation check that getTaskProgress applies.
     */
    override fun getTaskInfo(taskId: String): PointTaskInfoBean? {
        return petMemberPointTaskModel.getTaskInfo(taskId)
    }

    // Pet tasks are not grouped, so the represented task is the task itself.
    override fun getRepresentedTaskInfo(taskId: String, groupId: Int): PointTaskInfoBean? =
        getTaskInfo(taskId)

    /**
     * Delegates to getTaskProgress, so it also returns Init while the monitor is inactive.
     */
    override fun getRepresentedTaskProgress(taskId: String, groupId: Int): ITaskMonitor.TaskProgress =
        getTaskProgress(taskId)

    override fun getTaskState(taskId: String): Int {
        return petMemberPointTaskModel.getTaskState(taskId)
    }

    /**
     * Always false, in line with getNewsReadCount returning 0.
     */
    override fun isNewsRead(id: Long): Boolean {
        return false
    }

    /**
     * Check task status for corresponding task index.
     */
    override fun checkState(vararg taskIndexes: Int) {
        if (!isMonitorActive()) return

        var changedState: Int
        val infoList = ArrayList<ITaskMonitor.TaskCompletedInfo>()

        //check all specified tasks
        taskIndexes.forEach { taskIndex ->
            val taskId = EtPointUtils.petTaskIndexToId(taskIndex) ?: return@forEach
            // The stored state picks the branch below. Tasks already COMPLETED or NOTIFIED fall to
            // the else branch and are left untouched.
            val prevState = petMemberPointTaskModel.getTaskState(taskId)
            logger.d("[checkState] tid: $taskId, before state: $prevState")
            changedState = prevState
            when(prevState) {

                PointStates.INIT -> {
                    // Only LOGIN and FILL_PROFILE can complete locally; any other index stays INIT
                    // here.
                    val taskCompleted = when (taskIndex) {
                        PointTasks.LOGIN -> petMember.isLogin()
                        PointTasks.FILL_PROFILE -> TaskCompletionHelper.isPetMemberProfileCompleted(petMember)
                        else -> false
                    }
                    if (taskCompleted) {
                        changedState = PointStates.COMPLETED
                        petMemberPointTaskModel.setTaskState(taskId, PointStates.COMPLETED)
                    }
                    // changedState becomes COMPLETED only when taskCompleted was true, because
                    // prevState was INIT.
                    if (changedState == PointStates.COMPLETED) notifyTaskStateChanged(taskIndex, taskId, changedState)
                }

                // A rewarded task is reported again on every checkState call that includes it,
                // through onStateRewarded.
                PointStates.REWARDED -> {
                    //notify listener
                    notifyTaskStateChanged(taskIndex, taskId, changedState)
                }

                else -> {
                    //do nothing
                }
            }
        }

        //notify listener when there are any updated tasks
        if (infoList.isNotEmpty()) {
            listener?.onStateCompleted(infoList)
        }
    }

    override fun setTaskNotified(taskIndex: Int) {
        if (!isMonitorActive()) return

        val taskId = EtPointUtils.petTaskIndexToId(taskIndex) ?: return

        logger.d("[setTaskNotified] taskIndex: $taskIndex")

        val prevState = petMemberPointTaskModel.getTaskState(taskId)
        val targetState = PointStates.NOTIFIED
        // Forward-only move: for example, prev INIT(0) records a reward timestamp and then becomes
        // NOTIFIED(3); prev REWARDED(2) just becomes 3; prev NOTIFIED does nothing.
        if (prevState < targetState) {
            if (prevState < PointStates.REWARDED) {
                //set task completion timestamp and reward state
                petMemberPointTaskModel.setTaskRewarded(taskId, DateTimeManager.getCurrentTimeInMillis())
            }
            petMemberPointTaskModel.setTaskState(taskId, targetState)
        }
    }

    override fun setTaskRewarded(taskIndex: Int, rewardValue: Int) {
        if (!isMonitorActive()) return

        val taskId = EtPointUtils.petTaskIndexToId(taskIndex) ?: return

        logger.d("[setTaskRewarded] taskIndex: $taskIndex")

        val prevState = petMemberPointTaskModel.getTaskState(taskId)
        // The reward is recorded at most once, since a task already at REWARDED(2) or NOTIFIED(3)
        // is skipped. The listener is told only when it is recorded.
        if (prevState < PointStates.REWARDED) {
            //set task reward and completion timestamp
            petMemberPointTaskModel.setTaskRewarded(taskId, rewardValue, DateTimeManager.getCurrentTimeInMillis())
            notifyTaskStateChanged(taskIndex, taskId, PointStates.REWARDED)
        }
    }

    private fun isMonitorActive(): Boolean {
        // Both conditions must hold; after logout every guarded call returns early, so completed
        // tasks keep their state.
        return petMember.isLogin() && petMemberPointTaskModel.activate
    }

    private fun notifyTaskStateChanged(taskIndex: Int, taskId: String, taskState: Int) {
        // Without a listener, or without task info for the id, nothing is sent.
        val listener = this.listener ?: return
        val taskInfo = petMemberPointTaskModel.getTaskInfo(taskId)?: return
        listener.apply {
            // Only COMPLETED and REWARDED produce a callback; any other state is silently ignored.
            when(taskState) {
                PointStates.COMPLETED -> this.onStateCompleted(listOf(ITaskMonitor.TaskCompletedInfo(taskIndex, taskId, taskInfo)))
                PointStates.REWARDED -> this.onStateRewarded(taskInfo)
            }
        }
    }

    override fun getTaskProgress(taskId: String): ITaskMonitor.TaskProgress {
        if(!isMonitorActive()) return ITaskMonitor.TaskProgress.Init()

        // Any state at COMPLETED(1) or later counts, so REWARDED and NOTIFIED also report
        // Completed(1).
        val isCompleted = petMemberPointTaskModel.getTaskState(taskId)>=PointStates.COMPLETED
        return if(isCompleted) ITaskMonitor.TaskProgress.Completed(
            1
        ) else ITaskMonitor.TaskProgress.Init()
    }

    override fun markNewsRead(newsId: Long) {
        //do nothing
    }

}

/**
 * Pet task states; a higher value is a later state.
 */
private object PointStates {
    /**
     * The comparisons in setTaskNotified, setTaskRewarded and getTaskProgress depend on these
     * values rising in step with the task's progress.
     */
    const val INIT = 0
    const val COMPLETED = 1
    const val REWARDED = 2
    const val NOTIFIED = 3
}

/**
 * Server task indexes of the pet tasks this monitor can complete locally.
 */
private object PointTasks {
    /** 首次收藏：登入即完成 */
    const val LOGIN = 1

    /** 完成個人資料 */
    const val FILL_PROFILE = 2
}
