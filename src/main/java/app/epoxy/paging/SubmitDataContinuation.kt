/*
 * Holds the state of one suspended PagedDataModelCache.submitData call; resuming it records the
 * outcome and marks it in `resultFlags` before control passes back into submitData.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.epoxy.paging

import com.airbnb.epoxy.paging3.PagedDataModelCache
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SubmitDataContinuation(private val cache: PagedDataModelCache, continuation:Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var savedCache: PagedDataModelCache? = null
    var result: Any? = null
    var resultFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing Int.MIN_VALUE sets only the sign bit, so `resultFlags` turns negative while its
        // other bits stay as they were.
        resultFlags = resultFlags or Int.MIN_VALUE
        // Re-enters the suspend function with this continuation; its argument comes from the saved state.
        @Suppress("UNCHECKED_CAST")
        val submitData = cache::submitData as (Any?, Continuation<Any?>) -> Any?
        return submitData(null, this)
    }
}
