/*
 * When detail dumping is on, walks a retrofit Response from its sent request (method, header and
 * body helpers) to the received headers and converted body; when it is off, it does nothing.
 */
package app.rx

import net.lantetix.phone.kotlin.extension.getRequestBody
import net.lantetix.phone.kotlin.extension.getRequestHeader
import net.lantetix.phone.kotlin.extension.getResponseBody
import net.lantetix.phone.kotlin.extension.getResponseHeader
import net.lantetix.phone.kotlin.extension.needDumpDetail
import retrofit2.Response

/**
 * action for logging response detail
 */
internal class ResponseDetailLogger(
    private val tag: String,
    private val credit: String
) : suspend (Response<*>) -> Unit {
    override suspend fun invoke(response: Response<*>) {
        if (needDumpDetail()) {
            // The request comes from the raw OkHttp response, since a retrofit Response holds no
            // request of its own.
            response.raw().request.let { request ->
                request.method
                getRequestHeader(request)
                getRequestBody(request)
            }
            response.headers().let { headers ->
                getResponseHeader(headers)
                // For an unsuccessful response, body() is null and that null goes to
                // getResponseBody.
                getResponseBody(response.body())
            }
        }
    }
}
