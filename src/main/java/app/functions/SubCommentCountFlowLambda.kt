/*
 * Flow block that reads the sub-comment count for one comment id and the repository's session from
 * the DAO, then emits it once.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

internal class SubCommentCountFlowLambda(
    private val repository: CommentRepository, private val commentId: String
) : suspend (FlowCollector<Int>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Int>) {
        collector.emit(repository.dao.getSubCommentCount(commentId, repository.session))
    }

}
