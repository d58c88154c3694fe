/*
 * Records the mood chosen for each news item, keyed by id and type. It keeps the table bounded by
 * counting rows and dropping the oldest by update_time.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import net.lantetix.phone.database.entity.RefreshTimeBean
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity

@Dao
interface SelectedNewsMoodDao {

    @Query("SELECT * FROM SelectedNewsMood WHERE id=:id AND type=:type")
    suspend fun get(id: Long, type: Short): SelectedNewsMoodEntity?

    @Query("SELECT * FROM SelectedNewsMood")
    suspend fun getAll(): List<SelectedNewsMoodEntity>

    @Update(entity = SelectedNewsMoodEntity::class)
    suspend fun updateTime(bean: RefreshTimeBean)

    @Query("SELECT COUNT(*) FROM SelectedNewsMood")
    suspend fun getTotalCount(): Int

    /**
     * Deletes rows whose update_time is among the count oldest values, so ties can remove extra
     * rows: times 1, 2, 2, 3 with count 2 delete three rows.
     */
    @Query("DELETE FROM SelectedNewsMood WHERE update_time IN (SELECT update_time FROM SelectedNewsMood ORDER BY update_time LIMIT :count)")
    suspend fun deleteExpiredEntities(count: Int)

    /**
     * REPLACE removes any row with a clashing key before inserting the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SelectedNewsMoodEntity)
}
