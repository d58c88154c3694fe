package app.concurrent

import kotlin.Unit
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `MutableListIterator.add` / `set`. */
class ConcurrentListIteratorMutation(
    val listIterator: MutableListIterator<Any?>,
    val e: Any?,
    val op: Int
) : Function0<Unit> {

    /**
     * add inserts before the cursor; set replaces the last returned element and throws
     * IllegalStateException without one.
     */
    override fun invoke() {
        val it = listIterator
        when (op) {
            0 -> it.add(e)
            else -> it.set(e)
        }
    }

}
