/*
 * Stores comments keyed by a session number; every filtered read, count and delete includes the
 * session, so rows from different sessions never mix. Paged reads sort by main_position, then
 * sub_position. The MIN and MAX queries report the position range already stored. Partial updates
 * through LikeCount and ReplyCount change single columns without rewriting the whole row.
 */
package net.lantetix.phone.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import net.lantetix.phone.database.entity.CommentEntity
import net.lantetix.phone.database.entity.LikeCount
import net.lantetix.phone.database.entity.ReplyCount

@Dao
interface CommentDao {
    /**
     * Room's PagingSource invalidates itself when CommentTable changes, so the pager reloads after
     * inserts, updates or deletes.
     */
    @Query("SELECT * FROM CommentTable WHERE session=:session ORDER BY main_position ASC, sub_position ASC")
    fun getAll(session: Long): PagingSource<Int, CommentEntity>

    /**
     * Not suspend and without a session filter: it runs on the caller's thread and returns rows
     * from every session.
     */
    @Query("SELECT * FROM CommentTable")
    fun getAll(): List<CommentEntity>

    @Query("SELECT * FROM CommentTable WHERE id=:id AND session=:session LIMIT 1")
    suspend fun getCommentById(id: String, session: Long): CommentEntity

    /**
     * Nullable because MIN or MAX over zero rows yields NULL, so an empty session gives null, not
     * 0.
     */
    @Query("SELECT MIN(main_position) FROM CommentTable WHERE session=:session")
    suspend fun getMinMainPosition(session: Long): Int?

    @Query("SELECT MAX(main_position) FROM CommentTable WHERE session=:session")
    suspend fun getMaxMainPosition(session: Long): Int?

    @Query("SELECT MIN(sub_position) FROM CommentTable WHERE main_id=:mainId AND session=:session")
    suspend fun getMinSubPosition(mainId: String, session: Long): Int?

    @Query("SELECT COUNT(*) FROM CommentTable WHERE main_id=:mainId AND session=:session")
    suspend fun getSubCommentCount(mainId: String, session: Long): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: CommentEntity)

    /**
     * Room finds the row by the primary key fields inside LikeCount and writes only the columns
     * that LikeCount declares.
     */
    @Update(entity = CommentEntity::class)
    suspend fun updateLikeCount(likeCount: LikeCount)

    @Update(entity = CommentEntity::class)
    suspend fun updateReplyCount(replyCount: ReplyCount)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entity: List<CommentEntity>)

    @Query("DELETE FROM CommentTable")
    suspend fun deleteAll(): Int

    /**
     * Returns the number of rows deleted, which is 0 when no comment has that id in the session.
     */
    @Query("DELETE FROM CommentTable WHERE id=:id AND session=:session")
    suspend fun delete(id: String, session: Long): Int

    @Query("DELETE FROM CommentTable WHERE main_id=:mainId AND session=:session")
    suspend fun deleteByMainId(mainId: String, session: Long): Int

    @Query("SELECT like_count FROM CommentTable WHERE id=:id AND session=:session LIMIT 1")
    suspend fun getLikeCount(id: String, session: Long): Int
}
