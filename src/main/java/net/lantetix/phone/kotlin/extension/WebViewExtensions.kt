/*
 * WebView helpers. They build and run JavaScript calls on the main thread, add touch
 * auto-scrolling, enable pinch zoom without the on-screen buttons, and read the Chrome version
 * from the user-agent string.
 */
package net.lantetix.phone.kotlin.extension

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.core.widget.AutoScrollHelper

/**
 * 執行 JavaScript
 *
 * @param method JS 方法名稱
 * @param params JS 傳入參數
 *
 */
fun WebView.callJavascript(method: String, vararg params: Any?) {
    // String arguments are wrapped in double quotes without escaping, and everything else uses
    // toString. For example, ("f", "a", 1, null) gives javascript:f("a", 1, null);
    val url = "javascript:${method}(${params.joinToString(", ") { o -> if (o is String) "\"$o\"" else o.toString() }});"
    "[callJavascript] $url".loge()
    // loadUrl runs directly on the main thread; from any other thread it is posted to the view's
    // queue.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        loadUrl(url)
    } else {
        post { loadUrl(url) }
    }
}

/**
 * 執行 JavaScript，可透過 callback 取得回傳值
 *
 * @param method JS 方法名稱
 * @param resultCallback JS 執行結果的 callback
 * @param params JS 傳入參數
 *
 */
@RequiresApi(api = 19)
@Suppress("unused")
fun WebView.callJavascriptWithCallback(
    method: String,
    resultCallback: ValueCallback<String>,
    vararg params: Any
) {
    // Arguments are formatted the same way as in callJavascript, including the unescaped quoting
    // of strings.
    val url = "javascript:${method}(${params.joinToString(", ") { o -> if (o is String) "\"$o\"" else o.toString()}});"
    "[callJavascriptWithCallback] $url".loge()
    if (Looper.myLooper() == Looper.getMainLooper()) {
        evaluateJavascript(url, resultCallback)
    } else {
        // When called off the main thread, the result callback fires only after the posted
        // evaluation runs.
        post { evaluateJavascript(url, resultCallback) }
    }
}

/**
 *  透過 AutoScrollHelper 針對 WebView 加上自動滾動效果
 *
 */
@JvmName("enableAutoScroll")
fun WebView.enableAutoScroll() {
    val autoScroll = object : AutoScrollHelper(this) {

        override fun canTargetScrollHorizontally(direction: Int): Boolean {
            // Unlike the RecyclerView version, this passes the direction through, so scrolling
            // stops at the page edges.
            return this@enableAutoScroll.canScrollHorizontally(direction)
        }

        override fun canTargetScrollVertically(direction: Int): Boolean {
            return this@enableAutoScroll.canScrollVertically(direction)
        }

        override fun scrollTargetBy(deltaX: Int, deltaY: Int) {
            this@enableAutoScroll.scrollBy(deltaX, deltaY)
        }
    }
    // Replaces any touch listener already on the WebView.
    setOnTouchListener(autoScroll)
    autoScroll.isEnabled = true
}

/**
 * 開放縮放功能
 *
 */
fun WebSettings.enableZoom() {
    // 表示用了支援縮放
    setSupportZoom(true)
    // 表示的縮放工具可以使用
    builtInZoomControls = true
    // 表示隱藏原先的加減縮放按鈕
    displayZoomControls = false
}

/**
 * 取得 WebView 內部的 Chrome 版本
 *
 * @return Chrome 版本號
 */
@JvmName("getChromeVersion")
fun WebView.getChromeVersion(): String? {
    val userAgentString: String? = settings.userAgentString
    userAgentString ?: return null
    val chromeHeadIndex = userAgentString.indexOf("Chrome")
    // This reads up to the first space after "Chrome". If Chrome is the last token, there is no
    // space after it, and the result is null.
    val chromeTailIndex = userAgentString.indexOf(" ", chromeHeadIndex)
    return if (chromeHeadIndex != -1 && chromeTailIndex != -1) {
        // For example, "Chrome/X.Y Mobile" gives the pair [Chrome, X.Y], and "X.Y" is returned.
        val chromePair = userAgentString.substring(chromeHeadIndex, chromeTailIndex).split("/")
        if (chromePair.size != 2) {
            return null
        }
        chromePair.last()
    } else {
        null
    }
}
