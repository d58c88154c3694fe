/*
 * A coroutine dispatcher that hands both the dispatch check and the scheduling to
 * Dispatchers.Default, used through one shared instance because the constructor is private.
 */
package app.work

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class DelegatingDefaultDispatcher private constructor(): CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return defaultDispatcher.isDispatchNeeded(context)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        defaultDispatcher.dispatch(context, block)
    }

    companion object {
        @JvmField
        val instance: DelegatingDefaultDispatcher = DelegatingDefaultDispatcher()

        /**
         * The delegate is read only when dispatching, so declaring it after instance does no harm.
         */
        @JvmField
        val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    }
}
