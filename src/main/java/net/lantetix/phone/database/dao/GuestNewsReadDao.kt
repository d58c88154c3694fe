/*
 * Records which news items were read, each with a timestamp, and answers recency questions against
 * a cutoff supplied by the caller. Reads use >= and deletion uses <, so a row stamped exactly at
 * the cutoff is counted and kept.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import net.lantetix.phone.database.entity.GuestNewsReadEntity

@Dao
interface GuestNewsReadDao {
    /**
     * Not suspend, so it blocks the calling thread.
     */
    @Query("SELECT * FROM guest_news_read")
    fun getAll(): List<GuestNewsReadEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: GuestNewsReadEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entity: List<GuestNewsReadEntity>)

    @Query("SELECT COUNT(*) FROM guest_news_read WHERE timestamp >= :timestamp")
    suspend fun getCountAfterTimestamp(timestamp: Long): Int

    @Query("DELETE FROM guest_news_read")
    suspend fun deleteAll()

    @Query("DELETE FROM guest_news_read WHERE timestamp < :timestamp")
    suspend fun deleteTimestampBefore(timestamp: Long)

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean. It is true only when the news id, kind
     * and recency all match on a single row.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM guest_news_read WHERE news_id = :newsId AND kind = :kind AND timestamp >= :timestamp)")
    suspend fun containsEntityAfterTimestamp(newsId: Long, kind: Short, timestamp: Long): Boolean
}
