/*
 * Holds video bookmarks in VideoBookmark_15. Rows with a non-zero favorite_id form one set and the
 * rest are legacy, and each set has its own read and delete calls. Lists come newest first by
 * create_time. Deletes run blocking Room queries inside Single.create, so nothing is removed until
 * subscription, and the Single then emits the number of rows removed or signals an error if the
 * query throws.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.database.entity.VideoBookmarkEntity

@Dao
abstract class VideoBookmarkDao : BaseDao<VideoBookmarkEntity>() {

    /**
     * Emits null when the video has no bookmark with a favorite id, and emits again after each
     * change to the table.
     */
    @Query("SELECT favorite_id FROM VideoBookmark_15 WHERE id= :id AND favorite_id!=0")
    abstract fun getFavoriteIdWithFlow(id: Long): Flow<Long?>

    @Query("SELECT * FROM VideoBookmark_15 WHERE id= :id AND favorite_id!=0")
    abstract fun getWithSingle(id: Long): Single<VideoBookmarkEntity?>

    @Query("SELECT * FROM VideoBookmark_15 WHERE favorite_id!=0 ORDER BY create_time DESC")
    abstract fun getAll(): Single<List<VideoBookmarkEntity>>

    fun deleteAll(): Single<Int> =
        Single.create<Int> { emitter -> emitter.onSuccess(deleteEntities()) }

    @Query("DELETE FROM VideoBookmark_15 WHERE favorite_id!=0")
    abstract fun deleteEntities(): Int

    fun deleteByFavoriteId(favoriteIdList: List<Long>): Single<Int> =
        Single.create<Int> { emitter -> emitter.onSuccess(deleteEntitiesByFavoriteId(favoriteIdList)) }

    @Query("DELETE FROM VideoBookmark_15 WHERE favorite_id IN (:favoriteIdList)")
    abstract fun deleteEntitiesByFavoriteId(favoriteIdList: List<Long>): Int

    // Legacy bookmarks are the rows without a favorite id (favorite_id=0).
    @Query("SELECT * FROM VideoBookmark_15 WHERE favorite_id=0 ORDER BY create_time DESC")
    abstract fun getLegacyAll(): Single<List<VideoBookmarkEntity>>

    fun deleteLegacyAll(): Single<Int> =
        Single.create<Int> { emitter -> emitter.onSuccess(deleteLegacyEntities()) }

    @Query("DELETE FROM VideoBookmark_15 WHERE favorite_id=0")
    abstract fun deleteLegacyEntities(): Int
}
