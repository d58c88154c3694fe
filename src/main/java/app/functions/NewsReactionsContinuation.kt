/*
 * Keeps the state of a suspended getNewsReactions call on MoodApiRepository so it can resume, with
 * newsId, a Short reactionType and a one-argument callback as fields. On resumption it stores the
 * result, flags label and calls getNewsReactions again with itself as the continuation, returning
 * that call's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functions

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function1
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository

private class NewsReactionsContinuation(
    val repository: MoodApiRepository, completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var lastRepository: MoodApiRepository? = null
    var callback: Function1<Any?, Any?>? = null
    var newsId: Long = 0
    var reactionType: Short = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit while keeping the low bits, e.g. label 1 becomes -2147483647.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters the suspend function with this continuation; its arguments come from the saved state.
        @Suppress("UNCHECKED_CAST")
        val getNewsReactions = repository::getNewsReactions as (Long, Short, Any?, Continuation<Any?>) -> Any?
        return getNewsReactions(0, 0, null, this)
    }
}
