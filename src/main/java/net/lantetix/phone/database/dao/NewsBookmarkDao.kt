/*
 * Splits NewsBookmark rows into bookmarks with a non-zero favorite_id and legacy ones, and gives
 * each group its own read and delete calls, so clearing one group never touches the other. Reads
 * come newest first by create_time. Each delete is a blocking query wrapped in Single.create, so
 * it runs on subscription and emits the deleted row count.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Single
import net.lantetix.phone.database.entity.NewsBookmarkEntity

@Dao
abstract class NewsBookmarkDao : BaseDao<NewsBookmarkEntity>() {

    @Query("SELECT * FROM NewsBookmark WHERE id= :id AND type= :type AND favorite_id!=0")
    abstract fun getWithSingle(id: Long, type: Short): Single<NewsBookmarkEntity?>

    @Query("SELECT * FROM NewsBookmark WHERE favorite_id!=0 ORDER BY create_time DESC")
    abstract fun getAll(): Single<List<NewsBookmarkEntity>>

    fun deleteAll(): Single<Int> =
        Single.create<Int> { emitter -> emitter.onSuccess(deleteEntities()) }

    @Query("DELETE FROM NewsBookmark WHERE favorite_id!=0")
    abstract fun deleteEntities(): Int

    fun deleteByFavoriteId(favoriteIdList: List<Long>): Single<Int> =
        Single.create<Int> { emitter -> emitter.onSuccess(deleteEntitiesByFavoriteId(favoriteIdList)) }

    /**
     * Room expands the list into one placeholder per id, and an empty list matches no rows.
     */
    @Query("DELETE FROM NewsBookmark WHERE favorite_id IN (:favoriteIdList)")
    abstract fun deleteEntitiesByFavoriteId(favoriteIdList: List<Long>): Int

    // Legacy bookmarks are the rows without a favorite id (favorite_id=0).
    @Query("SELECT * FROM NewsBookmark WHERE favorite_id=0 ORDER BY create_time DESC")
    abstract fun getLegacyAll(): Single<List<NewsBookmarkEntity>>

    fun deleteLegacyAll(): Single<Int> =
        Single.create<Int> { emitter -> emitter.onSuccess(deleteLegacyEntities()) }

    @Query("DELETE FROM NewsBookmark WHERE favorite_id=0")
    abstract fun deleteLegacyEntities(): Int
}
