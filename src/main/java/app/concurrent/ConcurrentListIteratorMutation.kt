/*
 * Defers an add or set through a mutable list iterator until invoke, and nothing is returned.
 */
package app.concurrent

import kotlin.Unit
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `MutableListIterator.add` / `set`. */
class ConcurrentListIteratorMutation(
    val listIterator: MutableListIterator<Any?>,
    val element: Any?,
    val op: Int
) : Function0<Unit> {

    /**
     * Any op besides 0 replaces the element last returned by the iterator, using set.
     */
    override fun invoke() {
        when (op) {
            0 -> listIterator.add(element)
            else -> listIterator.set(element)
        }
    }

}
