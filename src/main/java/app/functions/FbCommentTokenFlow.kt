package app.functions

import androidx.activity.FbCommentTokenCollector
import app.datastore.FbCommentTokenFlowBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

/**
 * 收集 Facebook 留言 token，錯誤交由 FbCommentTokenFlowBuilder 處理
 */
internal class FbCommentTokenFlow(
    private val repository: net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository
) {
    /**
     * Suspends until the token flow completes. Upstream errors go to the builder in mode 1 and
     * never reach the caller.
     */
    suspend fun run(scope: CoroutineScope) = repository.commonApiModel.flow().fbCommentTokenFlow
        .catch(FbCommentTokenFlowBuilder(1, repository))
        .collect(FbCommentTokenCollector(repository, 16))
}
