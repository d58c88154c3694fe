package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableCollection
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `Collection.clear` / `isEmpty` / `iterator` / `size`. */
class ConcurrentCollectionQuery(
    val collection: ConcurrentMutableCollection<Any?>,
    val op: Int
) : Function0<Any?> {

    /**
     * op 0 yields Unit from clear, and any op above 2 returns size.
     */
    override fun invoke(): Any? = when (op) {
        0 -> collection.clear()
        1 -> collection.isEmpty()
        // The iterator comes wrapped with the collection's lock rather than bare.
        2 -> collection.iterator()
        else -> collection.size
    }

}
