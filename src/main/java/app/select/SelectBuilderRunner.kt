package app.select

import kotlinx.coroutines.selects.SelectBuilderImpl
import kotlinx.coroutines.selects.resumeUndispatched
import kotlinx.coroutines.selects.resumeUndispatchedWithException

/**
 * Runs the select of a `SelectBuilderImpl` and resumes its continuation with the outcome.
 */
internal suspend fun <R> selectBuilderRunner(builder: SelectBuilderImpl<R>) {
    val result = try {
        builder.doSelect()
    } catch (e: Throwable) {
        // A failure inside the select resumes the caller with that exception; returning here keeps
        // it from being resumed twice.
        builder.g.resumeUndispatchedWithException(e)
        return
    }
    @Suppress("UNCHECKED_CAST")
    builder.g.resumeUndispatched(result)
}
