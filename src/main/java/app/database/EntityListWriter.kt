/*
 * Adapts DAO work on a list of entities to RxJava sources, with each subscribe overload doing a
 * different operation: the Completable form deletes the list, while the Single form inserts it and
 * emits the same list instance. Exceptions thrown by the DAO are forwarded through onError.
 */
package app.database

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.BaseDao

internal class EntityListWriter(
    private val dao: BaseDao<Any>,
    private val items: List<Any>
) : CompletableOnSubscribe, SingleOnSubscribe<List<Any>> {
    override fun subscribe(emitter: CompletableEmitter) {
        try {
            dao.deleteEntities(items)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun subscribe(emitter: SingleEmitter<List<Any>>) {
        try {
            dao.insertEntities(items)
            emitter.onSuccess(items)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
