/*
 * Exposes app functions to the page in webView through @JavascriptInterface methods, and answers
 * the page by running script in that same web view. Calls arrive on the WebView's JavaScript
 * bridge thread; most are posted to the main-thread handler before reaching the host's JsCallback,
 * while analytics events go straight to static trackers. The host sets jsCallback after
 * construction and calls release when the page goes away, which clears the callback and drops
 * posts still queued. Member info and the hardware back handler skip the callback and run script
 * in webView directly.
 */
package net.lantetix.phone.module.web

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.toIntOrElse
import net.lantetix.module.common.extensions.toLongOrElse
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.EtNewsAdUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.MemberUtils
import net.lantetix.phone.utils.decode.DecodeUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * JS Bridge 實作
 */
class SigningBoardJsBridgeImpl(
    @JvmField val webView: WebView
) : ISigningBoardJsBridge, KoinComponent {
    /**
     * Checked on the bridge thread and again inside each posted block, so a release between post
     * and run makes the call a no-op.
     */
    @JvmField
    var jsCallback: JsCallback? = null
    /**
     * Bound to the main looper so posted blocks run on the UI thread, where the WebView and host
     * views may be touched.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Name of a page function set by registHardwareBackEvent; blank means no back handler is
     * registered.
     */
    @JvmField
    var backCallback: String = ""

    override fun release() {
        jsCallback = null
        // Passing null removes every pending block of this handler, so nothing the bridge queued
        // runs after release.
        handler.removeCallbacksAndMessages(null)
    }

    @JavascriptInterface
    override fun closeCurrentWebview() {
        logd { "[closeCurrentWebview] callback alive: ${jsCallback != null}" }
        // takeIf skips the post when no callback is set; the inner ?. covers a release that
        // happens before the block runs.
        handler.takeIf { jsCallback != null }?.post {
            jsCallback?.onCloseWebView()
        }
    }

    @JavascriptInterface
    override fun PlayRelatedVideos(programType: String?, videoId: String?) {
        logd { "[PlayRelatedVideos]  program_type: $programType, video_id: $videoId, callback alive: ${jsCallback != null}" }
        // Called directly on the bridge thread, not posted, with 1 and 0 given as the fallbacks to
        // the conversion extensions.
        jsCallback?.playRelatedVideos(
            programType = programType.toIntOrElse(1),
            videoId = videoId.toLongOrElse(0)
        )
    }

    @JavascriptInterface
    override fun Share(jsonString: String?) {
        logd { "[Share]  callback alive: ${jsCallback != null}" }
        handler.takeIf { jsCallback != null }?.post {
            jsonString?.let { jsCallback?.share(it) }
        }
    }

    @JavascriptInterface
    override fun Clipboard(msg: String?) {
        logd { "[Clipboard]  callback alive: ${jsCallback != null}" }
        handler.takeIf { jsCallback != null }?.post {
            msg?.let { jsCallback?.clipboard(it) }
        }
    }

    @JavascriptInterface
    override fun gaScreen(screen: String?) {
        logd { "[gaScreen] $screen,  callback alive: ${jsCallback != null}" }
        // A null screen name ends the call; otherwise the callback runs on the bridge thread.
        screen ?: return
        jsCallback?.onGaScreen(screen)
    }

    @JavascriptInterface
    override fun gaEvent(action: String?, label: String?) {
        logd { "[gaEvent] action $action, label $label, callback alive: ${jsCallback != null}" }
        // Sent with no callback check, so events still go out after release.
        GATracker.easySend(action, label)
    }

    @JavascriptInterface
    override fun ga4Screen(screen: String?) {
        logd { "[ga4Screen] $screen, callback alive: ${jsCallback != null}" }
        screen ?: return
        jsCallback?.onGa4Screen(screen)
    }

    @JavascriptInterface
    override fun ga4Event(event: String?, params: String?) {
        logd { "[ga4Event] $event, $params" }
        Ga4CommonJsBridge.logEvent(event, params)
    }

    @JavascriptInterface
    override fun setNavigationTitle(title: String?) {
        handler.takeIf { jsCallback != null }?.post {
            title?.let { jsCallback?.onTitleLoaded(it) }
        }
    }

    @JavascriptInterface
    override fun openExternalURL(url: String?) {
        logd { "[openExternalURL] Not yet implemented, received url $url" }
    }

    @JavascriptInterface
    override fun openInternal(url: String?, isNavi: Boolean) {
        logd { "[openInternal] Not yet implemented, received url $url, isNavi $isNavi" }
    }

    @JavascriptInterface
    override fun requestMemberInfo(): String {
        // Resolved from Koin on each call, which this class can do as a KoinComponent.
        val array = get<IEtMemberX>()
        val memberInfo = array.getMemberInfo()
        // If the user is logged out or member info is missing, the page gets nothing back at all.
        if (array.isLogin() && memberInfo != null) {
            val member = array.member
            // A null from serialisation or encoding also ends the call silently.
            EtGsonUtils.toJson(
                MemberCode(
                    partnerHash = MemberUtils.partnerHash(),
                    account = member.account,
                    memberLevel = memberInfo.level
                )
            )
                ?.let { json ->
                    val userId = member.userId
                    DecodeUtil.encodeToBase64String(json)
                        ?.let { encoded ->
                            // Hands the encoded member code back to the page, only while the page is on
                            // the app's site (the domain its member cookies are set for)
                            handler.post {
                                // webView.url is read when the block runs on the main thread, not
                                // when the page asked; the host gets a leading dot before the
                                // suffix test.
                                if (".${Uri.parse(webView.url.orEmpty()).host}".endsWith(CookieUtil.COOKIE_URL))
                                    // userId and the encoded string go inside single quotes, so
                                    // the page receives two string arguments.
                                    webView.evaluateJavascript("javascript:onMemberInfo('$userId', '$encoded')", null)
                            }
                        }
                }
        }
        // Always returns an empty string at once; the member data reaches the page later through
        // onMemberInfo.
        return ""
    }

    @JavascriptInterface
    override fun requestPetsMemberInfo(): String {
        return ""
    }

    @JavascriptInterface
    override fun requestAppVersion() {
        logd { "[requestAppVersion] callback alive: ${jsCallback != null}" }
        // The answer is run in the web view, which takes calls only on the main thread
        handler.takeIf { jsCallback != null }?.post {
            jsCallback?.requestAppVersion(
                appName = "lantetix",
                appVersion = BuildConfig.APP_VERSION_CODE.toString()
            )
        }
    }

    @JavascriptInterface
    override fun requestDeviceID() {
        logd { "[requestDeviceID] callback alive: ${jsCallback != null}" }
        handler.takeIf { jsCallback != null }?.post {
            jsCallback?.requestDeviceID(
                appName = "lantetix",
                deviceId = EtNewsAdUtils.encryptDeviceId
            )
        }
    }

    @JavascriptInterface
    override fun enableBottomNavigationBar(enable: Boolean) {
        logd { "[enableBottomNavigationBar] not implemented, enable:$enable" }
        // do nothing
    }

    @JavascriptInterface
    override fun openEmbeddedBrowser(url: String?) {
        logd { "[openEmbeddedBrowser] Not yet implemented, received $url, callback alive: ${jsCallback != null}" }
    }

    @JavascriptInterface
    override fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
        logd { "[saveToPhotos] Not yet implemented, received $fileName, $mimeType, $fileUrl, callback alive: ${jsCallback != null}" }
    }

    @JavascriptInterface
    override fun registHardwareBackEvent(callback: String?) {
        logd { "[registHardwareBackEvent] callback $callback" }
        // A null argument becomes empty, which clears any handler registered earlier.
        backCallback = callback.orEmpty()
    }

    override fun notifyBackEvent() {
        if (backCallback.isNotBlank()) {
            // Runs the back handler the page registered
            handler.post {
                // The stored name gets () appended and runs with no arguments; no result is read
                // back.
                webView.evaluateJavascript("javascript:$backCallback()", null)
            }
        }
    }

    /**
     * Written by Gson under the snake_case names below; partnerId is never set by
     * requestMemberInfo, so it keeps its default.
     */
    data class MemberCode(
        @SerializedName("partner_id") private var partnerId: String = "app",
        @SerializedName("partner_hash") private var partnerHash: String,
        @SerializedName("acc") private var account: String,
        @SerializedName("member_level") private val memberLevel: Int
    )

    /**
     * Implemented by the host. onCloseWebView, share, clipboard, onTitleLoaded, requestAppVersion
     * and requestDeviceID arrive on the main thread; playRelatedVideos, onGaScreen and onGa4Screen
     * arrive on the bridge thread.
     */
    interface JsCallback {
        fun share(jsonString: String)
        fun clipboard(msg: String)
        fun playRelatedVideos(programType: Int, videoId: Long)
        fun onGaScreen(screen: String)
        fun onGa4Screen(screen: String)
        fun onTitleLoaded(title: String)
        fun requestAppVersion(appName: String, appVersion: String)
        fun requestDeviceID(appName: String, deviceId: String)
        fun onCloseWebView()
    }
}
