package net.lantetix.phone.module.retrofit

import java.io.IOException
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.CookieUtil
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Cookie interceptor
 *
 */
class CookieInterceptor : Interceptor, KoinComponent {

    private val preferenceLazy = inject<IEtPreference>()

    /**
     * 以 cookie 名稱作為 Key 的快取表，用來收集欲設定給 Web 的 cookie 資料
     */
    private val cookies = hashMapOf<String, String>()

    /**
     * 將 HTTP Response Header 的 `Set-Cookie` 欄位內容進行解析之後，
     * 部分需要提供給 Web 使用的欄位會被放到快取表裡
     */
    private fun putCookie(
        key: String,
        cookieString: String
    ) {
        // The "key=" prefix is removed and the rest kept, so "lantetix[me]=abc; path=/" is stored
        // as "abc; path=/", attributes included.
        val value = cookieString.replace("$key=", "")
        cookies[key] = value
    }

    /**
     * 攔截 Response，從 Response Header 取出需要設定給 WebView 的 cookie
     */
    @Throws(IOException::class)
    override fun intercept(
        chain: Interceptor.Chain
    ): Response {
        val request = chain.request()
        // The response is always returned as received; cookie collection below only reads its
        // headers.
        val response = chain.proceed(request)

        val developConfig = preferenceLazy.value.develop()
        // Cookies are collected only when both develop flags are on; otherwise the response passes
        // straight through.
        if (!developConfig.devJdevApiList || !developConfig.devJdevAccCookie) return response

        // A URL that cannot become a URI gives an empty host, which then fails the domain check.
        val host = try {
            request.url.toUri().host
        } catch (exception: Exception) {
            ""
        }
        if (!host.contains(".newsportal.example", true)) return response

        synchronized(cookies) {
            // If one name appears in several Set-Cookie headers, the last one wins in the map.
            for (item in response.headers("Set-Cookie")) {
                if (item.startsWith("lantetix[me]"))
                    putCookie("lantetix[me]", item)
                if (item.startsWith("lantetix[acc]"))
                    putCookie("lantetix[acc]", item)
                if (item.startsWith("lantetix[acc_token]"))
                    putCookie("lantetix[acc_token]", item)
            }

            // The map is cleared after syncing so the next response starts empty.
            if (cookies.isNotEmpty()) {
                CookieUtil.sync(cookies)
                cookies.clear()
            }
        }

        return response
    }
}
