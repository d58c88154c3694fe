/*
 * Holds a member's tasks, each with id, type and state, and an expiry time.
 */
package net.lantetix.phone.app.model.data.bean

/**
 * 任務資訊
 *
 */
data class StoredPointTasksBean (
    var memberId:String,
    var taskList:List<Task>,
    val expiredTime:Long
) {
    data class Task (
        val tid:String,
        val type:Int,
        val state:Int
    )
}
