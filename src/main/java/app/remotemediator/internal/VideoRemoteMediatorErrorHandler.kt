/*
 * Takes a caught Throwable, calls the mediator's removeOldData() when replace is true, and then
 * throws that Throwable again, so the handler never finishes normally. variant picks the mediator
 * type: 0 means VideoFeaturedRemoteMediator and any other value means
 * VideoFollowingRemoteMediator. Both the creation step in invoke and the steps in invokeSuspend
 * branch on variant. The (FlowCollector, Throwable, Continuation) shape of invoke matches the
 * action of the kotlinx.coroutines catch operator. Each invoke builds a fresh handler holding the
 * error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remotemediator.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.module.paging.remotemediator.VideoFeaturedRemoteMediator
import net.lantetix.phone.module.paging.remotemediator.VideoFollowingRemoteMediator
import net.lantetix.phone.module.paging.remotemediator.VideoRemoteMediatorBase

internal class VideoRemoteMediatorErrorHandler(
    val replace: Boolean,
    val mediator: VideoRemoteMediatorBase,
    completion: Continuation<Any?>?,
    val variant: Int,
) :
    SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var label = 0
    /**
     * Holds the Throwable to rethrow. It is written again before removeOldData(), so the resume
     * with label 1 can read it back.
     */
    var error: Throwable? = null

    /**
     * Both branches make the same typed call, and variant is checked again inside it.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (variant) {
            0 -> invoke(p1 as FlowCollector<*>?, p2 as Throwable?, p3 as Continuation<Any?>?)
            else -> invoke(p1 as FlowCollector<*>?, p2 as Throwable?, p3 as Continuation<Any?>?)
        }
    }

    operator fun invoke(
        p1: FlowCollector<*>?,
        p2: Throwable?,
        p3: Continuation<Any?>?
    ): Any? {
        return when (variant) {
            0 -> {
                // The cast throws ClassCastException when variant is 0 but mediator is not a
                // VideoFeaturedRemoteMediator.
                val lambda: VideoRemoteMediatorErrorHandler =
                    VideoRemoteMediatorErrorHandler(
                        replace,
                        mediator as VideoFeaturedRemoteMediator,
                        p3,
                        0
                    )
                // The new instance starts at label 0 with p3 as its completion, leaving this
                // handler's own label and error untouched.
                lambda.error = p2
                lambda.invokeSuspend(Result.success(Unit))
            }
            else -> {
                // Any variant other than 0 takes this branch, so mediator must then be a
                // VideoFollowingRemoteMediator.
                val lambda: VideoRemoteMediatorErrorHandler =
                    VideoRemoteMediatorErrorHandler(
                        replace,
                        mediator as VideoFollowingRemoteMediator,
                        p3,
                        1
                    )
                lambda.error = p2
                lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }

    // Optionally clears the stored data, then rethrows the caught error
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val throwable: Throwable?
        when (variant) {
            0 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                // Label 0 is the first run, and label 1 is the resume after removeOldData().
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        throwable = error
                        // With replace false, nothing is removed and the error is thrown at once.
                        // Example: with replace true and an IOException, removeOldData() runs
                        // first and then that same IOException is thrown.
                        if (replace) {
                            val featuredMediator = mediator as VideoFeaturedRemoteMediator
                            error = throwable
                            label = 1
                            if ((VideoFeaturedRemoteMediator::removeOldData as (VideoFeaturedRemoteMediator, Continuation<Any?>) -> Any?)(
                                    featuredMediator, this
                                ) === coroutine_suspended
                            ) {
                                return coroutine_suspended
                            }
                        }
                    }
                    1 -> {
                        throwable = error
                        // If removeOldData() failed, its exception is thrown here in place of the
                        // original error.
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        throwable = error
                        // Same steps as variant 0, but calling the following mediator's
                        // removeOldData().
                        if (replace) {
                            val followingMediator = mediator as VideoFollowingRemoteMediator
                            error = throwable
                            label = 1
                            if ((VideoFollowingRemoteMediator::removeOldData as (VideoFollowingRemoteMediator, Continuation<Any?>) -> Any?)(
                                    followingMediator, this
                                ) === coroutine_suspended
                            ) {
                                return coroutine_suspended
                            }
                        }
                    }
                    1 -> {
                        throwable = error
                        // If removeOldData() failed, its exception is thrown here in place of the
                        // original error.
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
        // Every path that gets here throws, and a null error makes the !! raise
        // NullPointerException instead.
        throw throwable!!
    }
}
