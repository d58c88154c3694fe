/*
 * Defers one bulk Boolean call on a concurrent collection until invoke runs, and op picks which
 * call.
 */
package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableCollection
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for the bulk `Collection` add/contains/remove/retain operations. */
class ConcurrentBulkBooleanOp(
    val collection: ConcurrentMutableCollection<Any?>,
    val other: Collection<Any?>,
    val op: Int
) : Function0<Any?> {

    /**
     * Any op other than 0, 1 or 2 runs retainAll.
     */
    override fun invoke(): Any = when (op) {
        0 -> collection.addAll(other)
        1 -> collection.containsAll(other)
        2 -> collection.removeAll(other)
        else -> collection.retainAll(other)
    }

}
