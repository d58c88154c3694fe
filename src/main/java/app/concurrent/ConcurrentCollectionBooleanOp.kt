package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableCollection
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `Collection.add` / `contains` / `remove`. */
class ConcurrentCollectionBooleanOp(
    val c: ConcurrentMutableCollection<Any?>,
    val e: Any?,
    val op: Int
) : Function0<Any?> {

    /**
     * Returns the Boolean from add, contains or remove; any op other than 0 or 1 removes.
     */
    override fun invoke(): Any {
        val col = c
        return when (op) {
            0 -> col.add(e)
            1 -> col.contains(e)
            else -> col.remove(e)
        }
    }

}
