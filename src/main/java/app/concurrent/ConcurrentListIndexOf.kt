package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableList
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for `MutableList.indexOf` / `lastIndexOf`. */
class ConcurrentListIndexOf(
    val list: ConcurrentMutableList<Any?>,
    val e: Any?,
    val op: Int
) : Function0<Any?> {

    /**
     * Both return -1 when e is absent, comparing elements with equals.
     */
    override fun invoke(): Any? = when (op) {
        0 -> list.indexOf(e)
        else -> list.lastIndexOf(e)
    }

}
