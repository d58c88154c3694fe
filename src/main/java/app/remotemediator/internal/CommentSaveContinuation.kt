/*
 * Carries CommentRemoteMediator.saveDataToDb() across a suspension. Each resume keeps the outcome
 * in result and calls saveDataToDb() again with a null list and this object, so the call has only
 * this object's fields and result to go on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remotemediator.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import net.lantetix.phone.module.paging.remotemediator.CommentRemoteMediator

internal class CommentSaveContinuation(
    val mediator: CommentRemoteMediator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var localMediator: CommentRemoteMediator? = null
    var list: List<*>? = null
    var label = 0
    var result: Any? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Re-enters saveDataToDb() with this continuation
        return (CommentRemoteMediator::saveDataToDb as (CommentRemoteMediator, Any?, Continuation<Any?>) -> Any?)(
            mediator, null, this
        )
    }
}
