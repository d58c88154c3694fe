/*
 * Carries VideoFeaturedRemoteMediator.load() across a suspension: each resume keeps the outcome in
 * result and calls load() again with nulls in both argument slots and this object as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remotemediator.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import net.lantetix.phone.module.paging.remotemediator.VideoFeaturedRemoteMediator

internal class VideoFeaturedLoadContinuation(
    val mediator: VideoFeaturedRemoteMediator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit changes here; the low bits of label keep their value.
        label = label or Int.MIN_VALUE
        // Re-enters load() with this continuation
        return (VideoFeaturedRemoteMediator::load as (VideoFeaturedRemoteMediator, Any?, Any?, Continuation<Any?>) -> Any?)(
            mediator, null, null, this
        )
    }
}
