package net.lantetix.phone.module.web

import net.lantetix.module.utils.utils.EtLog

/**
 * 需要按照 Android 規範命名，方便 h5、js、kotlin 溝通
 * */
interface IJsBridge {
    /**
     * Web pages call these methods by their exact names, which is why Share, Clipboard and
     * PlayRelatedVideos start with capitals; renaming any of them breaks the page scripts.
     */
    companion object {
        /**
         * The global object name the page scripts use, as in androidInterface.openInternal(url);
         * it must match what the web side expects.
         */
        const val JS_BRIDGE_NAME = "androidInterface"
    }

    // for webview addJavascriptInterface()
    val jsInterfaceName: String
        get() = JS_BRIDGE_NAME

    /**
     * @desc: Android -> js function
     * @tag: #RegisterNotifyEventJsHandler
     *
     * web 若有新開頁面的需要，需由 js 回呼 androidInterface.openInternal(url) 通知去做
     * 注意無新開頁面，不需回傳值
     */
    fun registHardwareBackEvent(callback: String?)

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     * @return "", cuz it doesn't need to return value to Web End
     *
     * web 若有新開頁面的需要，需由 js 回呼 androidInterface.openInternal(url) 通知去做
     */
    fun requestMemberInfo(): String {
        return ""
    }

    /**
     * @desc: Android -> js function
     * Request Pets Member Info
     *
     * web 若有新開頁面的需要，需由 js 回呼 androidInterface.openInternal(url) 通知去做
     */
    fun requestPetsMemberInfo():String

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     *
     * 儲存圖片到相簿
     */
    fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?)

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     *
     * 要求手機版本
     */
    fun requestAppVersion()

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     *
     * 要求設備ID
     */
    fun requestDeviceID()

    /**
     * @desc: Android -> js function
     * 呼叫本地分享功能 寫入 jsonString
     * @param jsonString
     */
    fun Share(jsonString: String?)

    /**
     * @desc: Android -> js function
     *
     * pay attention,
     *
     * 打开【【外部浏览器】】
     *
     * @example for
     * - deeplink
     * - 回首頁
     *
     * @param url either css assets or url started with http:// | https://
     *
     */
    fun openExternalURL(url: String?)

    /**
     * @desc: Android -> js function
     *
     * 打開【【嵌入式瀏覽器】】
     *
     * @method: webView.load(url)
     *
     * @param url
     *
     */
    fun openEmbeddedBrowser(url: String?)

    /**
     * @desc: Android -> js function
     *
     * pay attention,
     *
     * 打开【App內新開頁面 open a new page】
     *
     * url should be css assets in webView
     *
     * @method: new webView in outside activity (EtWebViewActivity) in SABC
     *
     * @param url either css assets or url started with http:// | https://
     *
     */
    fun openInternal(url: String?, isNavi: Boolean)

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     *
     */
    fun Clipboard(msg: String?)

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     *
     */
    fun PlayRelatedVideos(programType: String?, videoId: String?)

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     */
    fun closeCurrentWebview()

    /**
     * 設定 Navigation Title
     */
    fun setNavigationTitle(title: String?)

    /**
     * 設定顯示/不顯示 底部 navigation bar
     */
    fun enableBottomNavigationBar(enable: Boolean)

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     *
     * Screen Page
     */
    fun gaScreen(screen: String?)

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     *
     * Event
     */
    fun gaEvent(action: String?, label: String?)

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     *
     * Screen Page
     */
    fun ga4Screen(screen: String?)

    /**
     * @desc: Android -> js function
     * @tag: #RegisterRequestHandler
     *
     * Event
     *
     * @param event
     * @param params 给ga 的参数, 直接给String 传过来，json 结构由WEB 定, php 要去遵循｡
     */
    fun ga4Event(event: String?, params: String?)

    /**
     * Has no default body, so every bridge has to provide its own teardown.
     */
    fun release()

    /**
     * Debug log of a bridge call, tagged with the bridge class.
     */
    fun logd(message: () -> String) {
        EtLog.d(this::class.java.simpleName, message())
    }
}
