/*
 * Extends the point task model with member state: tracking of read and shared content, task groups
 * with their progress and notices, lock checks, and removal of stored expired tasks.
 */
package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.module.ITaskMonitor

/**
 * 會員點數任務 (讀新聞、分享內容等) 的狀態
 */
interface IMemberPointTaskModel : IPointTaskModel {
    /**
     * newsIdList is mutable here, while the storage exposes it as a read-only List.
     */
    var newsIdList: MutableList<Long>
    var notifiedNewsTaskCount: Int
    var sharedTaskNotified: Boolean

    fun setGroupTaskNotified(groupId: Int)
    /**
     * Tasks are addressed by a tid string, and groups by an Int id.
     */
    fun getRepresentedTaskInfo(tid: String, groupId: Int): PointTaskInfoBean?
    fun getTaskGroupProgress(groupId: Int): ITaskMonitor.TaskProgress
    fun isTaskGroupCompleted(groupId: Int): Boolean
    fun isReadNewsTaskByTid(tid: String): Boolean
    fun isShareContentTaskByTid(tid: String): Boolean
    fun cacheSharedId(contentId: Long)
    fun checkLockState()
    fun checkUnlockState(taskId: String)
    fun clearStoredExpiredTasks(): Boolean
    fun markNewsRead(newsId: Long): Int?
    fun markContentShared(isVideoContent: Boolean): Int?
    fun logRewardedTaskNotOnServer()
}
