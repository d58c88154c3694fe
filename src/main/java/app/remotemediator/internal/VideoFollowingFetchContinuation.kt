@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remotemediator.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import net.lantetix.phone.app.model.data.bean.LorreFenListBean
import net.lantetix.phone.module.paging.remotemediator.VideoFollowingRemoteMediator

/**
 * Keeps load()'s progress; localMediator and followList carry the mediator and
 * LorreFenListBean across a suspension
 */
internal class VideoFollowingFetchContinuation(
    val mediator: VideoFollowingRemoteMediator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var localMediator: VideoFollowingRemoteMediator? = null
    var label = 0
    var followList: LorreFenListBean? = null
    var result: Any? = null
    var resumeFlag = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit on resumeFlag marks this call as a resume before load() is re-entered
        resumeFlag = resumeFlag or Int.MIN_VALUE
        // Re-enters load() with this continuation
        return (VideoFollowingRemoteMediator::load as (VideoFollowingRemoteMediator, Any?, Any?, Continuation<Any?>) -> Any?)(
            mediator, null, null, this
        )
    }
}
