/*
 * Records the mood selected for each program, keyed by id and programType. Writes go through
 * upsert, and the table is trimmed by counting rows and dropping those with the oldest
 * update_time.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.database.entity.RefreshVideoTimeBean
import net.lantetix.phone.database.entity.SelectedVideoMoodEntity

@Dao
interface SelectedVideoMoodDao {
    @Upsert
    suspend fun insert(entity: SelectedVideoMoodEntity)

    @Query("SELECT * FROM SelectedVideoMoodEntity WHERE id=:id AND program_type=:programType")
    suspend fun get(id: Long, programType: Int): SelectedVideoMoodEntity?

    @Query("SELECT * FROM SelectedVideoMoodEntity")
    suspend fun getAll(): List<SelectedVideoMoodEntity>

    /**
     * Emits null when no row exists and re-emits whenever the table changes, so observers see a
     * new selection without querying again.
     */
    @Query("SELECT selected_mood_id FROM SelectedVideoMoodEntity WHERE id=:id AND program_type=:programType")
    fun getSelectedMoodIdFlow(id: Long, programType: Int): Flow<String?>

    /**
     * Writes only the columns in RefreshVideoTimeBean, on the row whose primary key it carries.
     */
    @Update(entity = SelectedVideoMoodEntity::class)
    suspend fun updateTime(bean: RefreshVideoTimeBean)

    @Query("SELECT COUNT(*) FROM SelectedVideoMoodEntity")
    suspend fun getTotalCount(): Int

    /**
     * Rows that tie on update_time are all removed, so more than count rows can go, and a count of
     * 0 deletes none.
     */
    @Query("DELETE FROM SelectedVideoMoodEntity WHERE update_time IN (SELECT update_time FROM SelectedVideoMoodEntity ORDER BY update_time LIMIT :count)")
    suspend fun deleteExpiredEntities(count: Int)
}
