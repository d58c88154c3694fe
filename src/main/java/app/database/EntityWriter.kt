/*
 * Runs a single-entity DAO write when an RxJava source is subscribed. The Completable form always
 * inserts, and the Single form chooses the operation by kind and emits the entity it wrote.
 * Anything the DAO throws as an Exception reaches the subscriber as onError.
 */
package app.database

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.BaseDao

internal class EntityWriter(
    private val dao: BaseDao<Any>,
    private val entity: Any,
    private val kind: Int
) : SingleOnSubscribe<Any>, CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        try {
            dao.insertEntity(entity)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Only kind 0 inserts; any other value, such as 1 or -1, falls through to updateEntity.
        if (kind == 0) {
            try {
                dao.insertEntity(entity)
                emitter.onSuccess(entity)
                return
            } catch (e: Exception) {
                emitter.onError(e)
                return
            }
        }
        try {
            dao.updateEntity(entity)
            emitter.onSuccess(entity)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
