package app.concurrent

import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `MutableIterator.hasNext` / `next` / `remove`. */
class ConcurrentIteratorOp(
    val iterator: MutableIterator<Any?>,
    val op: Int
) : Function0<Any?> {

    /**
     * next throws NoSuchElementException once exhausted; remove returns Unit and needs a preceding
     * next.
     */
    override fun invoke(): Any? {
        val it = iterator
        return when (op) {
            0 -> it.hasNext()
            1 -> it.next()
            else -> it.remove()
        }
    }

}
