package app.functions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

/**
 * 收集 Facebook 留言 token，錯誤時改發出空字串
 */
internal class FbCommentTokenFlow(
    private val repository: net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository
) {
    /**
     * Suspends until the token flow completes. An upstream error emits "" instead and never reaches
     * the caller; each token is stored in the app data.
     */
    suspend fun run(scope: CoroutineScope) = repository.commonApiModel.flow().fbCommentTokenFlow
        .catch { emit("") }
        .collect { repository.appData.setFbCommnetToken(it) }
}
