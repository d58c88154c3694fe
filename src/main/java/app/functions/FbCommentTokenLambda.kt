/*
 * Asks the repository for a comment token without forcing it, then suspends until the returned job
 * finishes, but only when a request was started.
 */
package app.functions

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository

internal class FbCommentTokenLambda(
    private val repository: FbCommentRepository
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val (result, job) = repository.requestFbCommentTokenIfNeeded(false)
        if (result && job != null) {
            job.join()
        }
    }
}
