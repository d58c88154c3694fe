/*
 * Stores point-task records per member id with an expiry time, and declares clearing of expired
 * records and logout.
 */
package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.StoredPointTasksBean

interface ITaskStorage {

    fun setTasks(memberId: String, tasks: List<StoredPointTasksBean.Task>, expireTime: Long)

    fun getTasks(memberId: String): List<StoredPointTasksBean.Task>

    fun clearExpiredTasks(): Boolean
    fun logout()
}
