/*
 * Suspending handler that, only when needDumpDetail() is true, reads the request behind a retrofit
 * Response (its method, headers and body) and then the response headers and body through the
 * extension helpers.
 */
package app.rx

import net.lantetix.phone.kotlin.extension.getRequestBody
import net.lantetix.phone.kotlin.extension.getRequestHeader
import net.lantetix.phone.kotlin.extension.getResponseBody
import net.lantetix.phone.kotlin.extension.getResponseHeader
import net.lantetix.phone.kotlin.extension.needDumpDetail
import retrofit2.Response

/**
 * action for dumping response
 */
internal class ResponseDetailDumper(
    private val tag: String,
    private val credit: String
) : suspend (Response<*>) -> Unit {
    override suspend fun invoke(response: Response<*>) {
        if (needDumpDetail()) {
            // raw() exposes the underlying OkHttp response, whose request is the one that was
            // sent.
            response.raw().request.let { request ->
                request.method
                getRequestHeader(request)
                getRequestBody(request)
            }
            response.headers().let { headers ->
                getResponseHeader(headers)
                // body() is the converted body and is null when the response was not successful.
                getResponseBody(response.body())
            }
        }
    }
}
