/*
 * Holds the state of a suspended getVideoReactions call on MoodApiRepository, with videoId, an Int
 * reactionType and a two-argument callback as fields. Resuming stores the result, flags label and
 * re-enters getVideoReactions with itself as the continuation, returning whatever that call
 * returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functions

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository

private class VideoReactionsContinuation(
    val repository: MoodApiRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var lastRepository: MoodApiRepository? = null
    var callback: Function2<Any?, Any?, Any?>? = null
    var videoId: Long = 0
    var reactionType: Int = 0
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // For example, label 0 becomes Int.MIN_VALUE; any low bits already set are kept.
        label = label or Int.MIN_VALUE
        // Re-enters the suspend function with this continuation; its arguments come from the saved state.
        @Suppress("UNCHECKED_CAST")
        val getVideoReactions = repository::getVideoReactions as (Long, Int, Any?, Continuation<Any?>) -> Any?
        return getVideoReactions(0, 0, null, this)
    }
}
