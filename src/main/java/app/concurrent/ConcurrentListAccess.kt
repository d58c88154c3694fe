/*
 * Defers one index-based call on a concurrent list until invoke, which returns the element, a list
 * iterator starting at index, or the removed element.
 */
package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableList
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `MutableList.get` / `listIterator` / `removeAt`. */
class ConcurrentListAccess(
    val list: ConcurrentMutableList<Any?>,
    val index: Int,
    val op: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (op) {
        0 -> list.get(index)
        1 -> list.listIterator(index)
        else -> list.removeAt(index)
    }

}
