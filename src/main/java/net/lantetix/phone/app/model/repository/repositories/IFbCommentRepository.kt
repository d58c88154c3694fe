/*
 * Handles comment tokens and reports comment counts through a callback.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface IFbCommentRepository {
    /**
     * Returns a Boolean together with a Job that can be null.
     */
    fun requestFbCommentTokenIfNeeded(forceUpadte: Boolean): Pair<Boolean, Job?>
    suspend fun getFbCommentCountFlow(
        scope: CoroutineScope,
        url:String,
        response: (Int?)->Unit
    )
}
