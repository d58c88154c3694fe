/*
 * Passes either outcome of a request into RecNewsDbRepository.handleNewsResponse. Kind 0 sends p1
 * as the error with a null response, and any other kind sends p1 as a Retrofit Response with a
 * null error.
 */
package app.functions

import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository
import retrofit2.Response

class RecNewsResponseCallback(
    private val repository: RecNewsDbRepository,
    private val isRefresh: Boolean,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as Throwable
                repository.handleNewsResponse(isRefresh, null, it)
            }
            else -> {
                val it = p1 as Response<RecNewsRespVo>
                repository.handleNewsResponse(isRefresh, it, null)
            }
        }
    }
}
