/*
 * Carries LiveShortsRemoteMediator.loadPage() across a suspension: each resume keeps the outcome
 * in result and calls loadPage() again with a null page and this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remotemediator.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import net.lantetix.phone.module.paging.remotemediator.LiveShortsRemoteMediator

internal class LiveShortsFetchContinuation(
    val mediator: LiveShortsRemoteMediator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    public var localPage: Any? = null
    var localResult: Any? = null
    var localMediator: LiveShortsRemoteMediator? = null
    var label = 0
    var result: Any? = null
    var resumeFlag = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The resume flag is its own field here, so setting its sign bit leaves label untouched.
        resumeFlag = resumeFlag or Int.MIN_VALUE
        // Re-enters loadPage() with this continuation
        return (LiveShortsRemoteMediator::loadPage as (LiveShortsRemoteMediator, Any?, Continuation<Any?>) -> Any?)(
            mediator, null, this
        )
    }
}
