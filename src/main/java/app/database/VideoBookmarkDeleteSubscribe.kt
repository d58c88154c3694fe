/*
 * Emits the result of a bulk video bookmark deletion through an RxJava Single, picking the DAO
 * call by kind: 0 calls deleteEntities, and every other value calls deleteLegacyEntities. A thrown
 * Exception goes to onError instead.
 */
package app.database

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.VideoBookmarkDao

internal class VideoBookmarkDeleteSubscribe(
    private val dao: VideoBookmarkDao, private val kind: Int
) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        if (kind == 0) {
            try {
                emitter.onSuccess(dao.deleteEntities())
                return
            } catch (e: Exception) {
                emitter.onError(e)
                return
            }
        }
        try {
            emitter.onSuccess(dao.deleteLegacyEntities())
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
