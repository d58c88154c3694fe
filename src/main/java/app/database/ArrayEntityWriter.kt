/*
 * Adapts a DAO deletion of a fixed array of entities to RxJava sources. Both subscribe overloads
 * spread the array into deleteEntities; the Completable form then signals completion, the Single
 * form emits the array copied into a list, and any Exception becomes onError.
 */
package app.database

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.BaseDao

internal class ArrayEntityWriter(
    private val dao: BaseDao<Any>,
    private val items: Array<out Any>
) : CompletableOnSubscribe, SingleOnSubscribe<List<Any>> {
    override fun subscribe(emitter: CompletableEmitter) {
        try {
            dao.deleteEntities(*items)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun subscribe(emitter: SingleEmitter<List<Any>>) {
        try {
            dao.deleteEntities(*items)
            emitter.onSuccess(items.toList())
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
