/*
 * Exposes app functions to a page through @JavascriptInterface methods and forwards nearly every
 * call to the host's JsCallback, which does the real work, member info and URL opening included.
 * Calls come in on the WebView's bridge thread; some are posted to a main-looper handler first and
 * others reach the callback on the bridge thread, so implementers must know which is which. The
 * host sets jsCallback and calls release when done, which clears the callback and drops queued
 * posts. Analytics events bypass the callback and go straight to static trackers.
 */
package net.lantetix.phone.module.web

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import net.lantetix.module.common.extensions.toIntOrElse
import net.lantetix.module.common.extensions.toLongOrElse
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.utils.EtNewsAdUtils
import net.lantetix.phone.utils.GATracker

class WebJsBridgeImpl : IJsBridge {
    @JvmField
    var jsCallback: JsCallback? = null
    /**
     * Main-looper handler; release drops every block still queued on it.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun release() {
        jsCallback = null
        handler.removeCallbacksAndMessages(null)
    }

    @JavascriptInterface
    override fun closeCurrentWebview() {
        logd { "[closeCurrentWebview] callback alive: ${jsCallback != null}" }
        // The callback is captured at call time, so the posted block uses that instance even if
        // jsCallback is replaced later; release still removes the block if it has not run yet.
        jsCallback?.let {
            handler.post { it.onCloseWebView() }
        }
    }

    @JavascriptInterface
    override fun PlayRelatedVideos(programType: String?, videoId: String?) {
        logd { "[PlayRelatedVideos]  program_type: $programType, video_id: $videoId, callback alive: ${jsCallback != null}" }
        // Runs on the bridge thread, not posted, with 1 and 0 given as the fallbacks to the
        // conversion extensions.
        jsCallback?.playRelatedVideos(
            programType = programType.toIntOrElse(1),
            videoId = videoId.toLongOrElse(0)
        )
    }

    @JavascriptInterface
    override fun Share(jsonString: String?) {
        logd { "[Share] callback alive: ${jsCallback != null}" }
        handler.takeIf { jsCallback != null }?.post {
            // The inner ?. covers a release that happens after the post but before the block runs.
            jsonString?.let { jsCallback?.share(it) }
        }
    }

    @JavascriptInterface
    override fun Clipboard(msg: String?) {
        logd { "[Clipboard] callback alive: ${jsCallback != null}" }
        handler.takeIf { jsCallback != null }?.post {
            msg?.let { jsCallback?.clipboard(it) }
        }
    }

    @JavascriptInterface
    override fun gaScreen(screen: String?) {
        logd { "[gaScreen] $screen, callback alive: ${jsCallback != null}" }
        screen ?: return
        jsCallback?.onGaScreen(screen)
    }

    @JavascriptInterface
    override fun gaEvent(action: String?, label: String?) {
        logd { "[gaEvent] $action, $label" }
        // Sent with no callback check, so events still go out after release.
        GATracker.easySend(action, label)
    }

    @JavascriptInterface
    override fun ga4Screen(screen: String?) {
        logd { "[ga4Screen] $screen, callback alive: ${jsCallback != null}" }
        screen ?: return
        jsCallback?.ga4Screen(screen)
    }

    @JavascriptInterface
    override fun ga4Event(event: String?, params: String?) {
        logd { "[ga4Event] $event, $params" }
        Ga4CommonJsBridge.logEvent(event, params)
    }

    @JavascriptInterface
    override fun setNavigationTitle(title: String?) {
        logd { "[setNavigationTitle] received title $title" }

        handler.takeIf { jsCallback != null }?.post {
            title?.let { jsCallback?.onTitleLoaded(it) }
        }
    }

    @JavascriptInterface
    override fun openExternalURL(url: String?) {
        logd { "[openExternalURL] url $url, callback alive: ${jsCallback != null}" }
        // A null url is dropped; the callback gets the url on the bridge thread, as in
        // openInternal and openEmbeddedBrowser.
        url ?: return
        jsCallback?.openExternalURL(url)
    }

    @JavascriptInterface
    override fun openInternal(url: String?, isNavi: Boolean) {
        logd { "[openInternal] url $url, isNavi $isNavi callback alive: ${jsCallback != null}" }
        url ?: return
        jsCallback?.openInternal(url, isNavi)
    }

    @JavascriptInterface
    override fun requestMemberInfo(): String {
        logd { "[requestMemberInfo] callback alive: ${jsCallback != null}" }
        // Only an empty string goes back to the page here, so any member data has to come from the
        // host's onRequestMemberInfo, run on the main thread.
        jsCallback?.let {
            handler.post { it.onRequestMemberInfo() }
        }
        return ""
    }

    @JavascriptInterface
    override fun requestPetsMemberInfo(): String {
        logd { "[requestPetsMemberInfo] callback alive: ${jsCallback != null}" }
        jsCallback?.let {
            handler.post { it.onRequestPetMemberInfo() }
        }
        return ""
    }

    @JavascriptInterface
    override fun requestAppVersion() {
        logd { "[requestAppVersion]  callback alive: ${jsCallback != null}" }
        // Runs on the bridge thread, unlike the posted version in SigningBoardJsBridgeImpl; an
        // implementation that runs script in the WebView must switch to the main thread itself.
        jsCallback?.requestAppVersion(
            appName = "lantetix",
            appVersion = BuildConfig.APP_VERSION_CODE.toString()
        )
    }

    @JavascriptInterface
    override fun requestDeviceID() {
        logd { "[requestDeviceID]  callback alive: ${jsCallback != null}" }
        jsCallback?.requestDeviceID(
            appName = "lantetix",
            deviceId = EtNewsAdUtils.encryptDeviceId
        )
    }

    @JavascriptInterface
    override fun enableBottomNavigationBar(enable: Boolean) {
        logd { "[enableBottomNavigationBar] enable $enable" }
        // Posted, so the host can change its navigation bar on the UI thread.
        handler.takeIf { jsCallback != null }?.post {
            jsCallback?.onBottomNavigationBarShow(enable)
        }
    }

    @JavascriptInterface
    override fun openEmbeddedBrowser(url: String?) {
        logd { "[openEmbeddedBrowser]  url: $url, callback alive: ${jsCallback != null}" }
        url ?: return
        jsCallback?.openEmbeddedBrowser(url)
    }

    @JavascriptInterface
    override fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
        logd { "[saveToPhotos] $fileName, $mimeType, $fileUrl, callback alive: ${jsCallback != null}" }
        // All three arguments pass through even when null; checking them is left to the callback.
        jsCallback?.onSaveToPhotos(fileName, mimeType, fileUrl)
    }

    @JavascriptInterface
    override fun registHardwareBackEvent(callback: String?) {
        logd { "[registHardwareBackEvent] Not yet implemented, received callback $callback" }
        // todo implement it if necessary
    }

    /**
     * Implemented by the host. onTitleLoaded and onBottomNavigationBarShow have empty defaults, so
     * a host may leave them out; every other method must be implemented.
     */
    interface JsCallback {
        fun share(jsonString: String)
        fun clipboard(msg: String)
        fun playRelatedVideos(programType: Int, videoId: Long)
        fun onRequestMemberInfo()
        fun onRequestPetMemberInfo()
        fun onTitleLoaded(title: String) {}
        fun onGaScreen(screen: String)
        fun ga4Screen(screen: String)
        fun openExternalURL(url: String)
        fun openInternal(url: String, isNavi: Boolean)
        fun onBottomNavigationBarShow(enable: Boolean) {}
        fun openEmbeddedBrowser(url: String)
        fun onSaveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?)
        fun onCloseWebView()
        fun requestAppVersion(appName: String, appVersion: String)
        fun requestDeviceID(appName: String, deviceId: String)
    }
}
