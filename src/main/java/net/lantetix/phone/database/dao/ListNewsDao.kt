/*
 * Caches news list rows in the ListNews table, where the triple chsType, subMenuId and listId
 * picks one list and its rows are read in ascending position order. The same list query comes in
 * several forms (paging factory, PagingSource, blocking List and RxJava Single), so callers with
 * different paging or threading styles see identical data. Deletes are blocking Room queries;
 * deleteAll and deleteAllNews wrap them in RxJava types so they run only on subscription, on the
 * subscriber's scheduler.
 */
package net.lantetix.phone.database.dao

import androidx.paging.DataSource
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.TopMoodBean

@Dao
abstract class ListNewsDao : BaseDao<ListNewsEntity>() {

    @Query("SELECT * FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId ORDER BY position ASC")
    abstract fun getAll(chsType: Int, subMenuId: Long, listId: Long): DataSource.Factory<Int, ListNewsEntity>

    @Query("SELECT * FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId ORDER BY position ASC")
    abstract fun getAllEntities(chsType: Int, subMenuId: Long, listId: Long): List<ListNewsEntity>

    @Query("SELECT * FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId ORDER BY position ASC")
    abstract fun getAllPagingSource(chsType: Int, subMenuId: Long, listId: Long): PagingSource<Int, ListNewsEntity>

    @Query("SELECT * FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId ORDER BY position ASC")
    abstract fun getAllWithSingle(chsType: Int, subMenuId: Long, listId: Long): Single<List<ListNewsEntity>>

    /**
     * Single.create defers deleteEntities until subscription and emits the number of rows removed.
     * An exception thrown by the delete reaches subscribers as onError.
     */
    fun deleteAll(chsType: Int, subMenuId: Long, listId: Long): Single<Int> =
        Single.create<Int> { emitter -> emitter.onSuccess(deleteEntities(chsType, subMenuId, listId)) }

    /**
     * Only rows of this one list count toward the maximum, so positions in other lists never raise
     * it.
     */
    @Query("SELECT MAX(position) FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId")
    abstract fun getMaxPosition(chsType: Int, subMenuId: Long, listId: Long): Single<Int>

    /**
     * Uses the same deferral as deleteAll, but it clears every list in the table and discards the
     * row count.
     */
    fun deleteAllNews(): Completable =
        Completable.create { emitter ->
            deleteAllEntities()
            emitter.onComplete()
        }

    @Query("DELETE FROM ListNews")
    abstract fun deleteAllEntities(): Int

    /**
     * Matches ListNews rows by primary key and writes only the columns that TopMoodBean carries,
     * leaving the others unchanged.
     */
    @Update(entity = ListNewsEntity::class)
    abstract suspend fun updateTopMoodList(list: List<TopMoodBean>)

    /**
     * When no row matches, the Room Single signals an error instead of emitting a value.
     */
    @Query("SELECT position FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId AND id=:id AND type=:type")
    abstract fun getNewsPosition(
        chsType: Int,
        subMenuId: Long,
        listId: Long,
        id: Long,
        type: Short
    ): Single<Int>

    /**
     * This query has no list filter, so a news item that sits in several lists comes back as
     * several rows.
     */
    @Query("SELECT * FROM ListNews WHERE id=:id AND type=:type")
    abstract suspend fun getNewsEntityListByIdAndType(id: Long, type: Short): List<ListNewsEntity>?

    @Query("SELECT position FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId AND id=:id AND type=:type")
    abstract fun getNewsPositionFlow(
        chsType: Int,
        subMenuId: Long,
        listId: Long,
        id: Long,
        type: Short
    ): Flow<Int>

    /**
     * Returns null when the item is not in that list, and LIMIT 1 caps the result at one row.
     */
    @Query("SELECT * FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId AND id=:newsId AND type=:type LIMIT 1")
    abstract suspend fun getEntity(chsType: Int, subMenuId: Long, listId: Long, newsId: Long, type: Short): ListNewsEntity?

    @Query("DELETE FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId")
    abstract fun deleteEntities(chsType: Int, subMenuId: Long, listId: Long): Int
}
