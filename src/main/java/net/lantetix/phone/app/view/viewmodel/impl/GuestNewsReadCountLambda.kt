/*
 * Records that a guest read a news item and updates the view model's read count, capped at 50. An
 * item is counted only once since the last task expiry time.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.database.dao.GuestNewsReadDao
import net.lantetix.phone.database.entity.GuestNewsReadEntity

class GuestNewsReadCountLambda(val model: GuestNewsReadViewModel, val newsId: Long, val kind: Short) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        try {
            val readCount: Int = model.getReadCount()
            // At 50 or more nothing is inserted and readCount is not republished.
            if (readCount >= 50) {
                return
            }
            val dao: GuestNewsReadDao = model.guestNewsReadDao
            val expiredTime: Long = model.getLastTasksExpiredTime()
            if (dao.containsEntityAfterTimestamp(newsId, kind, expiredTime)) {
                // The item was already recorded after the expiry time, so the current count is
                // republished without adding to it.
                model.readCount.value = readCount
                return
            }
            val entity: GuestNewsReadEntity = GuestNewsReadEntity(newsId, kind)
            dao.insert(entity)
            // For example, a count of 12 inserts the row and publishes 13.
            model.readCount.value = readCount + 1
        } catch (e: Exception) {
            // Failures are ignored; the read count is left unchanged.
        }
    }
}
