/*
 * Reads and writes the AutoMedia table through suspend functions, so every call must come from a
 * coroutine. Inserts replace any row with the same primary key. Lookups go by id and type, by
 * audio parent id, or by a substring of the title. Each lookup returns a list that is empty when
 * no row matches.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import net.lantetix.phone.database.entity.AutoMediaEntity

@Dao
interface AutoMediaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: AutoMediaEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entity: List<AutoMediaEntity>)

    @Query("SELECT * FROM AutoMedia WHERE id = :id AND type = :type")
    suspend fun get(id: String, type: Int) : List<AutoMediaEntity>

    @Query("SELECT * FROM AutoMedia")
    suspend fun getAll(): List<AutoMediaEntity>

    @Query("SELECT * FROM AutoMedia WHERE audio_parent_id = :parentId")
    suspend fun getListByParentId(parentId: String): List<AutoMediaEntity>

    /**
     * Returns the number of rows removed, which is 0 on an empty table.
     */
    @Query("DELETE FROM AutoMedia")
    suspend fun deleteAll(): Int

    /**
     * The query is wrapped in % wildcards, so "news" matches "Evening news". Any % or _ inside the
     * query also acts as a wildcard. An empty query matches every row with a non-null title, and
     * SQLite's LIKE ignores ASCII case by default.
     */
    @Query("SELECT * FROM AutoMedia WHERE title LIKE '%' || :query || '%'")
    suspend fun searchByTitleContains(query: String): List<AutoMediaEntity>
}
