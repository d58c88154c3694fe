/*
 * Carries VideoFeaturedRemoteMediator.loadByType() across a suspension. Each resume keeps the
 * outcome in result, sets the sign bit on resumeFlag and calls loadByType() again through a
 * suspend lambda, with this object in the continuation slot. The fields choice and localMediator
 * sit beside label for the resumed call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remotemediator.internal

import kotlin.coroutines.Continuation
import androidx.paging.LoadType
import androidx.paging.RemoteMediator
import kotlin.coroutines.jvm.internal.ContinuationImpl
import net.lantetix.phone.app.model.data.bean.EditorsChoiceBean
import net.lantetix.phone.module.paging.remotemediator.VideoFeaturedRemoteMediator

internal class VideoFeaturedFetchContinuation(
    val mediator: VideoFeaturedRemoteMediator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var choice: EditorsChoiceBean? = null
    var localMediator: VideoFeaturedRemoteMediator? = null
    var label = 0

    var result: Any? = null
    var resumeFlag = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeFlag = resumeFlag or Int.MIN_VALUE
        // Re-enters loadByType() with this continuation
        val loadByType: suspend (VideoFeaturedRemoteMediator, LoadType) -> RemoteMediator.MediatorResult =
            { target, loadType -> target.loadByType(loadType) }
        // The cast exposes the lambda as a plain call taking the mediator, the load type and then
        // a continuation, and null goes in the load type slot.
        return (loadByType as (VideoFeaturedRemoteMediator, Any?, Continuation<Any?>) -> Any?)(
            mediator, null, this
        )
    }
}
