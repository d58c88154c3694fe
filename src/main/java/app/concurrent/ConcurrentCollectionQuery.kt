package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableCollection
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `Collection.clear` / `isEmpty` / `iterator` / `size`. */
class ConcurrentCollectionQuery(
    val c: ConcurrentMutableCollection<Any?>,
    val op: Int
) : Function0<Any?> {

    /**
     * op 0 yields Unit from clear, and any op above 2 returns size.
     */
    override fun invoke(): Any? = when (op) {
        0 -> c.clear()
        1 -> c.isEmpty()
        // The iterator comes wrapped with the collection's lock rather than bare.
        2 -> c.iterator()
        else -> c.size
    }

}
