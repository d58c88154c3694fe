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
        // Setting the sign bit of label marks this call as a resumption, so getNewsReactions
        // continues from the state held in this object instead of starting over.
        this.label = this.label or Int.MIN_VALUE
        return repository.getNewsReactions(0, 0, null, this)
    }
}
