/*
 * Stops any request whose URL cannot become a URI or is the bare site root, with or without a
 * query string. Every other request is sent on without its req_tag header.
 */
package net.lantetix.phone.module.retrofit

import okhttp3.Interceptor
import okhttp3.Response

class InvalidUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val uri : String? = try {
            request.url.toUri().toString()
        } catch (e: Exception) {
            null
        }
        val invalidUrl = uri == null ||
                (uri.length == 25 && uri == "https://www.lantetix.net/") ||
                (uri.length > 25 && uri.getOrNull(25) == '?' && uri.startsWith("https://www.lantetix.net/"))
        return if (invalidUrl) {
            throw InvalidUrlException()
        } else {
            chain.proceed(request.newBuilder().removeHeader("req_tag").build())
        }
    }
}
