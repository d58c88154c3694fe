/*
 * Continuation that resumes CommentRepository.getReplyCount after a suspension. Each invokeSuspend
 * call stores the result it was resumed with, sets the sign bit of label while keeping its lower
 * bits, and calls getReplyCount again with null and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functions

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

internal class ReplyCountContinuation(

    private val repository: CommentRepository,

    completion: Continuation<Any?>?

) : ContinuationImpl(completion) {

    private var savedRepository: CommentRepository? = null

    private var result: Any? = null

    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The whole Result is kept, so failures and successes are recorded alike.
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Re-enters the suspend function with this continuation; its arguments come from the saved state.
        @Suppress("UNCHECKED_CAST")
        val getReplyCount = repository::getReplyCount as (String?, Continuation<Any?>) -> Any?
        return getReplyCount(null, this)
    }
}
