/*
 * Defers one call on a mutable iterator until invoke, which returns that call's result.
 */
package app.concurrent

import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `MutableIterator.hasNext` / `next` / `remove`. */
class ConcurrentIteratorOp(
    val iterator: MutableIterator<Any?>,
    val op: Int
) : Function0<Any?> {

    /**
     * Any op other than 0 or 1 removes, and that returns Unit.
     */
    override fun invoke(): Any? {
        return when (op) {
            0 -> iterator.hasNext()
            1 -> iterator.next()
            else -> iterator.remove()
        }
    }

}
