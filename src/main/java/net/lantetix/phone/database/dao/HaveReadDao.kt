/*
 * Reads and cleans the HaveReadRecord table. It inherits the replace-on-conflict writes and RxJava
 * writers from BaseDao and adds RxJava reads filtered by kind and group. A cleanup drops records
 * whose create_time is more than 30 days old.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single
import net.lantetix.phone.database.entity.HaveReadEntity

@Dao
abstract class HaveReadDao : BaseDao<HaveReadEntity>() {

    /**
     * The type and cid codes are stored as Short. New code is pointed to HaveReadKind instead.
     */
    companion object {
        @Deprecated(message = "Use HaveReadKind instead")
        const val HAVEREAD_TYPE_UNKNOWN: Short = 0
        @Deprecated(message = "Use HaveReadKind instead")
        const val HAVEREAD_TYPE_NORMAL: Short = 1
        @Deprecated(message = "Use HaveReadKind instead")
        const val HAVEREAD_TYPE_ALBUM: Short = 2
        @Deprecated(message = "Use HaveReadKind instead")
        const val HAVEREAD_TYPE_LEMON: Short = 5

        @Deprecated(message = "Use HaveReadKind instead")
        const val HAVEREAD_CID_UNKNOWN: Short = 0
        @Deprecated(message = "Use HaveReadKind instead")
        const val HAVEREAD_CID_IMAGE: Short = 1
        @Deprecated(message = "Use HaveReadKind instead")
        const val HAVEREAD_CID_VIDEO: Short = 2
    }

    @Query("SELECT * FROM HaveReadRecord")
    abstract fun getAll(): Single<List<HaveReadEntity>>

    @Query("SELECT * FROM HaveReadRecord WHERE kind= :kind AND group_id= :groupId")
    abstract fun getAll(kind: Int, groupId: Int): Single<List<HaveReadEntity>>

    /**
     * Room's RxJava Single emits an error rather than null when no row matches.
     */
    @Query("SELECT * FROM HaveReadRecord WHERE kind= :kind AND group_id= :groupId AND id= :newsId")
    abstract fun getWithSingle(kind: Int, groupId: Int, newsId: Long): Single<HaveReadEntity>

    /**
     * create_time is compared in milliseconds. strftime('%s') gives Unix seconds for now minus 30
     * days (2,592,000 s), and the query multiplies that by 1000. For example, now = 1,000,000,000
     * s gives a cutoff of 997,408,000,000 ms.
     */
    @Query("DELETE FROM HaveReadRecord WHERE create_time < strftime('%s', DATETIME('now', '-30 day')) * 1000")
    abstract fun deleteExpiredEntities()


    /**
     * Wraps the blocking delete so that its exceptions reach subscribers through onError. The
     * delete runs on whichever thread subscribes.
     */
    fun deleteExpired(): Completable = Completable.create { emitter ->
        try {
            deleteExpiredEntities()
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
