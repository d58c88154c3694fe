package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableList
import co.touchlab.stately.collections.ConcurrentMutableListIterator
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `MutableList.get` / `listIterator` / `removeAt`. */
class ConcurrentListAccess(
    val list: ConcurrentMutableList<Any?>,
    val index: Int,
    val op: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (op) {
        0 -> list.c.get(index)
        // The iterator starts at index and is wrapped with the list itself; index may equal size
        // here.
        1 -> ConcurrentMutableListIterator<Any?>(list, list.c.listIterator(index))
        else -> list.c.removeAt(index)
    }

}
