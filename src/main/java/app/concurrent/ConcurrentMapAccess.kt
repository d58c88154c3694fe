package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableMap
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for key-based `MutableMap` access; `op` selects containsKey / containsValue / get / remove. */
class ConcurrentMapAccess(
    val map: ConcurrentMutableMap<Any?, Any?>,
    val key: Any?,
    val op: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (op) {
            0 -> map.containsKey(key)
            // op 1 matches key against the map's values, not its keys.
            1 -> map.containsValue(key)
            // Returns null both for a missing key and for a stored null.
            2 -> map[key]
            else -> map.remove(key)
        }
    }

}
