package net.lantetix.phone.module

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean

interface ITaskMonitor : IHaveReadTask {

    /**
     * No-op by default; only implementations that track shared content need to override it.
     */
    fun cacheSharedContentId(contentId: Long) {
    }

    /**
     * 任務狀態改變事件通知列表
     *
     * @param listener 每次任務狀態變更，listener 會更新該筆任務狀態
     */
    fun setStateChangedListener(listener: IStateChangedListener?)

    /**
     * 確認任務狀態是否由未完成轉成已完成狀態
     *
     * @param groupIds 要確認的任務分群 id
     */
    fun checkState(vararg groupIds: Int)

    /**
     * 取得任務 對應的 [PointTaskInfoBean]
     *
     * @param taskId 任務 uuid (from API param: tid)
     * @param groupId 任務分群 id
     */
    fun getRepresentedTaskInfo(taskId: String, groupId: Int): PointTaskInfoBean?

    /**
     * 取得任務 對應的 [TaskProgress]
     *
     * @param taskId 任務 uuid (from API param: tid)
     * @param groupId 任務分群 id
     */
    fun getRepresentedTaskProgress(taskId: String, groupId: Int): TaskProgress

    /**
     * 取得任務狀態，狀態定義為：
     * 沒有完成任何一次動作 -> -1, 完成後尚未領取 -> 0, 重置後尚未領取 -> 2, 已領取者則為 >=1 的數字。
     */
    fun getTaskState(taskId: String): Int

    /**
     * 領取點數後，更新任務狀態
     *
     * @param taskIndex task index (server side)
     * @param points 獲取點數
     */
    fun setTaskRewarded(taskIndex: Int, points: Int)

    /**
     * 已通知過任務，更新任務狀態
     *
     * @param groupId 已上報的 groupId
     */
    fun setTaskNotified(groupId: Int)

    /**
     * Listener of task state updated.
     */
    interface IStateChangedListener {
        /**
         * onStateRewarded called when a task is rewarded.
         */
        fun onStateRewarded(taskInfo: PointTaskInfoBean)

        /**
         * onStateCompleted called when rewarded and completed tasks are checked locally.
         */
        fun onStateCompleted(taskInfoList: List<TaskCompletedInfo>)
    }

    /**
     * Delivered through onStateCompleted; keeps the server-side task index next to the tid and its
     * info.
     */
    data class TaskCompletedInfo(
        val taskIndex: Int,
        val tid: String,
        val taskInfo: PointTaskInfoBean,
    )

    /**
     * [TaskProgress] could be initialized when the progress is [Init], [InProgress]
     * and [Completed].
     */
    sealed class TaskProgress(
        open val value: Int,
        open val completedCount: Int,
        open val totalCount: Int? = null,
    ) {
        /**
         * Always 0 with nothing completed; totalCount may still be unknown.
         */
        data class Init(
            override val totalCount: Int? = null,
        ) : TaskProgress(value = 0, completedCount = 0, totalCount = totalCount)

        /**
         * Unlike Init and Completed, InProgress requires a known totalCount. Value sits on the
         * scale where Init is 0 and Completed is 100.
         */
        data class InProgress(
            override val value: Int,
            override val completedCount: Int,
            override val totalCount: Int,
        ) : TaskProgress(value = value, completedCount = completedCount, totalCount = totalCount)

        /**
         * Value is fixed at 100 and every unit counts as done. Completed(5) gives completedCount
         * 5; with a null total, completedCount is 0.
         */
        data class Completed(
            override val totalCount: Int? = null,
        ) : TaskProgress(value = 100, completedCount = totalCount ?: 0, totalCount = totalCount)
    }

    /**
     * call when content shared, default no operation
     * @param isVideoContent true if content is video
     */
    /**
     * 取得任務 對應的 [PointTaskInfoBean]; null when the task is unknown.
     *
     * @param taskId 任務 uuid (from API param: tid)
     */
    fun getTaskInfo(taskId: String): PointTaskInfoBean? = null

    /**
     * Title of the task [taskId], shown on the tasks that must wait for it; null when unknown.
     */
    fun getTaskDependencyTitle(taskId: String): String? = null

    /**
     * 取得任務 對應的 [TaskProgress]; [TaskProgress.Init] by default.
     */
    fun getTaskProgress(taskId: String): TaskProgress = TaskProgress.Init()

    fun markContentShared(isVideoContent: Boolean) {

    }

    /**
     * No-op by default; override to free anything the monitor holds.
     */
    fun release() {

    }
}
