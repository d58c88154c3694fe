/*
 * Reads and clears LiveReminder rows through RxJava types. getWithSingle signals an error when no
 * row has the id, and deleteAll does nothing until subscribed.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single
import net.lantetix.phone.database.entity.LiveReminderEntity

@Dao
abstract class LiveReminderDao : BaseDao<LiveReminderEntity>() {

    @Query("SELECT * FROM LiveReminder")
    abstract fun getAll(): Single<List<LiveReminderEntity>>

    @Query("SELECT * FROM LiveReminder WHERE id= :id")
    abstract fun getWithSingle(id: Long): Single<LiveReminderEntity>

    @Query("DELETE FROM LiveReminder")
    abstract fun deleteAll(): Completable
}
