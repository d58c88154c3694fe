/*
 * Supplies a DataStore read helper returning readData(), and a FlowCollector extension that emits
 * a fallback value picked by an integer kind.
 */
package app.datastore

import androidx.datastore.core.ReadScope
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.invalidChatMsgSayBean

@Suppress("UNUSED_PARAMETER")
internal suspend fun ReadScope<Any?>.readValue(ignored: Boolean): Any? = readData()

/* suspend (FlowCollector<Any>, Throwable) -> Unit */
internal suspend fun FlowCollector<Any?>.emitKind(kind: Int, throwable: Throwable) {
    when (kind) {
        1, 2, 9 -> emit(emptyList<Any>())
        3, 4 -> emit(0L)
        5 -> emit("")
        6 -> emit(0)
        7, 8, 11, 12, 13, 14, 15 -> emit(Unit)
        10 -> Objects.toString(throwable)
        16 -> emit(invalidChatMsgSayBean)
        17 -> emit(false)
        else -> {
            // Any kind outside 1 to 17 rethrows the given throwable instead of emitting.
            throw throwable
        }
    }
}
