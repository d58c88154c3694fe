/*
 * Stores program bookmarks. Every query here skips rows whose favorite_id is 0, so reads return
 * and deletes remove only rows that hold a favorite id. Lists come back in ascending position
 * order.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.database.entity.ProgramBookmarkEntity

@Dao
interface ProgramBookmarkDao {

    @Upsert
    suspend fun insert(entity: ProgramBookmarkEntity)

    @Upsert
    suspend fun insertAll(entity: List<ProgramBookmarkEntity>)

    @Query("SELECT * FROM ProgramBookmark WHERE favorite_id!=0 ORDER BY position ASC")
    suspend fun getAll(): List<ProgramBookmarkEntity>

    @Query("SELECT * FROM ProgramBookmark WHERE favorite_id!=0 ORDER BY position ASC")
    fun getAllFlow(): Flow<List<ProgramBookmarkEntity>>

    /**
     * Returns null when the program has no row with a non-zero favorite id. The Flow version below
     * re-emits on table changes, so removing the bookmark makes it emit null.
     */
    @Query("SELECT favorite_id FROM ProgramBookmark WHERE id= :id AND favorite_id!=0")
    suspend fun getFavoriteIdByProgramId(id: Long): Long?

    @Query("SELECT favorite_id FROM ProgramBookmark WHERE id= :id AND favorite_id!=0")
    fun getFavoriteIdByProgramIdFlow(id: Long): Flow<Long?>

    @Query("DELETE FROM ProgramBookmark WHERE favorite_id!=0")
    suspend fun deleteAll(): Int

    @Query("DELETE FROM ProgramBookmark WHERE favorite_id IN (:favoriteIdList)")
    suspend fun deleteByFavoriteId(favoriteIdList: List<Long>): Int
}
