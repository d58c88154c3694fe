/*
 * Defers one backward-looking or position query on a list iterator until invoke, which returns its
 * result.
 */
package app.concurrent

import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `ListIterator.hasPrevious` / index queries / `previous`. */
class ConcurrentListIteratorQuery(
    val listIterator: MutableListIterator<Any?>,
    val op: Int
) : Function0<Any?> {

    /**
     * Op 3 and every unlisted value run previousIndex.
     */
    override fun invoke(): Any? {
        return when (op) {
            0 -> listIterator.hasPrevious()
            1 -> listIterator.nextIndex()
            2 -> listIterator.previous()
            else -> listIterator.previousIndex()
        }
    }

}
