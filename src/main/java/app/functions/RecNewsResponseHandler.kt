/*
 * Routes a recommended-news result to handleNewsResponse, passing true as the first argument in
 * both branches. Type 0 casts the input to a Throwable; any other type first syncs extra adapter
 * data, then passes the input as a nullable Retrofit response.
 */
package app.functions

import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository

import retrofit2.Response

class RecNewsResponseHandler(private val repository: RecNewsListRepository, private val type: Int) :
    (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val throwable = p1 as Throwable
                repository.handleNewsResponse(true, null, throwable)
            }
            else -> {
                repository.syncExtraAdapterData()
                repository.handleNewsResponse(true, p1 as Response<RecNewsRespVo>?, null)
            }
        }
    }
}
