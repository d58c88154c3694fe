/*
 * Defers an insert or replace at index in a concurrent list until invoke.
 */
package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableList
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `MutableList.add(index,e)` / `set(index,e)`. */
class ConcurrentListMutation(
    val list: ConcurrentMutableList<Any?>,
    val index: Int,
    val element: Any?,
    val op: Int
) : Function0<Any?> {

    /**
     * Op 0 yields Unit from add, and any other op returns the element that set replaced.
     */
    override fun invoke(): Any? {
        return when (op) {
            0 -> list.add(index, element)
            else -> list.set(index, element)
        }
    }

}
