package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableMap
import kotlin.jvm.functions.Function0

/** Stately-concurrent wrapper for map-view queries; `op` selects the queried property / mutation. */
class ConcurrentMapViewQuery(
    val map: ConcurrentMutableMap<Any?, Any?>,
    val op: Int
) : Function0<Any?> {

    /**
     * Entries, keys and values are wrapped live views bound to map, so changes through them reach
     * the map; op 0 returns Unit.
     */
    override fun invoke(): Any? {
        return when (op) {
            0 -> map.clear()
            1 -> map.entries
            2 -> map.isEmpty()
            3 -> map.keys
            4 -> map.size
            else -> map.values
        }
    }

}
