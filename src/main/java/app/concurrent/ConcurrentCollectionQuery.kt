package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableCollection
import co.touchlab.stately.collections.ConcurrentMutableIterator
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
        0 -> c.a.clear()
        1 -> c.a.isEmpty()
        // The raw iterator is wrapped with c.syncTarget rather than returned bare.
        2 -> ConcurrentMutableIterator<Any?>(c.syncTarget, c.a.iterator())
        else -> c.a.size
    }

}
