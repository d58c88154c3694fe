/*
 * Rethrows every error a comment flow passes in; when logoutOnAuthFail is set, an auth failure
 * becomes a plain Exception with the same message, so callers can no longer match its type.
 */
package app.api.requests

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.app.model.state.MemberApiException

class CommentErrorHandler(
    private val logoutOnAuthFail: Boolean,
    private val commentModel: CommentApiModel
) {

    suspend fun FlowCollector<*>.handle(e: Throwable) {
        when {
            e is MemberApiException.AuthFailException && logoutOnAuthFail -> {
                throw Exception(e.message)
            }
            else -> throw e
        }
    }
}
