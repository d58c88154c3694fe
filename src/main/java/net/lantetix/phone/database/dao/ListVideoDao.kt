/*
 * Caches video list rows in ListVideo, keyed by listType and listId. Rows are read in ascending
 * position order as a PagingSource, a one-shot list, or a Flow that re-emits whenever the table
 * changes. Writes go through upsert, so inserting a row whose primary key already exists updates
 * that row and does not fail.
 */
package net.lantetix.phone.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.database.entity.ListVideoEntity

@Dao
interface ListVideoDao {

    @Upsert
    suspend fun insertAll(entity: List<ListVideoEntity>)

    @Upsert
    suspend fun insert(entity: ListVideoEntity)

    @Query("SELECT * FROM ListVideo WHERE list_type=:listType AND list_id=:listId ORDER BY position ASC")
    fun getAllByPagingSource(listType: Int, listId: Int): PagingSource<Int, ListVideoEntity>

    @Query("SELECT * FROM ListVideo WHERE list_type=:listType AND list_id=:listId ORDER BY position ASC")
    suspend fun getAll(listType: Int, listId: Int): List<ListVideoEntity>

    @Query("SELECT * FROM ListVideo WHERE list_type=:listType AND list_id=:listId ORDER BY position ASC")
    fun getAllFlow(listType: Int, listId: Int): Flow<List<ListVideoEntity>>

    /**
     * Only rows of the given list count toward the maximum.
     */
    @Query("SELECT MAX(position) FROM ListVideo WHERE list_type=:listType AND list_id=:listId")
    suspend fun getMaxMainPosition(listType: Int, listId: Int): Int

    @Query("SELECT COUNT(*) FROM ListVideo WHERE list_type=:listType AND list_id=:listId")
    suspend fun getListSize(listType: Int, listId: Int): Int

    /**
     * Removes just this one list and returns how many rows went. The no-argument overload below
     * clears the whole table.
     */
    @Query("DELETE FROM ListVideo WHERE list_type=:listType AND list_id=:listId")
    suspend fun deleteAll(listType: Int, listId: Int): Int

    @Query("DELETE FROM ListVideo")
    suspend fun deleteAll(): Int

    /**
     * Writes the same play_url into every row of the list in a single statement.
     */
    @Query("UPDATE ListVideo SET play_url=:defaultUrl WHERE list_type=:listType AND list_id=:listId")
    suspend fun resetAllPlayUrl(listType: Int, listId: Int, defaultUrl: String = "")
}
