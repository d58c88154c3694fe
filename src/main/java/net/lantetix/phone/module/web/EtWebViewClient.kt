/*
 * Decides, for each navigation a WebView attempts, whether the WebView loads the URL itself or the
 * app handles it instead, and logs main-frame load and HTTP errors. shouldOverrideUrlLoading
 * screens out a missing activity, blank URLs and the back URL, classifies the URL through
 * UriHelper, may ask the user through a leaving dialog, then calls handleShouldOverrideUrlLoading.
 * That method dispatches by type to launchers or to open hook methods that subclasses override.
 * Both share one OverrideUrlResult per navigation, and its final state sets the return value and
 * whether closeBlankPageIfAdUrlNotMatch runs.
 */
package net.lantetix.phone.module.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import java.lang.ref.WeakReference

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.kotlin.extension.showDevToast
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.PlayStoreLauncher

@Suppress("unused")
open class EtWebViewClient(
    activity: Activity
) : WebViewClient() {
    companion object {
        private const val SCHEME_LANTETIX = "lantetix"
    }

    @JvmField
    internal val logTag: String = "EtWebViewClient"

    /**
     * Held weakly, so this client does not keep the activity reachable; get() can return null once
     * it is collected, which shouldOverrideUrlLoading checks first.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    private val whiteListExtensions: List<String> = listOf(".css", ".jpg", ".ico", ".gif", ".png")

    /**
     * Hook for the SHOW type. The default false makes handleShouldOverrideUrlLoading let the
     * WebView load the URL and log a non-fatal error.
     */
    open fun handleShowScheme(url: String): Boolean {
        return false
    }

    /**
     * Hook for http and https links. The default false means the WebView loads the page itself;
     * returning true keeps the load overridden and lets the blank page close.
     */
    open fun handleHttpScheme(view: WebView?, url: String): Boolean {
        return false
    }

    open fun closeWebView(view: WebView?, url: String) {

    }

    /**
     * Returning true keeps the login URL overridden without closing the blank page; the default
     * false lets the WebView load it.
     */
    open fun shouldOverrideUrlMemberLogin(url: String): Boolean {
        return false
    }

    open fun shouldOverrideUrlPetMemberLogin(url: String): Boolean {
        return false
    }

    open fun handleRecNews(params: NewsParams) {
    }

    open fun handleDeepLinkAfterLaunch() {
    }

    open fun handleLanteTixNews(view: WebView?, url: String): Boolean {
        return false
    }

    /**
     * Only main-frame failures are reported; errors from subresources such as images or scripts
     * are ignored after the super call.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        val isForMainFrame = request?.isForMainFrame == true
        if (isForMainFrame) {
            view?.context?.showDevToast("WebError: ${error?.description}")

            val errorCode = error?.errorCode
            val errorMsg = error?.description
            val currentUrl = view?.url
            val requestUrl = request?.url

            val errorMsgContent = "[onReceivedError] error: $errorCode - $errorMsg, current: $currentUrl, request: $requestUrl"
            // Each branch, including else, sends the same message to the same non-fatal log, so
            // every error code is reported alike.
            when (errorCode) {
                ERROR_HOST_LOOKUP -> {
                    EtNonFatalLog.log092_WebViewClientReceivedErrorForMainFrame(errorMsgContent)
                }
                ERROR_CONNECT -> {
                    EtNonFatalLog.log092_WebViewClientReceivedErrorForMainFrame(errorMsgContent)
                }
                ERROR_TIMEOUT -> {
                    EtNonFatalLog.log092_WebViewClientReceivedErrorForMainFrame(errorMsgContent)
                }
                ERROR_BAD_URL -> {
                    EtNonFatalLog.log092_WebViewClientReceivedErrorForMainFrame(errorMsgContent)
                }
                ERROR_UNSUPPORTED_SCHEME -> {
                    EtNonFatalLog.log092_WebViewClientReceivedErrorForMainFrame(errorMsgContent)
                }
                ERROR_FAILED_SSL_HANDSHAKE -> {
                    EtNonFatalLog.log092_WebViewClientReceivedErrorForMainFrame(errorMsgContent)
                }
                else -> {
                    EtNonFatalLog.log092_WebViewClientReceivedErrorForMainFrame(errorMsgContent)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        // As in onReceivedError, HTTP error responses for subresources are not logged.
        val isForMainFrame = request?.isForMainFrame == true
        if (isForMainFrame) {
            val currentUrl = view?.url
            val requestUrl = request?.url
            EtNonFatalLog.log093_WebViewClientReceivedHttpErrorForMainFrame("[onReceivedHttpError] error: $errorResponse, current: $currentUrl, request: $requestUrl")
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val activity = activityRef.get()
        // With no live activity there is nothing to launch from, so false hands the URL back to
        // the WebView to load normally.
        if (activity == null || activity.isFinishing) {
            return false
        }

        val hitTestResultType = view?.hitTestResult?.type
        val isForMainFrame = request?.isForMainFrame == true
        val url = request?.url?.toString()

        "[shouldOverrideUrlLoading] >>> hitTestResultType $hitTestResultType, isForMainFrame $isForMainFrame, url=$url".apply {
            EtLog.d(logTag, this)
        }

        // A non-main-frame navigation is only logged at info level; processing continues as for a
        // main-frame one.
        if (!isForMainFrame && !url.isNullOrBlank()) {
            "[shouldOverrideUrlLoading] hitTestResultType $hitTestResultType, url=$url, maybe malicious link".apply {
                EtLog.i(logTag, this)
            }
        }

        val resultRecorder = OverrideUrlResult()
        // A blank URL returns the recorder default true, so the WebView loads nothing.
        if (url.isNullOrBlank()) {
            EtNonFatalLog.log054_EmptyWebUrl("[shouldOverrideUrlLoading] url is blank")
            resultRecorder.shouldCloseBlankPage = false

            if (resultRecorder.shouldCloseBlankPage) {
                closeBlankPageIfAdUrlNotMatch(activity)
            }
            return resultRecorder.shouldOverrideUrl
        }

        // Only an exact match of the back URL closes the web view; the call returns true so the
        // WebView does not try to load it.
        if (url == "$SCHEME_LANTETIX://back") {
            closeWebView(view, url)
            resultRecorder.shouldCloseBlankPage = false

            if (resultRecorder.shouldCloseBlankPage) {
                closeBlankPageIfAdUrlNotMatch(activity)
            }
            return resultRecorder.shouldOverrideUrl
        }

        val urlType = UriHelper.getUrlType(url)

        // Types that stay in the app or go to an override hook return false; types that leave for
        // another app, the system or a file return true and first need user confirmation. The when
        // has no else, so any new URL_TYPE value must be added here.
        val needToShowLeavingNewsDialog = when (urlType) {
            UriHelper.URL_TYPE.SCHEME_NEWS,
            UriHelper.URL_TYPE.SCHEME_SHOW,
            UriHelper.URL_TYPE.SCHEME_LANTETIX_NEWS,
            UriHelper.URL_TYPE.SCHEME_HTTP_HTTPS,
            UriHelper.URL_TYPE.SCHEME_ET_FAMILY_LOGIN,
            UriHelper.URL_TYPE.SCHEME_ET_FAMILY_DEEPLINK -> false
            UriHelper.URL_TYPE.NONE,
            UriHelper.URL_TYPE.SCHEME_INTENT,
            UriHelper.URL_TYPE.SCHEME_GOOGLE_PLAY,
            UriHelper.URL_TYPE.API_SUB_URL_GOOGLE_PLAY_WEB,
            UriHelper.URL_TYPE.API_SUB_URL_FB_CLUB,
            UriHelper.URL_TYPE.SCHEME_MAIL,
            UriHelper.URL_TYPE.SCHEME_PHONE,
            UriHelper.URL_TYPE.SCHEME_FILE -> true
        }
        // 不該為了 lint 而強制塞 else

        EtLog.d(logTag, "[shouldOverrideUrlLoading] $url -> $urlType, $needToShowLeavingNewsDialog")
        if (needToShowLeavingNewsDialog) {
            // The dialog does not block: this method returns right after show() with the recorder
            // still at its defaults (true, close blank page). The positive action runs the handler
            // later; the negative action does nothing, so the URL is neither loaded nor handled.
            val dialog = EtDialogs.createLeavingNewsDialog(activity, "",
                    negativeAction = { _, _ ->
                        /* no-op */
                    },
                    positiveAction = { _, _ ->
                        handleShouldOverrideUrlLoading(activity, resultRecorder, view, url)
                    })
            dialog.show()
        } else {
            handleShouldOverrideUrlLoading(activity, resultRecorder, view, url)
        }


        // On the path without a dialog, the handler has already updated the recorder, so this
        // reflects its decision.
        if (resultRecorder.shouldCloseBlankPage) {
            closeBlankPageIfAdUrlNotMatch(activity)
        }
        return resultRecorder.shouldOverrideUrl
    }

    /**
     * Branches that never touch the recorder (Play Store, intent, FB club, phone, mail) keep it at
     * true and true, so the WebView skips the URL and the blank page may close.
     */
    open fun handleShouldOverrideUrlLoading(
            activity: Activity,
            resultRecorder: OverrideUrlResult,
            view: WebView?,
            url: String) {
        val uri = Uri.parse(url)
        val urlType = UriHelper.getUrlType(url)

        // A new download listener bound to this URL is set on every call, replacing the previous
        // one.
        view?.setDownloadListener(DownloadStartListener(this@EtWebViewClient, activity, url))
        "[handleShouldOverrideUrlLoading] uriType=$urlType".apply {
            EtLog.d(logTag, this)
        }
        when (urlType) {
            UriHelper.URL_TYPE.SCHEME_NEWS -> {
                resultRecorder.shouldCloseBlankPage = false
                // Parses the URL into NewsParams first, so a badly formed host or path still
                // reaches handleRecNews with zero defaults.
                handleRecNews(getNewsParams(url))
            }
            UriHelper.URL_TYPE.SCHEME_ET_FAMILY_LOGIN -> {
                if (shouldOverrideUrlMemberLogin(url)) {
                    resultRecorder.shouldCloseBlankPage = false
                } else {
                    resultRecorder.keepCurrentLoad()
                }
            }

            UriHelper.URL_TYPE.SCHEME_ET_FAMILY_DEEPLINK -> {
                DeepLinkUtil.parseDeepLinkUri(Uri.parse(url)).apply {
                    // On a failed launch the WebView is left to load the deep link URL itself; on
                    // success the load stays overridden and handleDeepLinkAfterLaunch runs.
                    val isLaunchSuccess = DeepLinkUtil.launch(activity, this)
                    if (isLaunchSuccess) {
                        if (needRedirectToOtherApp) {
                            // nothing to do here; the activity is not finished
                        }
                        handleDeepLinkAfterLaunch()
                    } else {
                        resultRecorder.keepCurrentLoad()
                    }
                }
            }

            UriHelper.URL_TYPE.SCHEME_SHOW -> {
                if (!handleShowScheme(url)) {
                    resultRecorder.keepCurrentLoad()
                    EtNonFatalLog.log055_ShowSchemeDoesNotImplement("[handleShouldOverrideUrlLoading] SHOW scheme doesn't handle")
                }
            }
            UriHelper.URL_TYPE.SCHEME_LANTETIX_NEWS -> {
                if (!handleLanteTixNews(view, url)) {
                    resultRecorder.keepCurrentLoad()
                }
            }
            UriHelper.URL_TYPE.SCHEME_HTTP_HTTPS -> {


                if (!handleHttpScheme(view, url)) {
                    resultRecorder.keepCurrentLoad()
                }
            }
            UriHelper.URL_TYPE.SCHEME_GOOGLE_PLAY -> {
                // 直接交由 PlayStore 開啟連結
                PlayStoreLauncher.launchStoreAppByAppUrl(activity, url)
            }
            UriHelper.URL_TYPE.SCHEME_INTENT -> {
                EtLauncher.handleIntentScheme(activity, url)
            }
            UriHelper.URL_TYPE.API_SUB_URL_FB_CLUB -> {
                EtLauncher.launchFbClub(activity, url)
            }
            UriHelper.URL_TYPE.API_SUB_URL_GOOGLE_PLAY_WEB -> {
                // 處理網址是 google play 的話，不要交由 System 的網路元件來開啟，改成交由 PlayStore 來開啟這連結
                PlayStoreLauncher.launchStoreAppByWebUrl(activity, url)
            }

            UriHelper.URL_TYPE.SCHEME_PHONE -> {
                ContactLauncher.launchTelephone(activity.localClassName, activity, uri)
            }
            UriHelper.URL_TYPE.SCHEME_MAIL -> {
                "[handleShouldOverrideUrlLoading][Mail] $uri".apply {
                    EtLog.i(logTag, this)
                }
                ContactLauncher.launchMailTo(activity.localClassName, activity, uri)
            }

            // keepCurrentLoad hands file URLs back to the WebView instead of opening them in the
            // app.
            UriHelper.URL_TYPE.SCHEME_FILE -> {
                // file:// 檔案不要進App處理
                resultRecorder.keepCurrentLoad()
            }

            else -> {
                // The caller's when lists every URL_TYPE, so only NONE reaches this branch. It
                // opens the URI with a generic view intent and keeps the recorder defaults.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                activity.startActivityWithoutException(logTag, intent)
                return
            }
        }

    }

    /**
     * Default no-op, called only when the recorder still says to close the blank page after
     * handling.
     */
    open fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) {
    }

    /**
     * The host is read as a Short news type and the first path segment as a Long id. For a URL
     * whose host is 3 and path is /12345, the result is newsType 3 and id 12345. A host of "abc",
     * or a missing host (read as ""), throws before the id is read, so both stay 0. A host of 3
     * with path /x gives newsType 3 and id 0.
     */
    private fun getNewsParams(url: String): NewsParams {
        val newsParams = NewsParams(url)

        if (url.isBlank()) {
            return newsParams
        }

        val uri = Uri.parse(url)
        val domain = uri.host ?: ""
        val paths = uri.pathSegments

        try {
            // toShort also throws NumberFormatException for values outside -32768..32767, so for
            // example 40000 leaves newsType at 0.
            newsParams.newsType = domain.toShort()
            if (paths.size > 0) {
                newsParams.id = paths[0].toLong()
            }
        } catch (ex: NumberFormatException) {
            EtLog.e(logTag, ex, "getNewsParams, ")
        }
        return newsParams
    }

    data class NewsParams(val url: String, var newsType: Short = 0, var id: Long = 0)

    /**
     * One instance per navigation, starting as "override the load and close the blank page". Only
     * keepCurrentLoad or direct writes change it.
     */
    class OverrideUrlResult internal constructor() {
        var shouldOverrideUrl = true
        var shouldCloseBlankPage = true

        /**
         * Clears both flags together, so the WebView loads the URL itself and the blank page is
         * never closed for this navigation.
         */
        fun keepCurrentLoad() {
            shouldOverrideUrl = false
            shouldCloseBlankPage = false
        }
    }
}
