package app.api.requests

import kotlinx.coroutines.flow.FlowCollector

class FbCommentTokenErrorFlow {
    /**
     * This always throws, so it can sit where a response is expected.
     */
    suspend fun FlowCollector<*>.fail(): Nothing {
        throw Exception("invalid fb comment token")
    }
}
