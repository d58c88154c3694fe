package app.api.requests

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.api.CommentApiModel

class FbCommentTokenErrorFlow {
    /**
     * This always throws. The CommentResp return type only lets it sit where a response is
     * expected.
     */
    suspend fun FlowCollector<*>.fail(): CommentApiModel.CommentResp {
        throw Exception("invalid fb comment token")
    }
}
