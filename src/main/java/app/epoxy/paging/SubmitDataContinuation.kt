package app.epoxy.paging

import com.airbnb.epoxy.paging3.PagedDataModelCache
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SubmitDataContinuation(private val cache: PagedDataModelCache, continuation:Continuation<Unit>?) :
    ContinuationImpl(continuation) {
    var savedCache: PagedDataModelCache? = null
    var result: Any? = null
    var resultFlags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of resultFlags marks that a result arrived before submitData is re-entered
        // with this continuation.
        resultFlags = resultFlags or Int.MIN_VALUE
        return cache.submitData(null, this)
    }
}
