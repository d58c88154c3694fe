/*
 * Carries CommentRemoteMediator.loadPage() across a suspension: each resume keeps the outcome in
 * result and calls loadPage() again with this object, whose label and fields hold where the call
 * stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remotemediator.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import net.lantetix.phone.module.paging.remotemediator.CommentRemoteMediator

internal class CommentFetchContinuation(
    val mediator: CommentRemoteMediator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var localMediator: CommentRemoteMediator? = null
    var page: Any? = null
    var label = 0
    var result: Any? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Or-ing in Int.MIN_VALUE sets only the sign bit, so the low bits of label keep their
        // value.
        label = label or Int.MIN_VALUE
        // Re-enters loadPage() with this continuation
        return (CommentRemoteMediator::loadPage as (CommentRemoteMediator, Any?, Continuation<Any?>) -> Any?)(
            mediator, null, this
        )
    }
}
