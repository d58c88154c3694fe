package app.select

import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl
import kotlinx.coroutines.selects.resumeUndispatched
import kotlinx.coroutines.selects.resumeUndispatchedWithException

/**
 * Runs the select of an `UnbiasedSelectBuilderImpl` and resumes its continuation with the outcome.
 */
internal suspend fun <R> unbiasedSelectBuilderRunner(builder: UnbiasedSelectBuilderImpl<R>) {
    // Any throwable from the select goes to the continuation as an exception, and the early return
    // ensures exactly one resume.
    val result = try {
        builder.doSelect()
    } catch (e: Throwable) {
        builder.h.resumeUndispatchedWithException(e)
        return
    }
    @Suppress("UNCHECKED_CAST")
    builder.h.resumeUndispatched(result)
}
