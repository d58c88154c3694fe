/*
 * Defers a single-element add, contains or remove on a concurrent collection until invoke, which
 * returns that call's Boolean.
 */
package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableCollection
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `Collection.add` / `contains` / `remove`. */
class ConcurrentCollectionBooleanOp(
    val collection: ConcurrentMutableCollection<Any?>,
    val element: Any?,
    val op: Int
) : Function0<Any?> {

    /**
     * Every op value besides 0 and 1 removes element.
     */
    override fun invoke(): Any {
        return when (op) {
            0 -> collection.add(element)
            1 -> collection.contains(element)
            else -> collection.remove(element)
        }
    }

}
