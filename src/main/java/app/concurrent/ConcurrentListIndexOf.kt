package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableList
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `MutableList.indexOf` / `lastIndexOf`. */
class ConcurrentListIndexOf(
    val list: ConcurrentMutableList<Any?>,
    val element: Any?,
    val op: Int
) : Function0<Any?> {

    /**
     * Both return -1 when element is absent, comparing elements with equals.
     */
    override fun invoke(): Any? = when (op) {
        0 -> list.indexOf(element)
        else -> list.lastIndexOf(element)
    }

}
