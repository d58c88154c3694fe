/*
 * Serves two roles. As a BiConsumer it puts key(t2) to value(t2) into the map t1. As a Pool it
 * wraps another Pool and runs acquire and release while synchronized on `lock`.
 */
package app.rx.bridge

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import master.flame.danmaku.danmaku.model.objectpool.Pool
import master.flame.danmaku.danmaku.model.objectpool.Poolable

// As a BiConsumer, lock is the key function and pool the value function
class PairMapPool @JvmOverloads constructor(private val pool: Any, private var lock: Any? = Thread.currentThread()) : BiConsumer<Any, Any>, Pool {
    /**
     * Pool form: the monitor is this wrapper, not the wrapped pool, so all callers of this
     * instance share one lock.
     */
    constructor(pool: Pool) : this(pool, pool) {
        lock = this
    }

    /**
     * Stores the list as `pool` and the class as `lock`.
     */
    constructor(type: Class<*>?, parameters: ArrayList<*>) : this(parameters, type)

    /**
     * When two t2 values give the same key, the later put replaces the earlier value.
     */
    override fun accept(t1: Any, t2: Any) {
        (t1 as MutableMap<Any,Any>).put((lock as Function<Any,Any>).apply(t2), (pool as Function<Any,Any>).apply(t2))
    }

    override fun acquire(): Poolable {
        // `lock!!` throws NullPointerException if `lock` is null.
        synchronized(lock!!) {
            return(pool as Pool).acquire()
        }
    }

    override fun release(data: Poolable) {
        synchronized(lock!!) {
            (pool as Pool).release(data)
        }
    }


}
